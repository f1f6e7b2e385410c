/*
 * Serializable approver record with photo, id, name and English-name fields in upper case.
 */
package com.android.zhongzhi.bean;

import java.io.Serializable;

public class ApprPerUserInfo implements Serializable {

    public String PHOTO;
    public String ID;
    public String NAME;
    public String EN_NAME;
}
