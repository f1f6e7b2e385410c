/*
 * Extends BaseResponse with a list of WaitApprovalForm entries as its data field.
 */
package com.android.zhongzhi.bean.response;

import com.android.zhongzhi.bean.WaitApprovalForm;
import com.android.zhongzhi.net.BaseResponse;

import java.util.List;

public class WaitApprovalFormsResp extends BaseResponse {

    public List<WaitApprovalForm> data;
}
