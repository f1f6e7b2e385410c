/*
 * Extends BaseResponse with a list of IdTypeResult entries as data.
 */
package com.android.zhongzhi.bean.response;

import com.android.zhongzhi.bean.IdTypeResult;
import com.android.zhongzhi.net.BaseResponse;

import java.util.List;

public class IdTypeResp extends BaseResponse {

    public List<IdTypeResult> data;
}
