/*
 * Pairs each check-in or check-out code with a readable label.
 */
package com.android.zhongzhi.enums;

public enum SignTypeEnum {
    FIRST_SIGN_IN("11200001", "第一次签到"),
    SECOND_SIGN_IN("11200005", "第二次签到"),
    THIRD_SIGN_IN("11200015", "第三次签到"),
    FIRST_SIGN_OUT("11200002", "第一次签退"),
    SECOND_SIGN_OUT("11200010", "第二次签退"),
    THIRD_SIGN_OUT("11200020", "第三次签退"),
    OUTER_SIGN("11200030", "外勤打卡");

    private String signType;
    private String signDesc;

    SignTypeEnum(String signType, String signDesc) {
        this.signType = signType;
        this.signDesc = signDesc;
    }

    public String getSignType() {
        return signType;
    }

    public String getSignDesc() {
        return signDesc;
    }

    /**
     * Compares with equals on the stored code, so a null argument returns null rather than
     * throwing; declaration order differs from the codes' numeric order, so look codes up rather
     * than comparing them.
     */
    public static SignTypeEnum getSignTypeEnum(String signType) {
        for (SignTypeEnum ste : SignTypeEnum.values()) {
            if (ste.getSignType().equals(signType)) {
                return ste;
            }
        }
        return null;
    }
}
