/*
 * Shows a full-screen, untitled dialog with a non-cyclic wheel of strings and reports the picked
 * index to a listener. newInstance writes the list as a JSON string into the arguments bundle,
 * together with the start index and a cancelable flag, and keeps the listener in a field. After
 * the views are bound, onActivityCreated reads those arguments back into the wheel. Confirm passes
 * the wheel's current index to the listener and dismisses, while a tap on the root layout or the
 * cancel text only dismisses. show removes any fragment already under the same tag in the same
 * transaction that adds this one.
 */
package com.android.zhongzhi.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.android.zhongzhi.R;
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.List;

public class WheelSelectDialogFragment extends DialogFragment {
    @BindView(R.id.ll_root)
    LinearLayout rootLayout;
    @BindView(R.id.tv_cancel)
    TextView cancelTv;
    @BindView(R.id.tv_confirm)
    TextView confirm;
    @BindView(R.id.wv_content)
    WheelView contentWv;

    /**
     * Backing list for the wheel adapter. It is created empty in onCreate and refilled in place by
     * attachDataToView.
     */
    List<String> content;
    /**
     * Held only on this instance, not in the arguments bundle, so a restored dialog closes at
     * onStart.
     */
    private OnItemSelectedListener listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate so the style is in place before the dialog is built.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.dialog_no_title);
        content = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().setCanceledOnTouchOutside(true);
        View v = inflater.inflate(R.layout.fragment_dialog_wheel_select, container, false);
        // The window fills the screen with a transparent background and no decor padding, so the
        // layout root covers the whole screen and taps on it reach onViewClick.
        Window window = getDialog().getWindow();
        if (null != window) {
            window.setBackgroundDrawableResource(R.color.transparent);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds the view fields and the click handler. onActivityCreated runs after this, so
        // attachDataToView can use the bound views.
        ButterKnife.bind(this, view);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Precondition: the arguments come from newInstance, because attachDataToView reads them
        // without a null check.
        Bundle args = getArguments();
        attachDataToView(args);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restored after its activity was recreated, the dialog has lost its listener; it closes,
        // and the user picks again from the page.
        if (listener == null) {
            dismissAllowingStateLoss();
        }
    }

    public void attachDataToView(Bundle args) {
        // Clearing first means a second call replaces the entries instead of appending to them.
        content.clear();
        // The value is the JSON array string written by newInstance, parsed back into strings.
        content.addAll(JSON.parseArray(args.getString("content"), String.class));
        contentWv.setCyclic(false);
        contentWv.setAdapter(new ArrayWheelAdapter<>(content));
        // A negative index is clamped to 0, so -1 becomes 0. An index past the end is passed to
        // the wheel unchanged.
        int selected = args.getInt("selectIndex", 0);
        if (selected < 0) {
            selected = 0;
        }
        contentWv.setCurrentItem(selected);
        // When not cancelable, the disabled root no longer fires its click listener, the cancel
        // text is hidden and the back key is consumed, which leaves confirm as the way to close
        // the dialog.
        boolean cancelable = args.getBoolean("cancelable", true);
        rootLayout.setEnabled(cancelable);
        cancelTv.setVisibility(cancelable ? View.VISIBLE : View.GONE);
        if (!cancelable) {
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Returning true for BACK consumes the key so the dialog is not cancelled.
                    // Other keys pass through.
                    return keyCode == KeyEvent.KEYCODE_BACK;
                }
            });
        }
    }

    /**
     * The content travels as one JSON string, so the arguments bundle needs only a String entry
     * for the list.
     */
    public static WheelSelectDialogFragment newInstance(List<String> content, OnItemSelectedListener listener, int selectIndex, boolean cancelable) {
        WheelSelectDialogFragment fragment = new WheelSelectDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("content", JSON.toJSONString(content));
        bundle.putInt("selectIndex", selectIndex);
        bundle.putBoolean("cancelable", cancelable);
        fragment.setArguments(bundle);
        fragment.listener = listener;
        return fragment;
    }

    @OnClick({R.id.ll_root, R.id.tv_cancel, R.id.tv_confirm})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.ll_root:
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_confirm:
                // Reports the wheel's current index, for example 2 for the third entry, then
                // dismisses. With no listener it only dismisses.
                if (listener != null)
                    listener.onItemSelected(contentWv.getCurrentItem());
                dismiss();
                break;
        }
    }


    /**
     * 重写show 方法，先移除同一tag的已有弹框再显示
     *
     * @param manager FragmentManager
     * @param tag     弹框标识
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        Fragment fragment = manager.findFragmentByTag(tag);
        if (fragment != null) {
            fragmentTransaction.remove(fragment);
        }
        // show(FragmentTransaction, tag) adds this fragment and commits the same transaction, so
        // the removal and the add take effect together and one tag never holds two dialogs.
        show(fragmentTransaction, tag);
    }

    /**
     * True only while a dialog exists and is on screen. It is false before the dialog is created
     * and after it is dismissed.
     */
    protected boolean isShowing() {
        if (getDialog() == null || !getDialog().isShowing()) {
            return false;
        } else {
            return true;
        }
    }
}
