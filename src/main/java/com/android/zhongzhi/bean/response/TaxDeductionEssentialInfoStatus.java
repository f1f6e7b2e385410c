/*
 * Serializable holder of three strings: name, status and id.
 */
package com.android.zhongzhi.bean.response;

import java.io.Serializable;

public class TaxDeductionEssentialInfoStatus implements Serializable {
    public String name;
    public String status;
    public String id;
}
