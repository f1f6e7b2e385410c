/*
 * Serializable holder of six private String fields and a self-typed dataList, with no accessors or
 * constructor, so only reflection-based field access can read or set them.
 */
package com.android.zhongzhi.bean;

import java.io.Serializable;
import java.util.List;

public class JsonSocialPerson implements Serializable { 
    private String name;
    private String cusId;
    private String cusName;
    private String employeeNum;
    private String sex;
    private String nationality;
    
    private List<JsonSocialPerson> dataList;

    
}
