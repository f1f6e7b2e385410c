/*
 * Extends BaseResponse with a list of ContactAlphabetInfo entries as its data field.
 */
package com.android.zhongzhi.bean.response;

import com.android.zhongzhi.bean.ContactAlphabetInfo;
import com.android.zhongzhi.net.BaseResponse;

import java.util.List;

public class GetContactListResp extends BaseResponse {

    public List<ContactAlphabetInfo> data;
}
