/*
 * Message list query whose defaults ask for msgType "1", page "1" and 100 items per page, all held
 * as strings; only msgType has accessors, the other fields are set directly.
 */
package com.android.zhongzhi.bean.request;

import com.android.zhongzhi.net.BaseRequest;

public class GetMessageListReq extends BaseRequest {

    public String msgType = "1";
    public String pageSize = "100";
    public String currentPage = "1";



    public String getMsgType() {
        return msgType;
    }
    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }
}
