/*
 * Extends BaseResponse with a list of LoadApprPer entries as its data field.
 */
package com.android.zhongzhi.bean.response;

import com.android.zhongzhi.bean.LoadApprPer;
import com.android.zhongzhi.net.BaseResponse;

import java.util.List;

public class ApprovalPerResp extends BaseResponse {
    public List<LoadApprPer> data;
}
