/*
 * Paged result: BaseResponse plus a list of ApplyInfo, an int total count and a page count kept as
 * a String.
 */
package com.android.zhongzhi.bean.response;

import com.android.zhongzhi.bean.ApplyInfo;
import com.android.zhongzhi.net.BaseResponse;

import java.util.List;

public class ApplyListResp extends BaseResponse {
    public List<ApplyInfo> dataList;
    public int total;       //数据总量
    public String totalPage;        //总页数
}
