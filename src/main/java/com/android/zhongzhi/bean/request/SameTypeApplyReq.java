/*
 * Paged request filtered by leaveId, perId and vacnYear, the year held as a string.
 */
package com.android.zhongzhi.bean.request;

import com.android.zhongzhi.net.BaseRequest;

public class SameTypeApplyReq extends BaseRequest {
    public int currentPage;
    public String leaveId;
    public int pageSize;
    public String perId;
    public String vacnYear;
}
