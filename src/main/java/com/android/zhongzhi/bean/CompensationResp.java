/*
 * BaseResponse subclass whose data field is the list of CompensationType options.
 */
package com.android.zhongzhi.bean;

import com.android.zhongzhi.net.BaseResponse;

import java.util.List;

public class CompensationResp extends BaseResponse {
    public List<CompensationType> data;
}
