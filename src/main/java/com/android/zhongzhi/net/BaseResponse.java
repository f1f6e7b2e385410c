package com.android.zhongzhi.net;

/**
 * Common envelope of every server reply. Subclasses add their payload fields.
 */
public class BaseResponse {

    public boolean success;

    /** Set on failure; NetworkUtil.STATUS_SESSION_INVALID means the session expired. */
    public String statusCode;

    public String msg;
}
