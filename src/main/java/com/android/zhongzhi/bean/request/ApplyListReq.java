/*
 * Paged query for applications: applyType and paging as ints, with start and end time, status and
 * timeType as strings.
 */
package com.android.zhongzhi.bean.request;

import com.android.zhongzhi.net.BaseRequest;

public class ApplyListReq extends BaseRequest {

    public int applyType;
    public int currentPage ;
    public String endTime ;
    public int pageSize ;
    public String startTime ;
    public String status ;
    public String timeType ;

}
