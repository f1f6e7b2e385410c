/*
 * Paged attendance query for one subordinate by subPerId, filtered by month and status strings.
 */
package com.android.zhongzhi.bean.request;

import com.android.zhongzhi.net.BaseRequest;

public class SubordinateAttendanceReq extends BaseRequest {

    public int currentPage ;
    public String month ;
    public int pageSize ;
    public String status ;
    public String subPerId ;

}
