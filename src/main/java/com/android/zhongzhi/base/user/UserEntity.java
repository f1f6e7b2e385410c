/*
 * Serializable set of the signed-in user's fields, which User stores and reloads. Every string
 * field defaults to null and isSetSecurityPwd to false, and most accessors only read or write one
 * field. Two values are computed on demand: the Base64 forms of the user name and password, and
 * isLogin, which needs both a session token and a user ID.
 */
package com.android.zhongzhi.base.user;

import android.util.Base64;

import com.android.zhongzhi.util.StringUtils;
import com.android.zhongzhi.util.Utils;

import java.io.Serializable;

/**
 * 类的作用: 用户实体类
 */

public class UserEntity implements Serializable {
    /**
     * An explicit value stops Java from computing a new class ID when this class is edited, so
     * deserialization does not reject older data for that reason alone.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 登录日期格式
     */
    private static final String LOGIN_DATE_FORMAT = "yyyy-MM-dd";

    /**
     * 银行卡号
     */
    private String cardNo;
    /**
     * 全局账号
     */
    private String accountNo;
    /**
     * 昵称
     */
    private String nickName;
    /**
     * 会话令牌
     */
    private String sessionToken;

    /**
     * 用户入驻状态(0已入驻)
     */
    private String entryStatus;

    /**
     * 手机号
     */
    private String phoneNo;
    /**
     * 邮箱
     */
    private String email;
    /**
     * 真实姓名
     */
    private String realName;
    /**
     * 身份证号
     */
    private String identityNo;
    /**
     * 登录用户名 --- 明文
     */
    private String userName;
    /**
     * 登录密码 --- 明文
     */
    private String userPassword;
    /**
     * 用户ID
     */
    private String userId;
    /**
     * 采税---用户甲ID
     */
    private String caiShuiUserId;
    /**
     * 薪筹---用户乙ID
     */
    private String xinChouUserId;
    /**
     * 人力云---用户丙ID
     */
    private String hrYunUserId;
    /**
     * 社保时光---用户丁ID
     */
    private String sheBaoUserId;
    /**
     * 企业ID
     */
    private String companyId;
    /**
     * 企业名称
     */
    private String companyName;

    /**
     * 安全密码是否设置，true-设置，false-未设置：默认未设置
     */
    private boolean isSetSecurityPwd = false;


    /**
     * 获取入驻状态：
     *
     * @return 0：已入驻
     */
    public String getEntryStatus() {
        return entryStatus;
    }

    /**
     * 更新用户入驻状态
     */
    public void setEntryStatus(String status) {
        // Stored as given; only "0" counts as entered in User.isEntry.
        this.entryStatus = status;
    }

    /**
     * 银行卡号
     */
    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    /**
     * 全局账号
     */
    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    /**
     * 昵称
     */
    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * 会话令牌
     */
    public String getSessionToken() {
        return sessionToken;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    /**
     * 手机号
     */
    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    /**
     * 邮箱
     */
    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * 真实姓名
     */
    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    /**
     * 身份证号
     */
    public String getIdentityNo() {
        return identityNo;
    }

    public void setIdentityNo(String identityNo) {
        this.identityNo = identityNo;
    }

    /**
     * 登录用户名 --- 明文
     */
    public String getUserName() {
        return userName;
    }

    /**
     * 登录用户名 --- 密文（Base64编码）
     */
    public String getEncodeUserName() {
        // Returns "" instead of encoding when Utils.isEmpty rejects the name, so callers never get
        // null.
        if (Utils.isEmpty(userName)) {
            return "";
        }
        // getBytes uses the platform default charset, which is UTF-8 on Android. Base64.DEFAULT
        // wraps every 76 output characters and ends with a newline, and trim removes only the
        // outer whitespace. So "abc" encodes to "YWJj" plus a newline and comes back as "YWJj",
        // while a name longer than 57 bytes keeps an inner line break.
        return Base64.encodeToString(this.userName.getBytes(), Base64.DEFAULT).trim();
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * 登录密码 --- 明文
     */
    public String getUserPassword() {
        return userPassword;
    }

    /**
     * 登录密码 --- 密文（Base64编码）
     */
    public String getEncodeUserPassword() {
        if (Utils.isEmpty(userPassword)) {
            return "";
        }
        // Same encoding as the user name, so a password longer than 57 bytes also keeps an inner
        // line break.
        return Base64.encodeToString(this.userPassword.getBytes(), Base64.DEFAULT).trim();
    }

    public void setUserPassword(String userPassword) {
        this.userPassword = userPassword;
    }

    /**
     * 用户ID
     */
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * 采税---用户甲ID
     */
    public String getCaiShuiUserId() {
        return caiShuiUserId;
    }

    public void setCaiShuiUserId(String caiShuiUserId) {
        this.caiShuiUserId = caiShuiUserId;
    }

    /**
     * 薪筹---用户乙ID
     */
    public String getXinChouUserId() {
        return xinChouUserId;
    }

    public void setXinChouUserId(String xinChouUserId) {
        this.xinChouUserId = xinChouUserId;
    }

    /**
     * 人力云---用户丙ID
     */
    public String getHrYunUserId() {
        return hrYunUserId;
    }

    public void setHrYunUserId(String hrYunUserId) {
        this.hrYunUserId = hrYunUserId;
    }

    /**
     * 社保时光---用户丁ID
     */
    public String getSheBaoUserId() {
        return sheBaoUserId;
    }

    public void setSheBaoUserId(String sheBaoUserId) {
        this.sheBaoUserId = sheBaoUserId;
    }


    /**
     * 用户是否登录
     */
    public boolean isLogin() {
        // The two checks use different helpers, StringUtils for the token and Utils for the ID; if
        // either one reports empty, the result is false.
        return (!StringUtils.isEmpty(sessionToken)) && (!Utils.isEmpty(userId));
    }

    /**
     * 企业ID
     */
    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    /**
     * 企业名称
     */
    public String getCompanyName() {
        return companyName;
    }


    /**
     * Stores the name as given, with no trimming or null check.
     */
    public void setCompanyName(String cName) {
        this.companyName = cName;

    }

    /**
     * 是否设置安全密码
     *
     * @return true-设置，false-未设置
     */
    public boolean isSetSecurityPwd() {
        // False on any new entity, including the blank one User creates when nothing is stored and
        // the one it builds on logout.
        return isSetSecurityPwd;
    }

    public void setIsSetSecurityPwd(boolean isSet) {
        this.isSetSecurityPwd = isSet;
    }
}
