/*
 * Serializable status holder keyed C000 to C006: C000 is a list of
 * TaxDeductionEssentialInfoStatus, while C001 through C006 each hold one TaxDeductionItemStatus.
 */
package com.android.zhongzhi.bean.response;

import java.io.Serializable;
import java.util.List;

public class TaxDeductionAllItemStatus implements Serializable {
    public List<TaxDeductionEssentialInfoStatus> C000;
    public TaxDeductionItemStatus C001;
    public TaxDeductionItemStatus C002;
    public TaxDeductionItemStatus C003;
    public TaxDeductionItemStatus C004;
    public TaxDeductionItemStatus C005;
    public TaxDeductionItemStatus C006;
}
