/*
 * Request carrying a checkCode and a codeNumber, both as strings.
 */
package com.android.zhongzhi.bean.entry;

import com.android.zhongzhi.net.BaseRequest;

public class EntrySmsReq extends BaseRequest {

    public String checkCode;
    public String codeNumber;
}
