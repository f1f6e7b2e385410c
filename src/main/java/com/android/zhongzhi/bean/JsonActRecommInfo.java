/*
 * Serializable response bean in which msg and success give the outcome. The data field holds a
 * nested JsonActRecommInfo whose nowActContentUrl, recommedActList and enterStatus carry the
 * payload, so callers read getData() and then those getters. The same class serves as both wrapper
 * and payload, and the payload fields on the outer level stay unset unless the source fills them.
 */
package com.android.zhongzhi.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 活动中心 -- 推荐活动
 */
public class JsonActRecommInfo implements Serializable {
    /**
     * The fixed serialVersionUID keeps Java deserialization of stored instances working after
     * compatible field changes.
     */
    private static final long serialVersionUID = -8314477112824041342L;
    private String msg;
    private boolean success;

    private String nowActContentUrl;
    private JsonActRecommInfo data;
    private List<ActInfo> recommedActList;
    /**
     * 报名状态
     */
    private String enterStatus;

    public JsonActRecommInfo getData() {
        return data;
    }

    public void setData(JsonActRecommInfo data) {
        this.data = data;
    }

    public String getNowActContentUrl() {
        return nowActContentUrl;
    }

    public void setNowActContentUrl(String nowActContentUrl) {
        this.nowActContentUrl = nowActContentUrl;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<ActInfo> getRecommedActList() {
        return recommedActList;
    }

    public void setRecommedActList(List<ActInfo> recommedActList) {
        this.recommedActList = recommedActList;
    }

    public String getEnterStatus() {
        return enterStatus;
    }

    public void setEnterStatus(String enterStatus) {
        this.enterStatus = enterStatus;
    }

}
