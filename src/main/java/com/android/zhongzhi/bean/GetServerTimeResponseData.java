package com.android.zhongzhi.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class GetServerTimeResponseData implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * time and day are text from the server; parse them before comparing against device time.
     */
    public String time; // 签到时间

    public String day;

    @JSONField(name = "isExternalClock")
    public boolean isExternalClock; // 是否只是外勤打卡

    /**
     * 这个是总数据结构</br>
     * 有两条 GPS 签到信息</br>
     * 
     * key 为外层 list 的 index</br>
     * 0 表示只有一条为上班打卡时间，则也只会有两条签到信息，第二条是空的</br>
     * 
     * 1 则表示有上下班两个打卡时间,则会有两条签到信息</br>
     * eg: 0[signA] 1[signA]
     * 
     * */
    public List<List<SignInInfo>> data; // 实际上中每个 list 只有一项数据

    /**
     * wifiList and address are separate lists alongside data.
     */
    public List<WifiSignInfo> wifiList;

    public List<SignAddress> address;
}
