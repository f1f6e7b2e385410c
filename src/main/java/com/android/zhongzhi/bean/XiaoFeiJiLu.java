/*
 * A Serializable holder for one expense record: sixteen private fields, each with a getter and
 * setter that store and return the value unchanged. No field is computed from another here.
 * AddBaoXiaoDanActivity reads these records from its "mingxi" extras. It sums their RMB amounts
 * for the claim total and checks their VAT before a travel claim is sent.
 */
package com.android.zhongzhi.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One expense record (消费记录). Amounts, rate, dates and picNum are kept as the server's text;
 * picIds holds the ids of the attached photos.
 */
public class XiaoFeiJiLu implements Serializable {
    private String id;
    private String currency;
    private String currencyTxt;
    /**
     * AddBaoXiaoDanActivity adds this up with BigDecimal. When it is not empty it must be a
     * decimal numeral such as "12.50", or new BigDecimal throws NumberFormatException.
     */
    private String rmbmoney;
    private String projectId;
    private String projectName;
    private String remark;
    /**
     * The claim check treats an empty value or "null" as no VAT and parses anything else as a
     * double. A value above 0 blocks a travel claim.
     */
    private String vatMoney;
    private String startAddr;
    private String endAddr;
    private String startDate;
    private String endDate;
    private String exchangeRate;
    private String fmoney;
    /**
     * Text, and not tied to picIds.size() by this class; the two can differ.
     */
    private String picNum;
    /**
     * Null until set. The getter returns this same list object, not a copy.
     */
    private List<String> picIds;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getCurrencyTxt() {
        return currencyTxt;
    }

    public void setCurrencyTxt(String currencyTxt) {
        this.currencyTxt = currencyTxt;
    }

    public String getRmbmoney() {
        return rmbmoney;
    }

    public void setRmbmoney(String rmbmoney) {
        this.rmbmoney = rmbmoney;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getVatMoney() {
        return vatMoney;
    }

    public void setVatMoney(String vatMoney) {
        this.vatMoney = vatMoney;
    }

    public String getStartAddr() {
        return startAddr;
    }

    public void setStartAddr(String startAddr) {
        this.startAddr = startAddr;
    }

    public String getEndAddr() {
        return endAddr;
    }

    public void setEndAddr(String endAddr) {
        this.endAddr = endAddr;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getExchangeRate() {
        return exchangeRate;
    }

    public void setExchangeRate(String exchangeRate) {
        this.exchangeRate = exchangeRate;
    }

    public String getFmoney() {
        return fmoney;
    }

    public void setFmoney(String fmoney) {
        this.fmoney = fmoney;
    }

    public String getPicNum() {
        return picNum;
    }

    public void setPicNum(String picNum) {
        this.picNum = picNum;
    }

    public List<String> getPicIds() {
        return picIds;
    }

    /**
     * Stores the caller's list by reference.
     */
    public void setPicIds(List<String> picIds) {
        this.picIds = picIds;
    }
}
