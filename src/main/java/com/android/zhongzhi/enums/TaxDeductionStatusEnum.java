/*
 * Ties each tax deduction status code to the color resource used to display it.
 */
package com.android.zhongzhi.enums;

import com.android.zhongzhi.R;

/**
 * @function: 抵扣状态
 */
public enum TaxDeductionStatusEnum {
    /**
     * Colors are shared across statuses: 319502 and 317701 use one, both in-review states use a
     * second, the three passed states a third, and the two failed states a fourth.
     */
    NOT_PERFECT("319502", R.color.color_3292DB),            //319502 : 未完善
    PERFECT("319501", R.color.color_7BD525),                //319501 : 完善
    TO_DECLARE("317701", R.color.color_3292DB),             //317701 : 待申报
    UNDER_REVIEW("317702", R.color.color_DBA822),           //317702 : 审核中
    REVIEW_PASSED("317703", R.color.color_7BD525),          //317703 : 审核通过
    REVIEW_NOT_PASS("317704", R.color.color_D83532),        //317704 : 审核不通过
    VOID_UNDER_REVIEW("317705", R.color.color_DBA822),      //317705 ：作废审核中
    VOID_PASSED("317706", R.color.color_7BD525),            //317706 : 作废审核通过
    VOID_NOT_PASS("317707", R.color.color_D83532);          //317707 : 作废审核不通过

    private String statusId;
    private int statusColorId;

    TaxDeductionStatusEnum(String statusId, int statusColorId) {
        this.statusId = statusId;
        this.statusColorId = statusColorId;
    }

    public String getStatusId() {
        return statusId;
    }

    public int getStatusColorId() {
        return statusColorId;
    }

    /**
     * Looks up a status by its id with equals, so "317704" yields REVIEW_NOT_PASS; null or unknown
     * ids return null, which callers must check before reading the color id.
     */
    public static TaxDeductionStatusEnum getTaxDeductionStatusEnum(String statusId){
        for (TaxDeductionStatusEnum tdse : TaxDeductionStatusEnum.values()){
            if (tdse.getStatusId().equals(statusId)){
                return tdse;
            }
        }
        return null;
    }
}
