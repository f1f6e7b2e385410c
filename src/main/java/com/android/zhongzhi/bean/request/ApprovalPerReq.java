/*
 * Request pairing a leaveId with a leaveAmount held as a float.
 */
package com.android.zhongzhi.bean.request;

import com.android.zhongzhi.net.BaseRequest;

public class ApprovalPerReq extends BaseRequest {

    public String leaveId;
    public float leaveAmount;

}
