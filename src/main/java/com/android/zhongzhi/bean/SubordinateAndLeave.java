package com.android.zhongzhi.bean;

import java.util.List;

/**
 * 下属列表及假别列表
 */
public class SubordinateAndLeave{
    /***
     * 下属列表
     */
    public List<Subordinate> persons;
    /***
     * 假别列表
     */
    public List<LeaveType> leaves;
}
