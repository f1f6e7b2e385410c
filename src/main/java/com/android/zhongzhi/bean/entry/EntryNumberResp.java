/*
 * Response wrapper whose data field carries a single EntryNumberResult.
 */
package com.android.zhongzhi.bean.entry;

import com.android.zhongzhi.net.BaseResponse;

public class EntryNumberResp extends BaseResponse {

    public EntryNumberResult  data;

}
