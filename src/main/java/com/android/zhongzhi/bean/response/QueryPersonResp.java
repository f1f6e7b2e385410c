/*
 * Extends BaseResponse with a list of PersonWithAlphabet entries, null until assigned.
 */
package com.android.zhongzhi.bean.response;

import com.android.zhongzhi.bean.PersonWithAlphabet;
import com.android.zhongzhi.net.BaseResponse;

import java.util.List;

public class QueryPersonResp extends BaseResponse {
    public List<PersonWithAlphabet> data;
}
