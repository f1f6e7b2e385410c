/*
 * Serializable holder of three strings: name, amount and id, with amount kept as text.
 */
package com.android.zhongzhi.bean.response;

import java.io.Serializable;

public class TaxDeductionItemStatus implements Serializable {
    public String name;
    public String amount;
    public String id;
}
