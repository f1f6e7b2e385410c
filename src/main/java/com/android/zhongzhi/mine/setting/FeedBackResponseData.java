package com.android.zhongzhi.mine.setting;

/**
 * Gson reply of the feedback request: {success, msg}.
 */
public class FeedBackResponseData {
    private boolean success;
    private String msg;

    public boolean getSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }
}
