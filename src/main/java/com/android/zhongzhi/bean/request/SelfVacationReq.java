/*
 * Paged request for vacnYear, held as a string, with int paging.
 */
package com.android.zhongzhi.bean.request;

import com.android.zhongzhi.net.BaseRequest;

public class SelfVacationReq extends BaseRequest {
    public int currentPage;
    public int pageSize;
    public String vacnYear;



}
