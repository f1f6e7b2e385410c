/*
 * Serializable aggregate of one ActInfo and four lists (CiicNews, AdInfo, LawsInfo, HrTalk),
 * exposed through plain getters and setters with no defaults, so any list not supplied stays null.
 */
package com.android.zhongzhi.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape, and changing the
 * fields breaks deserialization of instances serialized before the change.
 */
public class JsonAllInfo implements Serializable {
    private ActInfo actInfo;
    private List<CiicNews> ciicNews;
    private List<AdInfo> adInfoList;
    private List<LawsInfo> lawsInfoList;
    private List<HrTalk> hrTalkList;

    public List<HrTalk> getHrTalkList() {
        return hrTalkList;
    }

    public void setHrTalkList(List<HrTalk> hrTalkList) {
        this.hrTalkList = hrTalkList;
    }

    public List<LawsInfo> getLawsInfoList() {
        return lawsInfoList;
    }

    public void setLawsInfoList(List<LawsInfo> lawsInfoList) {
        this.lawsInfoList = lawsInfoList;
    }

    public List<AdInfo> getAdInfoList() {
        return adInfoList;
    }

    public void setAdInfoList(List<AdInfo> adInfoList) {
        this.adInfoList = adInfoList;
    }

    public List<CiicNews> getCiicNews() {
        return ciicNews;
    }

    public void setCiicNews(List<CiicNews> ciicNews) {
        this.ciicNews = ciicNews;
    }

    public ActInfo getActInfo() {
        return actInfo;
    }

    public void setActInfo(ActInfo actInfo) {
        this.actInfo = actInfo;
    }

}
