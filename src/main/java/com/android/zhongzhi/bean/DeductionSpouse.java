/*
 * Serializable spouse record with a name, an id and a DeductionBankCardItemInfo of input items.
 */
package com.android.zhongzhi.bean;

import java.io.Serializable;

public class DeductionSpouse implements Serializable {
    public String name;
    public String id;
    public DeductionBankCardItemInfo itemList;
}
