/*
 * Pairs each kind of local lookup data with a string key; getValue gives the key, and getEnum
 * finds the constant whose key equals a given string.
 */
package com.android.zhongzhi.enums;

public enum LocalJsonType {
    //国籍 (中国， 外籍人士)
    NATIONALITIES_CN("nationalities_cn"),
    NATIONALITIES_FOREIGN("nationalitys_foreign"),
    NATIONALITIES("nationalitysV2"),

    //银行
    BANKS("banks"),

    //区
    AREAS("areas"),

    //市
    CITIES("citys"),

    //职位层级1
    POSITION_ONE("position1"),

    //职位层级2
    POSITION_TWO("position2"),

    //专业一级
    PROFESSIONAL_ONE("professional1"),

    //专业二级
    PROFESSIONAL_TWO("professional2"),

    //专业三级
    PROFESSIONAL_THREE("professional3"),

    //省
    PROVINCES("provinces"),

    //街
    STREET("street"),

    //证件
    CERTIFICATE("certificate");


    private String value;
    LocalJsonType(String value) {
        this.value = value;
    }
    public String getValue() {
        return value;
    }

    /**
     * Matching uses equals on the constant's key, so it is exact and case-sensitive, and a null or
     * unknown string returns null instead of throwing.
     */
    public static LocalJsonType getEnum(String value){
        for (LocalJsonType localJsonType : values()){
            if (localJsonType.getValue().equals(value)){
                return localJsonType;
            }
        }
        return null;
    }

}
