/*
 * Extends BaseResponse with a list of InfoCollectItem entries, null until assigned.
 */
package com.android.zhongzhi.bean.response;

import com.android.zhongzhi.bean.InfoCollectItem;
import com.android.zhongzhi.net.BaseResponse;

import java.util.List;

public class InfoCollectItemResp extends BaseResponse {
    public List<InfoCollectItem> data;
}
