/*
 * Serializable user entry with upper-case ID and NAME fields and a fixed serialVersionUID.
 */
package com.android.zhongzhi.bean;

import java.io.Serializable;

public class ApprovalUserInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    public String ID;
    public String NAME;
}
