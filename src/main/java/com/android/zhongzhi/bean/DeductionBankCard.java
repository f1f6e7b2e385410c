/*
 * Serializable bank card with an id, a name and a DeductionBankCardItemInfo of input items.
 */
package com.android.zhongzhi.bean;

import java.io.Serializable;

public class DeductionBankCard implements Serializable {
    public String id;
    public String name;
    public DeductionBankCardItemInfo itemList;
}
