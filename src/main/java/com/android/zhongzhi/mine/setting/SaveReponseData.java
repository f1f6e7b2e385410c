package com.android.zhongzhi.mine.setting;

/**
 * fastjson reply of the profile save request: {success, msg}. fastjson fills it via the setters.
 */
public class SaveReponseData {
    private boolean success;
    private String msg;

    public boolean getSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
