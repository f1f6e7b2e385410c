/*
 * Paged vacation query by leaveId and subPerId; vacnYear is an int here, unlike the string in
 * other requests.
 */
package com.android.zhongzhi.bean.request;

import com.android.zhongzhi.net.BaseRequest;

public class SubordinateVacationReq extends BaseRequest {
    public int currentPage;
    public String leaveId;
    public int pageSize;
    public String subPerId;
    public int vacnYear;
}
