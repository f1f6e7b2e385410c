/*
 * Serializable bean for fund records in which msg and success give the result and six String
 * fields hold one record's values. Two self-typed fields nest further JsonFunds objects. A
 * response can therefore be read as a wrapper whose dataList holds many records or whose funds
 * holds a single one, each using the same six fields. No values are parsed, so amounts and counts
 * stay as the source strings.
 */
package com.android.zhongzhi.bean;

import java.io.Serializable;
import java.util.List;

public class JsonFunds implements Serializable { 
    private String msg;
    private boolean success;
    
    /**
     * These values are kept as strings, so any arithmetic or formatting needs explicit parsing,
     * and the caller must handle a null or non-numeric value.
     */
    private String fundsCusPay;
    private String fundsSelfPay;
    private String fundsPayCount;
    private String fundsCusRegistNum;
    private String fundsSelfNum;
    private String fundsPayManageOrg;
    
    /**
     * These self-typed fields make the structure recursive. Both dataList and funds are null until
     * set, and neither gets an empty default.
     */
    private List<JsonFunds> dataList;
    private JsonFunds funds;
    
    public List<JsonFunds> getDataList() {
        return dataList;
    }

    public void setDataList(List<JsonFunds> dataList) {
        this.dataList = dataList;
    }

    public JsonFunds getFunds() {
        return funds;
    }

    public void setFunds(JsonFunds funds) {
        this.funds = funds;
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

    public String getFundsCusPay() {
        return fundsCusPay;
    }

    public void setFundsCusPay(String fundsCusPay) {
        this.fundsCusPay = fundsCusPay;
    }

    public String getFundsSelfPay() {
        return fundsSelfPay;
    }

    public void setFundsSelfPay(String fundsSelfPay) {
        this.fundsSelfPay = fundsSelfPay;
    }

    public String getFundsPayCount() {
        return fundsPayCount;
    }

    public void setFundsPayCount(String fundsPayCount) {
        this.fundsPayCount = fundsPayCount;
    }

    public String getFundsCusRegistNum() {
        return fundsCusRegistNum;
    }

    public void setFundsCusRegistNum(String fundsCusRegistNum) {
        this.fundsCusRegistNum = fundsCusRegistNum;
    }

    public String getFundsSelfNum() {
        return fundsSelfNum;
    }

    public void setFundsSelfNum(String fundsSelfNum) {
        this.fundsSelfNum = fundsSelfNum;
    }

    public String getFundsPayManageOrg() {
        return fundsPayManageOrg;
    }

    public void setFundsPayManageOrg(String fundsPayManageOrg) {
        this.fundsPayManageOrg = fundsPayManageOrg;
    }

    
}
