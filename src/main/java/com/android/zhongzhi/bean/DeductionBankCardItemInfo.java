/*
 * Serializable group of DeductionInfoCollectItem entries, with a haveData flag kept beside the
 * list.
 */
package com.android.zhongzhi.bean;

import java.io.Serializable;
import java.util.List;

public class DeductionBankCardItemInfo implements Serializable {

    public boolean haveData;

    public List<DeductionInfoCollectItem> dataList;

}
