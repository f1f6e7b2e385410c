/*
 * Enumerates the four switchable backend services; each constant carries a fixed integer code
 * returned by getValue.
 */
package com.alnozo.debug.enums;

/**
 * 服务类型
 */
public enum ServiceType {
    TYPE_SALARY(1),/*薪酬*/
    TYPE_HR(2),/*人事云*/
    TYPE_UNIFORM(3),/*统一平台*/
    TYPE_FINANCE(4),/*财税*/
    ;

    private int value;

    ServiceType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
