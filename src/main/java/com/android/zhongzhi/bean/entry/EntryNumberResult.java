/*
 * Serializable holder of the cusId, cusCode, cusName and sysIds strings.
 */
package com.android.zhongzhi.bean.entry;

import java.io.Serializable;

public class EntryNumberResult implements Serializable {

    public String cusId;
    public String cusCode;
    public String cusName;
    public String sysIds;
}
