/*
 * Serializable compensation option pairing a type id, such as LT, with its display name.
 */
package com.android.zhongzhi.bean;

import java.io.Serializable;

public class CompensationType implements Serializable {
    /**
     * typeId : LT
     * typeName : 带薪倒休小时
     */

    public String typeId;
    public String typeName;

}
