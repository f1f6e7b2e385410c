/*
 * Extends BaseResponse with a list of SelectData entries as data.
 */
package com.android.zhongzhi.bean.response;

import com.android.zhongzhi.bean.SelectData;
import com.android.zhongzhi.net.BaseResponse;

import java.util.List;

public class UserCompanyResp extends BaseResponse {
    public List<SelectData> data;
}
