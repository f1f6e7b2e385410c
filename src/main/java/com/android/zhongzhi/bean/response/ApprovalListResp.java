/*
 * Paged result: BaseResponse plus a list of ApprovalInfo, an int total and a String totalPage.
 */
package com.android.zhongzhi.bean.response;

import com.android.zhongzhi.bean.ApprovalInfo;
import com.android.zhongzhi.net.BaseResponse;

import java.util.List;

public class ApprovalListResp extends BaseResponse {
    public List<ApprovalInfo> dataList;
    public int total;
    public String totalPage;
}
