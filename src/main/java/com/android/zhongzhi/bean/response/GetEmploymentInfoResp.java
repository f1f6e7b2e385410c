/*
 * Extends BaseResponse with a list of EmploymentInfo entries stored under the field name cusTax.
 */
package com.android.zhongzhi.bean.response;

import com.android.zhongzhi.bean.EmploymentInfo;
import com.android.zhongzhi.net.BaseResponse;

import java.util.List;

public class GetEmploymentInfoResp extends BaseResponse {

    public List<EmploymentInfo> cusTax;
}
