/*
 * Paged approval query with the same fields as ApplyListReq.
 */
package com.android.zhongzhi.bean.request;

import com.android.zhongzhi.net.BaseRequest;

public class ApprovalListReq extends BaseRequest {

    public int applyType;
    public int currentPage ;
    public String endTime ;
    public int pageSize ;
    public String startTime ;
    //1待我审批   2我已审批
    public String status ;
    public String timeType;

}
