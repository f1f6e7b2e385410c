/*
 * Extends BaseResponse with a list of SelfApplyForHome entries as its data field.
 */
package com.android.zhongzhi.bean.response;

import com.android.zhongzhi.bean.SelfApplyForHome;
import com.android.zhongzhi.net.BaseResponse;

import java.util.List;

public class SelfApplyForHomeResp extends BaseResponse {
    public List<SelfApplyForHome> data;
}
