/*
 * Assigns each app menu entry a numeric id and lets callers map an id back to its entry.
 */
package com.android.zhongzhi.enums;

public enum MenuType {
        TYPE_MORE(0),                //更多
        TYPE_GONGZI_CHAXUN(1),       //工资查询
        TYPE_GONGZI_JISUAN(2),       //工资计算
        TYPE_GESHUI_JISUAN(3),       //个税计算
        TYPE_GONGZI_HUIZONG(4),      //工资汇总
        TYPE_XIAOFEI_JILU(5),        //消费记录
        TYPE_FEIYONG_GUANLI(6),      //费用管理
        TYPE_FEIYONG_TONGJI(7),      //费用统计
        TYPE_KAOQIN_DAKA(8),         //考勤打卡
        TYPE_WODE_CHUQIN(9),         //我的出勤
        TYPE_XIUJIA_SHENQING(10),    //休假申请
        TYPE_JIABAN_SHENQING(11),    //加班申请
        TYPE_TIAOBAN_SHENQING(12),   //调班申请
        TYPE_XIAOJIA_SHENQING(13),   //销假申请
        TYPE_XIUJIA_SHENPI(14),      //休假审批
        TYPE_JIABAN_SHENPI(15),      //加班审批
        TYPE_TIAOBAN_SHENPI(16),     //调班审批
        TYPE_XIAOJIA_SHENPI(17),     //销假审批
        TYPE_WODE_XIUJIA(18),        //我的休假
        TYPE_BAOSHUI_XINXI(19),      //报税信息
        /**
         * Codes jump from 19 to 21 here, so no constant has the value 20.
         */
        TYPE_XIASHU_XIUJIA(21),      //下属休假
        TYPE_XIASHU_CHUQIN(22),      //下属出勤
        TYPE_GESHUI_DIKOU(23);       //专项附加扣除

        private int value;

        MenuType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Scans all constants in order and returns the first whose value equals the argument, or
         * null when none does, for example for 20 or any negative id, so callers must check for
         * null before switching on the result.
         */
        public static MenuType getMenuType(int value){
            for (MenuType type : MenuType.values()){
                if (value == type.getValue()){
                    return type;
                }
            }
            return null;
        }
}
