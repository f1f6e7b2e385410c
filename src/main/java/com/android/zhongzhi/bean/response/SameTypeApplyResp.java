/*
 * Paged result of SameTypeApplyRecord entries with an int total and a String totalPage.
 */
package com.android.zhongzhi.bean.response;

import com.android.zhongzhi.bean.SameTypeApplyRecord;
import com.android.zhongzhi.net.BaseResponse;

import java.util.List;

public class SameTypeApplyResp extends BaseResponse {
    public List<SameTypeApplyRecord> dataList;          //查看同类型申请
    public int total;
    public String totalPage;
}
