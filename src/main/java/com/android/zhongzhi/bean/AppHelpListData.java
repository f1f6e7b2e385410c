package com.android.zhongzhi.bean;

import java.util.ArrayList;

/**
 * Gson reply of the help list request: {success, msg, questionAnswer[{question, answer}]}.
 */
public class AppHelpListData {
    private boolean success;
    private String msg;
    private ArrayList<AppHelpData> questionAnswer;

    public boolean getSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public ArrayList<AppHelpData> getQuestionAnswer() {
        return questionAnswer;
    }
}
