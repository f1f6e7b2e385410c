/*
 * Extends BaseResponse with a data object whose only field is the string IS_ALLOW_MEAL.
 */
package com.android.zhongzhi.bean.response;

import com.android.zhongzhi.net.BaseResponse;

public class ApplyWorkMealResp extends BaseResponse {

    public ApplyWorkMealResultResp data;
    public class ApplyWorkMealResultResp {
        public String IS_ALLOW_MEAL;
    }
}
