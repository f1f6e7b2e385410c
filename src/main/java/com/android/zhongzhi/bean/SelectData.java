package com.android.zhongzhi.bean;

/**
 * One company of the account (userSelect reply): uid is sent back at login, cname is shown.
 */
public class SelectData {
    public String uid;
    public String cname;

    public String getUid() {
        return uid;
    }

    public String getCname() {
        return cname;
    }
}
