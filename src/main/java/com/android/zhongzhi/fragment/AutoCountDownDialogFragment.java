/*
 * Shows a non-cancelable full-screen dialog with a message and an icon that closes itself after a
 * countdown or when its close button is pressed. newInstance puts the message, icon and duration
 * into the arguments and stores the close listener in a static field. onActivityCreated copies the
 * arguments into the bound views, and onStart runs a CountDownTimer that shows the remaining
 * seconds on each tick. When the timer finishes or the button is pressed, the listener is called
 * once and cleared, then the dialog is dismissed; onStop cancels the timer, and the next onStart
 * resumes from the time that was left.
 */
package com.android.zhongzhi.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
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

public class AutoCountDownDialogFragment extends DialogFragment {
    private static final long INTERVAL = 1000;
    private static final long DEFAULT_COUNT_DOWN_TIME = 3 * INTERVAL;

    @BindView(R.id.iv_close_btn)
    ImageView closeIv;
    @BindView(R.id.iv_content_icon)
    ImageView contentIcon;
    @BindView(R.id.tv_content_tip)
    TextView contentTipTv;
    @BindView(R.id.tv_auto_count_down_desc)
    TextView countDownDescTv;

    /**
     * Static, so a single listener is shared by all instances and each newInstance call replaces
     * the previous one.
     */
    private static OnCloseEventListener mListener;
    private CountDownTimer timer;
    private long duration = DEFAULT_COUNT_DOWN_TIME;
    /**
     * Remaining milliseconds, kept current by onTick so that a timer rebuilt in onStart continues
     * from where onStop cut the countdown off.
     */
    private long currentTime;
    private long interval = INTERVAL;
    /**
     * Set in onStop so that late callbacks from a cancelled timer neither update the text nor
     * close the dialog.
     */
    private boolean isStopCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Together with setCanceledOnTouchOutside below, this keeps back presses and outside
        // touches from closing the dialog.
        setCancelable(false);
        setStyle(STYLE_NO_TITLE, R.style.dialog_no_title);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().setCanceledOnTouchOutside(false);
        View view = inflater.inflate(R.layout.fragment_dialog_auto_count_down, container, false);
        Window window = getDialog().getWindow();
        if(null != window) {
            window.setBackgroundDrawableResource(R.color.transparent);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        // Runs after onViewCreated has bound the views, so the setters in attachDataToView have
        // targets; the arguments must have been set through newInstance, otherwise getArguments
        // returns null.
        attachDataToView(bundle);
    }

    public void attachDataToView(Bundle bundle) {
        String text = bundle.getString("content");
        contentTipTv.setText(text);
        int drawableId = bundle.getInt("drawableId");
        contentIcon.setImageResource(drawableId);
        // Adds one interval to the duration, e.g. 3000 ms becomes a 4000 ms timer, so the first
        // tick, arriving just under 4000, divides down to 3 seconds rather than 2.
        currentTime = duration = bundle.getLong("duration");
        currentTime += interval;
    }

    @Override
    public void onStart() {
        super.onStart();
        isStopCount = false;
        timer = new CountDownTimer(currentTime, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                if(!isStopCount) {
                    currentTime = millisUntilFinished;
                    String format = getResources().getString(R.string.auto_shut_down_tip);
                    // Integer division floors the remaining milliseconds to whole seconds for the
                    // format string.
                    String tip = String.format(format, (int) (millisUntilFinished/interval));
                    countDownDescTv.setText(tip);
                }
            }

            @Override
            public void onFinish() {
                if(!isStopCount) {
                    notifyCloseAndReleaseListener();
                    dismiss();
                }
            }
        };
        timer.start();
    }

    public static AutoCountDownDialogFragment newInstance(String msgContent, @DrawableRes int drawableId, long duration, final OnCloseEventListener listener) {
        mListener = listener;
        AutoCountDownDialogFragment dialogFragment = new AutoCountDownDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("content", msgContent);
        bundle.putInt("drawableId", drawableId);
        bundle.putLong("duration", duration);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    @OnClick({R.id.iv_close_btn})
    public void onViewClick(View view){
        switch (view.getId()) {
            case R.id.iv_close_btn:
                notifyCloseAndReleaseListener();
                dismiss();
                break;
            default:
                break;
        }
    }


    @Override
    public void show(FragmentManager manager, String tag) {
        // Removes any fragment already registered under the same tag within the same transaction,
        // so repeated calls do not stack two dialogs with that tag.
        FragmentTransaction transaction = manager.beginTransaction();
        Fragment prev = manager.findFragmentByTag(tag);
        if (prev != null) {
            transaction.remove(prev);
        }
        this.show(transaction, tag);
    }

    protected boolean isShowing() {
        return (getDialog() != null && getDialog().isShowing());
    }

    @Override
    public void onStop() {
        // The flag is raised before cancel, so a tick that is already queued is ignored.
        isStopCount = true;
        if(null != timer) {
            timer.cancel();
        }
        super.onStop();
    }

    private static void notifyCloseAndReleaseListener() {
        // Clears the field before calling afterClose, so the listener runs at most once even if
        // both the timer and the button fire.
        OnCloseEventListener listener = mListener;
        mListener = null;
        if (listener != null) {
            listener.afterClose();
        }
    }

    public interface OnCloseEventListener {
        void afterClose();
    }
}
