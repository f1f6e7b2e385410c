/*
 * Content of a labelled section: a haveData flag beside a list of DeductionInfoCollectItem rows.
 */
package com.android.zhongzhi.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 纳税人信息带标签的实体类，例如：纳税人信息、人员基本信息...，项目内容
 */
public class TaxpayerInfoWithLabelItem implements Serializable {
    public boolean haveData;
    public List<DeductionInfoCollectItem> dataList;
}
