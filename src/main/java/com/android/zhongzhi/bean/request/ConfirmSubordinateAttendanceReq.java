/*
 * Request confirming one result by resultId, with confirmResult and a comment.
 */
package com.android.zhongzhi.bean.request;

import com.android.zhongzhi.net.BaseRequest;

public class ConfirmSubordinateAttendanceReq extends BaseRequest {

    public String comment;
    public String confirmResult;
    public String resultId;

}
