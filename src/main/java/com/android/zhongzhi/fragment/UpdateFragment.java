/*
 * Shows a full-screen, non-cancelable update prompt built from the caller's argument Bundle.
 * Callers create it through newInstance with the keys apkUrl, newVersion and forceUpgrade.
 * onCreateView styles the dialog window first and then reads those arguments into the views.
 * Pressing update disables the button and starts DownLoadService with the APK URL and version
 * label, while the close icon, which is hidden for forced upgrades, just dismisses the dialog.
 */
package com.android.zhongzhi.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.zhongzhi.R;
import com.android.zhongzhi.net.DownLoadService;
import com.flyco.roundview.RoundTextView;

/**
 * 自动升级对话框
 */

public class UpdateFragment extends DialogFragment {

    @BindView(R.id.tv_top_tip)
    TextView topTipTv;
    @BindView(R.id.rtv_update)
    RoundTextView updateRtv ;
    @BindView(R.id.tv_app_version)
    TextView versionTv;
    @BindView(R.id.iv_close)
    ImageView closeIv;

    /**
     * Download address taken from the arguments; it is null if the Bundle lacked it, and it is
     * passed on as is to DownLoadService.
     */
    private String apkUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back-press cancel is turned off here and touch-outside cancel is turned off in
        // onCreateView, so the only way out is the close icon, which a forced upgrade hides.
        setCancelable(false);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.dialog_no_title);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().setCanceledOnTouchOutside(false);
        View view = inflater.inflate(R.layout.fragment_update, container, false);
        ButterKnife.bind(this, view);
        // A transparent background, zero padding and MATCH_PARENT size let the layout fill the
        // screen instead of sitting in the default dialog frame.
        Window window = getDialog().getWindow();
        if (window != null) {
            //background
            window.setBackgroundDrawableResource(R.color.transparent);

            //padding
            View decor = window.getDecorView();
            decor.setPadding(0, 0, 0, 0);

            //layout
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.CENTER;
            wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
            wlp.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(wlp);
        }
        // Must follow ButterKnife.bind, because initData writes into the bound views.
        initData();
        return view;
    }

    private void initData(){
        Bundle bundle = getArguments();
        // Without arguments the views keep their layout defaults and apkUrl stays null.
        if (bundle != null) {
            apkUrl = bundle.getString("apkUrl");
            String newVersion = bundle.getString("newVersion");
            versionTv.setText(getActivity().getResources().getString(R.string.app_name) + " V" + newVersion);
            // A missing forceUpgrade defaults to false, which keeps the close icon visible.
            boolean isForceUpdate = bundle.getBoolean("forceUpgrade", false);
            if (isForceUpdate) {
                closeIv.setVisibility(View.GONE);
            } else {
                closeIv.setVisibility(View.VISIBLE);
            }
        }
    }

    public static UpdateFragment newInstance(Bundle bundle) {
        UpdateFragment instance = new UpdateFragment();
        instance.setArguments(bundle);
        return instance;
    }

    @OnClick({R.id.iv_close, R.id.rtv_update})
    public void onViewClick(View view){
        switch (view.getId()){
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.rtv_update:
                // The grey background and disabled state stop this dialog from starting a second
                // download.
                updateRtv.setText(getResources().getString(R.string.downloading));
                updateRtv.getDelegate().setBackgroundColor(getResources().getColor(R.color.color_999999));
                updateRtv.setEnabled(false);
                Intent intent = new Intent(getActivity(), DownLoadService.class);
                intent.putExtra("apkUrl",apkUrl);
                // Passes the displayed label, which is the app name plus " V" plus newVersion,
                // rather than the raw newVersion string.
                intent.putExtra("newVersion",versionTv.getText().toString());
                getActivity().startService(intent);
                break;
        }
    }

}
