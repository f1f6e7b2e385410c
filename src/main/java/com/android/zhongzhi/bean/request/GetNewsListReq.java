/*
 * News list request with int pageSize and currentPage for paging.
 */
package com.android.zhongzhi.bean.request;

import com.android.zhongzhi.net.BaseRequest;

public class GetNewsListReq extends BaseRequest {

    public int pageSize;
    public int currentPage;
}
