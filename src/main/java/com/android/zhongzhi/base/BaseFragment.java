/*
 * Base for the app's fragments. The root view is inflated and bound once per fragment instance and
 * returned again on every later onCreateView. The title, back-icon and loading helpers all work on
 * that cached view. The click throttle mirrors BaseActivity's but keeps its own timestamp, so
 * fragment clicks and host clicks do not lock each other.
 */
package com.android.zhongzhi.base;

import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.zhongzhi.R;
import com.android.zhongzhi.util.LoadingDialog;
import com.trello.rxlifecycle2.components.support.RxFragment;

public abstract class BaseFragment extends RxFragment {
    protected long mLastOnClickTime = 0;
    private View mRootView;
    private LoadingDialog loadingDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getActivity() is available here because onCreate runs after the fragment is attached;
        // the dialog is tied to that activity.
        loadingDialog = new LoadingDialog(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating only on the first call means ButterKnife.bind and initViews run once even when
        // the fragment's view is destroyed and recreated, and earlier view state is kept.
        if (mRootView == null) {
            mRootView = inflater.inflate(attachLayoutRes(), null);
            ButterKnife.bind(this, mRootView);
            initViews();
        }

        ViewGroup parent = (ViewGroup) mRootView.getParent();
        // A View can have only one parent, so the cached root is detached from its old container
        // before the framework adds it again; otherwise addView throws IllegalStateException.
        if (null != parent) {
            parent.removeView(mRootView);
        }

        return mRootView;
    }

    protected abstract int attachLayoutRes();

    protected abstract void initViews();

    /**
     * 防止重复点击：距上次点击不超过500毫秒时返回true
     *
     */
    public boolean isWindowLocked() {

        long current = SystemClock.elapsedRealtime();

        if (current - mLastOnClickTime > 500L) {
            mLastOnClickTime = current;
            return false;
        }

        return true;
    }

    /**
     * 显示loading圈
     *
     */
    public void showLoading() {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    /**
     * 隐藏所有弹出的dialog，如loadingDialog
     *
     */
    public void dismissAllDialog() {

        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 设置标题
     *
     */
    public void setHeaderTitle(@StringRes int resId) {
        // Returns quietly while detached, since the string lookup needs the host activity's
        // resources.
        if (getActivity() == null) {
            return;
        }
        if (resId == -1) {
            setHeaderTitle((String) null);
        } else {
            setHeaderTitle(getActivity().getResources().getString(resId));
        }
    }

    protected void setHeaderTitle(String title) {
        // Before the first onCreateView, or when the layout has no tv_title, the call has no
        // effect.
        if (mRootView == null) {
            return;
        }
        TextView titleView = (TextView) mRootView.findViewById(R.id.tv_title);
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * 显示或隐藏返回icon
     *
     */
    protected void showBackIcon(boolean isShow) {
        if (mRootView != null) {
            View backIv = mRootView.findViewById(R.id.iv_back);
            if (backIv != null) {
                backIv.setVisibility(isShow ? View.VISIBLE : View.GONE);
            }
        }
    }
}
