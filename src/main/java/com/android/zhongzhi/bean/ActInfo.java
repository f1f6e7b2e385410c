/*
 * Serializable bean for one activity, carrying its id, theme, image and content URLs, start and
 * end times, status and a msg/success pair. Plain getters and setters move values in and out,
 * except the two time getters, which cut the stored value at its first space. toString renders the
 * object through JsonUtil.object2json4NotNull.
 */
package com.android.zhongzhi.bean;

import android.text.TextUtils;

import com.android.zhongzhi.util.JsonUtil;

import java.io.Serializable;

public class ActInfo implements Serializable {

    private String actId;
    private String actImagesUrl;

    private String actImageUrl;

    public String getActImageUrl() {
        return actImageUrl;
    }

    public void setActImageUrl(String actImageUrl) {
        this.actImageUrl = actImageUrl;
    }

    private String actContentUrl;

    private String startTime;
    private String endTime;

    private String status;

    private String msg;

    private boolean success;

    private String actTheme;

    public String getActTheme() {
        return actTheme;
    }

    public void setActTheme(String actTheme) {
        this.actTheme = actTheme;
    }

    public String getActId() {
        return actId;
    }

    public void setActId(String actId) {
        this.actId = actId;
    }

    public String getActImagesUrl() {

        return actImagesUrl;


    }

    public void setActImagesUrl(String actImagesUrl) {
        this.actImagesUrl = actImagesUrl;
    }

    public String getActContentUrl() {
        return actContentUrl;
    }

    public void setActContentUrl(String actContentUrl) {
        this.actContentUrl = actContentUrl;
    }

    /**
     * Keeps only the text before the first space and writes it back into startTime, so the time
     * part is lost after the first call; e.g. "2019-04-27 12:47:25" becomes "2019-04-27". Null,
     * empty or space-free values come back unchanged.
     */
    public String getStartTime() {

        if(!TextUtils.isEmpty(startTime)){
            int indexOf = startTime.indexOf(" ");
            // The test is > 0 rather than >= 0 because -1 means no space, and a leading space at
            // index 0 would otherwise cut the value down to an empty string.
            if(indexOf > 0){
                startTime = startTime.substring(0,indexOf);
            }
        }
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * Same first-space trimming as getStartTime, and it also overwrites endTime on the first call.
     */
    public String getEndTime() {

        if(!TextUtils.isEmpty(endTime)){
            int indexOf = endTime.indexOf(" ");
            if(indexOf > 0){
                endTime = endTime.substring(0,indexOf);
            }
        }
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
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

    @Override
    public String toString() {
        return JsonUtil.object2json4NotNull(this);
    }
}
