/*
 * Serializable bean holding seven String fields of one record plus a dataList of the same type, so
 * a single object can act as a list wrapper whose elements each fill those seven fields. Unlike
 * JsonFunds, it has no msg or success fields, and it does no parsing or validation.
 */
package com.android.zhongzhi.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the computed one changes whenever the fields change.
 */
public class JsonHandSafe implements Serializable  { 
    private String payInsuranceCompony;
    private String orgNum;
    private String insuranceRegistNum;
    private String payCity;
    private String payArea;
    private String payPerClass;
    private String insuranceStatus;
    
    /**
     * Each element is a full JsonHandSafe and could carry its own dataList; the list is null until
     * setDataList is called.
     */
    private List<JsonHandSafe> dataList;
    
    public List<JsonHandSafe> getDataList() {
        return dataList;
    }
    public void setDataList(List<JsonHandSafe> dataList) {
        this.dataList = dataList;
    }
    public String getPayInsuranceCompony() {
        return payInsuranceCompony;
    }
    public void setPayInsuranceCompony(String payInsuranceCompony) {
        this.payInsuranceCompony = payInsuranceCompony;
    }
    public String getOrgNum() {
        return orgNum;
    }
    public void setOrgNum(String orgNum) {
        this.orgNum = orgNum;
    }
    public String getInsuranceRegistNum() {
        return insuranceRegistNum;
    }
    public void setInsuranceRegistNum(String insuranceRegistNum) {
        this.insuranceRegistNum = insuranceRegistNum;
    }
    public String getPayCity() {
        return payCity;
    }
    public void setPayCity(String payCity) {
        this.payCity = payCity;
    }
    public String getPayArea() {
        return payArea;
    }
    public void setPayArea(String payArea) {
        this.payArea = payArea;
    }
    public String getPayPerClass() {
        return payPerClass;
    }
    public void setPayPerClass(String payPerClass) {
        this.payPerClass = payPerClass;
    }
    public String getInsuranceStatus() {
        return insuranceStatus;
    }
    public void setInsuranceStatus(String insuranceStatus) {
        this.insuranceStatus = insuranceStatus;
    }
    
}
