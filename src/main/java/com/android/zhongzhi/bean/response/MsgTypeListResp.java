/*
 * Holds a list of DataBean entries, each with an int TYPE, an int UN_NUM, a CREATE_TIME string,
 * TITLE and EN_TITLE strings and a TYPE_NAME. Access goes through getters and setters that store
 * and return references directly, without copying.
 */
package com.android.zhongzhi.bean.response;

import com.android.zhongzhi.net.BaseResponse;

import java.util.List;

public class MsgTypeListResp extends BaseResponse {

    /**
     * Null until setData is called; getData returns this same list, so edits to it change this
     * response.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be created on its own without a MsgTypeListResp instance.
     */
    public static class DataBean {

        /**
         * An int here, unlike the String TYPE in MsgListdetailResp.DataListBean, so values from
         * the two need conversion before comparison.
         */
        private int TYPE;
        /**
         * Defaults to 0 when never set.
         */
        private int UN_NUM;
        private String CREATE_TIME;
        private String TITLE;
        private String EN_TITLE;
        private String TYPE_NAME;

        public int getTYPE() {
            return TYPE;
        }

        public void setTYPE(int TYPE) {
            this.TYPE = TYPE;
        }

        public int getUN_NUM() {
            return UN_NUM;
        }

        public void setUN_NUM(int UN_NUM) {
            this.UN_NUM = UN_NUM;
        }

        public String getCREATE_TIME() {
            return CREATE_TIME;
        }

        public void setCREATE_TIME(String CREATE_TIME) {
            this.CREATE_TIME = CREATE_TIME;
        }

        public String getTITLE() {
            return TITLE;
        }

        public void setTITLE(String TITLE) {
            this.TITLE = TITLE;
        }

        public String getEN_TITLE() {
            return EN_TITLE;
        }

        public void setEN_TITLE(String EN_TITLE) {
            this.EN_TITLE = EN_TITLE;
        }

        public String getTYPE_NAME() {
            return TYPE_NAME;
        }

        public void setTYPE_NAME(String TYPE_NAME) {
            this.TYPE_NAME = TYPE_NAME;
        }
    }
}
