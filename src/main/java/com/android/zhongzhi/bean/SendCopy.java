package com.android.zhongzhi.bean;

import java.io.Serializable;

/**
 * 请假申请中的发送抄送人实体类
 */
public class SendCopy implements Serializable {
    /**
     * 人员ID
     */
    public String perId;
    /***
     * 人员姓名
     */
    public String perName;
    /***
     * 人员英文名
     */
    public String perEnName;
    /***
     * 人员头像图片地址
     */
    public String perPhoto;
}
