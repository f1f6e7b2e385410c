/*
 * Request with start and end time, leaveId, leaveUnit and a rest-day flag, all strings.
 */
package com.android.zhongzhi.bean.request;

import com.alibaba.fastjson.annotation.JSONField;
import com.android.zhongzhi.net.BaseRequest;

public class ApplyVacationLengthReq extends BaseRequest {

    public String endTime;
    public String startTime;
    public String leaveId;
    public String leaveUnit;
    /**
     * The annotation fixes the serialized key as isRestDay.
     */
    @JSONField(name = "isRestDay")
    public String isRestDay;

}
