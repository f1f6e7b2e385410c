/*
 * Paged message list: BaseResponse plus private total and page counts and a list of DataListBean
 * entries, all reached only through plain getters and setters. Each DataListBean holds a message's
 * ID, titles and content in plain and EN_ variants, TYPE, FROM_ID, CREATE_TIME, the IS_READ
 * string, an int R, an int FORM_TYPE and an optional list of CONTENTARRBean name/value pairs.
 * Setters store the passed references and getters return them without copying, so changing a
 * returned list changes this object's state.
 */
package com.android.zhongzhi.bean.response;

import com.android.zhongzhi.net.BaseResponse;

import java.util.List;

public class MsgListdetailResp extends BaseResponse {

    /**
     * An int, so it reads 0 when never set rather than null.
     */
    private int total;
    /**
     * Also 0 when unset, so callers cannot tell a missing page count from an empty result by this
     * value alone.
     */
    private int totalPage;
    /**
     * Null until setDataList is called; getDataList hands back this same list, not a copy.
     */
    private List<DataListBean> dataList;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<DataListBean> dataList) {
        this.dataList = dataList;
    }

    /**
     * Static nested, so instances can be created without an enclosing MsgListdetailResp.
     */
    public static class DataListBean {

        private String ID;
        private String TITLE;
        private String EN_TITLE;
        private String CONTENT;
        private String EN_CONTENT;
        /**
         * TYPE is a String here, whereas MsgTypeListResp.DataBean keeps TYPE as an int, so the two
         * must be converted before being compared.
         */
        private String TYPE;
        private String FROM_ID;//表单id
        private String CREATE_TIME;
        /**
         * Held as a String, not a boolean; neither this field nor its setter checks which values
         * it takes.
         */
        private String IS_READ;
        private int R;
        /**
         * FORM_TYPE is an int, so an unset value reads 0.
         */
        private int FORM_TYPE;
        /**
         * Null unless set; each entry is one CONTENTARRBean name/value pair.
         */
        private List<CONTENTARRBean> CONTENT_ARR;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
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


        public String getCONTENT() {
            return CONTENT;
        }

        public void setCONTENT(String CONTENT) {
            this.CONTENT = CONTENT;
        }

        public String getEN_CONTENT() {
            return EN_CONTENT;
        }

        public void setEN_CONTENT(String EN_CONTENT) {
            this.EN_CONTENT = EN_CONTENT;
        }

        public String getTYPE() {
            return TYPE;
        }

        public void setTYPE(String TYPE) {
            this.TYPE = TYPE;
        }

        public String getFROM_ID() {
            return FROM_ID;
        }

        public void setFROM_ID(String FROM_ID) {
            this.FROM_ID = FROM_ID;
        }

        public String getCREATE_TIME() {
            return CREATE_TIME;
        }

        public void setCREATE_TIME(String CREATE_TIME) {
            this.CREATE_TIME = CREATE_TIME;
        }

        public String getIS_READ() {
            return IS_READ;
        }

        public void setIS_READ(String IS_READ) {
            this.IS_READ = IS_READ;
        }


        public int getR() {
            return R;
        }

        public void setR(int R) {
            this.R = R;
        }

        public List<CONTENTARRBean> getCONTENT_ARR() {
            return CONTENT_ARR;
        }

        public void setCONTENT_ARR(List<CONTENTARRBean> CONTENT_ARR) {
            this.CONTENT_ARR = CONTENT_ARR;
        }

        public int getFORM_TYPE() {
            return FORM_TYPE;
        }

        public void setFORM_TYPE(int FORM_TYPE) {
            this.FORM_TYPE = FORM_TYPE;
        }

        /**
         * One name/value pair of strings; both stay null until their setters run, and neither
         * setter validates its input.
         */
        public static class CONTENTARRBean {

            private String name;
            private String value;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }
    }
}
