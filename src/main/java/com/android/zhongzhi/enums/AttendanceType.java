/*
 * Maps each attendance approval kind to an int code, and getEnum turns a code back into its
 * constant by scanning all values, returning null for any code outside 1 to 4.
 */
package com.android.zhongzhi.enums;

/**
 * @function: 考勤审批
 */
public enum  AttendanceType {
    TYPE_VACATION(1),       //请假
    TYPE_WORK_OVERTIME(2),  //加班
    TYPE_CHANGE_REST(3),    //调休
    TYPE_REPORT_BACK(4);    //销假

    private int value;
    AttendanceType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static AttendanceType getEnum(int value){
        for (AttendanceType type : AttendanceType.values()){
            if (value == type.getValue()){
                return type;
            }
        }
        return null;
    }
}
