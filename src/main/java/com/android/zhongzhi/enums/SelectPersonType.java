/*
 * Numbers the two kinds of person selection, and getEnum maps a number back to its constant,
 * giving null for any number other than 1 or 2.
 */
package com.android.zhongzhi.enums;

/**
 * @filename: 选择人员类型
 */
public enum SelectPersonType {
    //抄送人
    TYPE_CC(1),
    //预备岗位申请人
    TYPE_PREPARE_POST(2);


    private int value;
    SelectPersonType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static SelectPersonType getEnum(int value){
        for (SelectPersonType selectPersonType : SelectPersonType.values()){
            if (value == selectPersonType.getValue()){
                return selectPersonType;
            }
        }
        return null;
    }
}
