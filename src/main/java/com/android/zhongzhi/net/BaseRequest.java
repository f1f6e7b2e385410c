package com.android.zhongzhi.net;

import com.android.zhongzhi.base.user.User;

/**
 * Common part of every request bean: the session token of the logged-in user. Subclasses add
 * their own public fields; RequestHelper.requestTransfer turns the bean into form fields.
 */
public class BaseRequest {

    /** Session token from login; null (and so not sent) while nobody is logged in. */
    public String token = User.getInstance().getSessionToken();
}
