/*
 * Serializable deduction form. It holds a flat item list and three lists of item groups for C007,
 * C008 and C009 entries, where each inner list is one group. It also carries a status code with
 * its name and a unit id read from the UNIT_ID key.
 */
package com.android.zhongzhi.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class DeductionItems implements Serializable {

    public List<DeductionInfoCollectItem> list;

    // 当itemType为C007的时
    public List<List<DeductionInfoCollectItem>> C007loanList;

    // 当itemType为C008的时
    public List<List<DeductionInfoCollectItem>> C008loanList;

    // 当itemType为C009的时
    public List<List<DeductionInfoCollectItem>> C009loanList;

    /**
     * 03  已提交</br>
     * 04  不予退回
     */
    public String status;

    public String statusName;

    @JSONField(name = "UNIT_ID")
    public String unitId;
}
