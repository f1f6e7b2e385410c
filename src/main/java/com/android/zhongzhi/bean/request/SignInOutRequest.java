package com.android.zhongzhi.bean.request;

import com.android.zhongzhi.net.BaseRequest;

/**
 * One class serves all five clock types. type and punchMode are plain strings, not enums, so the
 * listed codes must be spelled exactly.
 */
public class SignInOutRequest extends BaseRequest {

    public String clockDate;//打卡日期
    //OnDuty-上班打卡
    //OffDuty-下班打卡
    //OutDate-外出开始
    //IntoDate-外出结束
    //OutsiderClock-外勤打卡
    public String type;
    //Mode-实时定位方式
    //Wifi-使用 WiFi BSSID 签到
    public String punchMode;
    //device type ANDROID/IPHONE
    public String phoneId;//终端id
    public String addrId;//地址id
    public String addrName;//地址位置
    public String wifiBssid;

}
