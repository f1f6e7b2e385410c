package com.android.zhongzhi.interfaces;

/**
 * Implemented by the activity hosting the login fragments; they report back through it.
 */
public interface LoginInteractionListener {

    void onLoginSuccess();

    void onSwitchLogin(int type, String account);

    void onForgetPwd(String account);

    void onEntryInfo(String type);

    void onEmpEntry();
}
