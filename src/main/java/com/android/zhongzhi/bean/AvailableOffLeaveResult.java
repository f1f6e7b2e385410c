/*
 * Paged list of ApplyInfo rows; totalPage arrives as a String while total is an int.
 */
package com.android.zhongzhi.bean;

import java.io.Serializable;
import java.util.List;

public class AvailableOffLeaveResult implements Serializable {
    public List<ApplyInfo> dataList;

    public String totalPage;

    public int total;
}
