/*
 * Shows a full-screen dialog where the user types an email address and asks the server to send a
 * code to it. A submit click runs validateData first and calls requestCheckCode only when the
 * address is non-empty and matches the pattern. The request is tied to the fragment lifecycle and
 * shows the shared loadingDialog while it runs; the dialog is hidden on error or completion. A
 * successful response shows a toast and closes the dialog. Because back presses and outside
 * touches are disabled, the close icon is the other way out.
 */
package com.android.zhongzhi.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.zhongzhi.R;
import com.android.zhongzhi.bean.request.RegisterSmsReq;
import com.android.zhongzhi.net.BaseResponse;
import com.android.zhongzhi.net.NetworkUtil;
import com.android.zhongzhi.net.RetrofitClient;
import com.android.zhongzhi.util.LoadingDialog;
import com.android.zhongzhi.util.StringUtils;
import com.android.zhongzhi.util.ToastUtils;
import com.android.zhongzhi.util.ValidatorUtils;
import com.android.zhongzhi.view.EditTextWithClear;
import com.orhanobut.logger.Logger;
import com.trello.rxlifecycle2.components.support.RxDialogFragment;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class GetEmailCodeFragment extends RxDialogFragment {

    /**
     * Filled by ButterKnife.bind in onCreateView, so it is null until the view has been created.
     */
    @BindView(R.id.et_email)
    EditTextWithClear emailEt;

    /**
     * Created once in onCreate with the host activity and reused for every request.
     */
    private LoadingDialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setCancelable(false) stops the back key from dismissing the dialog, leaving the close
        // icon and a successful send as the ways to close it.
        setCancelable(false);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.dialog_no_title);
        loadingDialog = new LoadingDialog(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Touches outside the dialog are also kept from closing it.
        getDialog().setCanceledOnTouchOutside(false);
        View view = inflater.inflate(R.layout.fragment_get_email_code, container, false);
        ButterKnife.bind(this, view);
        // The window is made transparent, unpadded and MATCH_PARENT in both directions, so the
        // inflated layout supplies all visible background and fills the screen.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.transparent);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(layoutParams);
        }
        return view;
    }

    /**
     * Takes no arguments and sets no Bundle; the email address comes only from what the user
     * types.
     */
    public static GetEmailCodeFragment newInstance() {
        return new GetEmailCodeFragment();
    }

    @OnClick({R.id.tv_submit, R.id.iv_close})
    public void onViewClick(View view) {
        // Only the submit and close ids are routed here by the binding; any other id falls through
        // to default and does nothing.
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_submit:
                if (validateData()) {
                    requestCheckCode();
                }
                break;
            default:
                break;
        }
    }

    private void requestCheckCode() {
        // Trimmed the same way as in validateData, so leading or trailing spaces never reach the
        // request.
        final String email = emailEt.getText().toString().trim();
        RegisterSmsReq req = new RegisterSmsReq();
        req.email = email;
        // bindToLifecycle ties the subscription to this fragment, so a response that arrives after
        // the fragment's lifecycle has ended is not delivered to these callbacks.
        RetrofitClient.getRegisterSmsCode(req)
                .compose(this.<BaseResponse>bindToLifecycle())
                .subscribe(new Observer<BaseResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        showLoading();
                    }

                    @Override
                    public void onNext(@NonNull BaseResponse baseResponse) {
                        // checkNetworkResponse decides whether the response counts as success;
                        // when it returns false nothing more happens here, and hiding the loading
                        // dialog is left to onComplete.
                        if (NetworkUtil.checkNetworkResponse(getActivity(), baseResponse)) {
                            String msg = baseResponse.msg;
                            // A server message takes priority; only an empty one falls back to the
                            // local string, with the email filled into its format placeholder.
                            if (StringUtils.isEmpty(msg)) {
                                msg = String.format(getString(R.string.sms_code_send_success_tip), email);
                            }
                            ToastUtils.showToast(getActivity(), msg);
                            dismiss();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Both onError and onComplete hide the loading dialog, because an Rx
                        // stream ends with one of them.
                        Logger.e(e.toString());
                        dismissAllDialog();
                        ToastUtils.showToast(getActivity(), R.string.net_error);
                    }

                    @Override
                    public void onComplete() {
                        dismissAllDialog();
                    }
                });
    }

    private boolean validateData() {
        String email = emailEt.getText().toString().trim();
        // Empty input is checked before the pattern so that each case gets its own toast.
        if (StringUtils.isEmpty(email)) {
            ToastUtils.showToast(getActivity(), R.string.input_your_email_addr_tip);
            return false;
        } else if (!ValidatorUtils.validate(
                "^[a-z0-9A-Z]([-|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$", email)) {
            ToastUtils.showToast(getActivity(), R.string.input_email_error_tip);
            return false;
        }
        return true;
    }

    private void showLoading() {
        // loadingDialog is set in onCreate, so this null check matters only if a request could
        // start before then.
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    private void dismissAllDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
