/*
 * Response wrapper whose data field holds a list of EntryInfoRusult entries.
 */
package com.android.zhongzhi.bean.entry;

import com.android.zhongzhi.net.BaseResponse;

import java.util.List;

/**
 * 入职信息集合
 */
public class EntryInfoResp extends BaseResponse {

    public List<EntryInfoRusult>  data;

}
