/*
 * Serializable code/name pair with public fields and no behaviour.
 */
package com.android.zhongzhi.bean;

import java.io.Serializable;

public class IdTypeResult implements Serializable {

    public String code;

    public String name;

}
