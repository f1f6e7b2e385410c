package com.android.zhongzhi.util;

import android.content.Context;

import com.android.zhongzhi.MyApplication;
import com.android.zhongzhi.net.RequestHelper;

/**
 * App-wide constants: device type, current language, the Volley URLs on the uniform server and the
 * finance (财税) paths. Finance paths are relative to RequestHelper.getServiceUrlFinance; callers
 * append the user id or further "&key=value" pairs, so each path already carries its query start.
 */
public class Constant {

    public static final String DEVICE_TYPE = "Android";

    /** "English" or "Chinese", as the language setting reports it. */
    public static String getLanguage() {
        return MyApplication.getInstance().getLanguage();
    }

    /** "en" or "zh". */
    public static String getShortLanguage() {
        return MyApplication.getInstance().getShortLanguage();
    }

    //=================统一平台 (Volley)=================

    public static String getQAInfoUrl(Context context) {
        return RequestHelper.getServiceUrlUniform(context) + "api/getQAInfo.action";
    }

    public static String getFeedBackInfoUrl(Context context) {
        return RequestHelper.getServiceUrlUniform(context) + "api/saveFeedBackInfo.action";
    }

    public static String getSaveCurrentPerInfoUrl(Context context) {
        return RequestHelper.getServiceUrlUniform(context) + "api/saveCurrentPerInfo.action";
    }

    //=================财税=================

    /** Query start for paths whose callers append "&userId=..." or "&detailId=...". */
    private static String lang() {
        return "?language=" + getShortLanguage();
    }

    public static String getBAOXIAOGUANLI() {
        return "app/baoXiaoGuanLi.do?userId=";
    }

    public static String getGET_LIST() {
        return "app/getList.do?userId=";
    }

    public static String getGET_LIST_DAISHEN() {
        return "app/getListDaiShen.do" + lang();
    }

    public static String getGET_LIST_YISHEN() {
        return "app/getListYiShen.do" + lang();
    }

    public static String getSHENPI_RESULT_SUBMIT() {
        return "app/shenPiResultSubmit.do";
    }

    public static String getSHENPIJILU() {
        return "app/shenPiJiLu.do" + lang();
    }

    public static String getBAOXIAOZHINAN() {
        return "app/baoXiaoZhiNan.do?userId=";
    }

    public static String getGET_PHOTO() {
        return "app/getPhoto.do" + lang();
    }

    public static String getITEM_TYPE() {
        return "app/itemType.do?userId=";
    }

    public static String getDELETE_CAOGAO() {
        return "app/deleteCaoGao.do?userId=";
    }

    public static String getPHONE_MINGXI_LIST() {
        return "app/phoneMingXiList.do?userId=";
    }

    public static String getPHONE_DELETE_MINGXI() {
        return "app/phoneDeleteMingXi.do?detailId=";
    }

    public static String getMONEY_TYPE() {
        return "app/moneyType.do?userId=";
    }

    public static String getSET_PHOTO() {
        return "app/setPhoto.do";
    }

    public static String getPHONE_SUBMIT_MINGXI() {
        return "app/phoneSubmitMingXi.do";
    }

    public static String getITEM_GROUP() {
        return "app/itemGroup.do?userId=";
    }

    public static String getPAY_TYPE() {
        return "app/payType.do?userId=";
    }

    public static String getREIMBURSEMENT_TYPE() {
        return "app/reimbursementType.do?userId=";
    }

    public static String getGET_LIST_XIANG() {
        return "app/getListXiang.do?userId=";
    }

    public static String getSUBMIT_BAOXIAODAN() {
        return "app/submitBaoXiaoDan.do";
    }

    /** Appended to the finance base + "project/account!" (chart data read by the bundled page). */
    public static String getPIEDATABYDEPART() {
        return "pieDataByDepart.action";
    }

    public static String getLINEDATABYDEPART() {
        return "lineDataByDepart.action";
    }
}
