/*
 * Serializable login response holding a token, an id, an entryStatus string and a list of UserData
 * entries, all public with no logic.
 */
package com.android.zhongzhi.bean;

import java.io.Serializable;
import java.util.List;

/**
 * @ClassName: LoginResult
 * @Description: 登录结果
 */
public class LoginResult  implements Serializable {

    /** 会话标识符 */
    public String token;

    /** 身份证或电子卡号 */
    public String id;

    public String entryStatus;

    public List<UserData> sysList;
}
