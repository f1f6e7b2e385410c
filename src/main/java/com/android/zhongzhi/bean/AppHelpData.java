package com.android.zhongzhi.bean;

import java.io.Serializable;

/**
 * One help question and its answer, parsed by Gson from the questionAnswer list and passed to
 * AppHelpDetailsActivity as a Serializable extra.
 */
public class AppHelpData implements Serializable {
    private String question;
    private String answer;

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }
}
