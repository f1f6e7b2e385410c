/*
 * Paged request tied to a formId, with int currentPage and pageSize.
 */
package com.android.zhongzhi.bean.request;

import com.android.zhongzhi.net.BaseRequest;

public class OthersApplyReq extends BaseRequest {

    public int currentPage;
    public String formId;
    public int pageSize;

}
