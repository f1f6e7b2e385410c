/*
 * Gives each tax deduction item its string code, running from basic info at C000 to elderly
 * support at C006.
 */
package com.android.zhongzhi.enums;

/**
 * @function: 缴税抵扣项
 */
public enum TaxDeductionItemEnum {
    ESSENTIAL_INFO("C000"),    //基本信息
    CHILDREN_EDU("C001"),      //子女教育
    CONTINUE_EDU("C002"),      //继续教育
    SERIOUS_ILLNESS("C003"),   //大病医疗
    HOUSE_LOAN("C004"),        //住房贷款利息
    HOUSE_RENT("C005"),        //住房租金
    SUPPORT_ELDER("C006");     //赡养老人

    private String value;
    TaxDeductionItemEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * Finds the deduction item whose code equals the argument, e.g. "C004" gives HOUSE_LOAN; an
     * unmatched or null code yields null.
     */
    public static TaxDeductionItemEnum getMenuType(String value){
        for (TaxDeductionItemEnum type : TaxDeductionItemEnum.values()){
            if (type.getValue().equals(value)){
                return type;
            }
        }
        return null;
    }
}
