/*
 * Extends BaseResponse with a list of DeductionSpouse entries held in dataList.
 */
package com.android.zhongzhi.bean.response;

import com.android.zhongzhi.bean.DeductionSpouse;
import com.android.zhongzhi.net.BaseResponse;

import java.util.List;

public class DeductionSpouseResp extends BaseResponse {

    public List<DeductionSpouse> dataList;

}
