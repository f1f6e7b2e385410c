/*
 * Wraps the attendance processing status codes as string-valued constants.
 */
package com.android.zhongzhi.enums;

public enum ProcessStatusEnum {
    NOT_PROCESS("11100001"),    //未处理
    STAFF_PROCESS("11100002"),  //员工已处理
    CONFIRMED("11100003"),      //已确认
    MONTH_REPORT("11100004");   //月出勤报告

    private String value;
    ProcessStatusEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * Returns the constant whose code equals the given string, or null for null or unmatched
     * input.
     */
    public static ProcessStatusEnum getMenuType(String value){
        for (ProcessStatusEnum type : ProcessStatusEnum.values()){
            if (type.getValue().equals(value)){
                return type;
            }
        }
        return null;
    }
}
