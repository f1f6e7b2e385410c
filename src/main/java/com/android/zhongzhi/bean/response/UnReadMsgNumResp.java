package com.android.zhongzhi.bean.response;

import com.android.zhongzhi.net.BaseResponse;

/**
 * Reply of loadUnReadMsgNum: data.msg_num is the unread message count as a numeric string.
 */
public class UnReadMsgNumResp extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String msg_num;

        public String getMsg_num() {
            return msg_num;
        }

        public void setMsg_num(String msg_num) {
            this.msg_num = msg_num;
        }
    }
}
