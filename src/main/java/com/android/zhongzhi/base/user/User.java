/*
 * Process-wide holder of the current user. getInstance loads a UserEntity from local storage
 * through Utils; if none is stored, it creates a blank one and saves it. The entity is kept in a
 * static field. Getters read that entity, and every setter changes one field and then writes the
 * whole entity back under the same directory and key. init must run before the first getInstance
 * so the storage calls get a context. logout replaces the entity with a blank one that keeps only
 * the user name.
 */
package com.android.zhongzhi.base.user;

import android.content.Context;

import com.android.zhongzhi.util.Utils;

import java.io.Serializable;

/**
 * 类的作用: 用户对象
 */

public class User implements Serializable {
    private static final String TAG = "userInfo";
    private static final String CACHE_DIR = "userCacheDir";//缓存的文件夹

    private static final long serialVersionUID = 1L;
    /**
     * Static, so it is not written when a User is serialized; persistence goes only through Utils.
     * The constructor is private and getInstance sets this right after creating the instance, so
     * every instance method sees a non-null entity.
     */
    private static UserEntity mUserEntity;
    private static User instance;

    private static Context mContext;

    private User() {
    }

    /**
     * 初始化缓存
     */
    public static boolean init(Context ctx) {
        if (ctx == null)
            return false;
        try {
            // Keeping the application context instead of the caller's avoids holding an activity
            // in a static field; any exception here is reported as false rather than thrown.
            mContext = ctx.getApplicationContext();
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * 单例 获取实例化对象
     */
    public static User getInstance() {
        // Loading happens once per process; later calls return the cached instance and do not
        // reread storage.
        if (instance == null) {
            instance = new User();
            //如果保存在本地的数据为空，则新建一个对象
            UserEntity userEntity = Utils.getDataFromLocal(mContext, CACHE_DIR, TAG, UserEntity.class);
            if (userEntity == null) {
                userEntity = new UserEntity();
                // Saved at once so that a stored entry exists from now on.
                Utils.saveDataStrToLocal(mContext, CACHE_DIR, TAG, userEntity);
            }
            mUserEntity = userEntity;
        }
        return instance;

    }

    /**
     * 保存用户信息
     */
    private void saveUserToCache() {
        Utils.saveDataStrToLocal(mContext, CACHE_DIR, TAG, mUserEntity);
    }

    /**
     * 登出
     */
    public void logout() {
        reset();
    }

    /**
     * 初始化
     */
    private void reset() {
        // Read before the entity is replaced. After reset, getUserName still returns the last
        // name, while sessionToken, userId and every other string field are null and
        // isSetSecurityPwd is false.
        String userName = getUserName();
        mUserEntity = new UserEntity();
        mUserEntity.setUserName(userName);
        saveUserToCache();
    }

    /**
     * 银行卡号
     *
     */
    public String getCardNo() {
        return mUserEntity.getCardNo();
    }

    /**
     * 全局账号
     */
    public String getAccountNo() {
        return mUserEntity.getAccountNo();
    }

    /**
     * 昵称
     */
    public String getNickName() {
        return mUserEntity.getNickName();
    }

    /**
     * 会话令牌
     */
    public String getSessionToken() {
        return mUserEntity.getSessionToken();
    }

    /**
     * 手机号
     */
    public String getPhoneNo() {
        return mUserEntity.getPhoneNo();
    }

    /**
     * 邮箱
     */
    public String getEmail() {
        return mUserEntity.getEmail();
    }

    /**
     * 真实姓名
     */
    public String getRealName() {
        return mUserEntity.getRealName();
    }

    /**
     * 身份证号
     */
    public String getIdentityNo() {
        return mUserEntity.getIdentityNo();
    }

    /**
     * 登录用户名 --- 明文
     */
    public String getUserName() {
        return mUserEntity.getUserName();
    }

    /**
     * 登录用户名 --- 密文
     */
    public String getEncodeUserName() {
        return mUserEntity.getEncodeUserName();
    }

    /**
     * 登录密码 --- 明文
     */
    public String getUserPassword() {
        return mUserEntity.getUserPassword();
    }

    /**
     * 登录密码 --- 密文
     */
    public String getEncodeUserPassword() {
        return mUserEntity.getEncodeUserPassword();
    }

    /**
     * 用户ID
     */
    public String getUserId() {
        return mUserEntity.getUserId();
    }

    /**
     * 采税---用户甲ID
     */
    public String getCaiShuiUserId() {
        return mUserEntity.getCaiShuiUserId();
    }

    /**
     * 薪筹---用户乙ID
     */
    public String getXinChouUserId() {
        return mUserEntity.getXinChouUserId();
    }

    /**
     * 人力云---用户丙ID
     */
    public String getHrYunUserId() {
        return mUserEntity.getHrYunUserId();
    }

    /**
     * 社保时光---用户丁ID
     */
    public String getSheBaoUserId() {
        return mUserEntity.getSheBaoUserId();
    }

    /**
     * 判断用户是否登录了
     */
    public boolean isLogin() {
        return mUserEntity.isLogin();
    }

    /**
     * 是否入驻
     *
     * @return true-已入驻，false-未入驻
     */
    public boolean isEntry() {
        // Putting "0" first makes the check null-safe: a status of "0" gives true, and "1" or null
        // gives false.
        return "0".equals(mUserEntity.getEntryStatus());
    }

    /**
     * 获取入驻状态
     *
     * @return 0：已入驻
     */
    public String getEntryStatus() {

        return mUserEntity.getEntryStatus();
    }

    public String getCompanyId() {

        return mUserEntity.getCompanyId();
    }

    public String getCompanyName() {

        return mUserEntity.getCompanyName();
    }

    /**
     * 是否设置了安全密码
     *
     * @return true-设置，false-未设置
     */
    public boolean isSetSecurityPwd() {
        return mUserEntity.isSetSecurityPwd();
    }


    public void setCardNo(String cardNo) {

        mUserEntity.setCardNo(cardNo);

        // Each setter saves the full entity, so setting the token and the user ID after a login
        // means two separate writes.
        saveUserToCache();

    }

    public void setAccountNo(String accountNo) {

        mUserEntity.setAccountNo(accountNo);

        saveUserToCache();

    }

    public void setNickName(String nickName) {

        mUserEntity.setNickName(nickName);

        saveUserToCache();

    }

    /**
     * isLogin needs both this token and the user ID to pass their emptiness checks, so both must
     * be set.
     */
    public void setSessionToken(String sessionToken) {

        mUserEntity.setSessionToken(sessionToken);

        saveUserToCache();

    }

    public void setEntryStatus(String status) {

        mUserEntity.setEntryStatus(status);

        saveUserToCache();

    }

    public void setPhoneNo(String phoneNo) {

        mUserEntity.setPhoneNo(phoneNo);

        saveUserToCache();

    }

    public void setEmail(String email) {

        mUserEntity.setEmail(email);

        saveUserToCache();

    }

    public void setRealName(String realName) {

        mUserEntity.setRealName(realName);

        saveUserToCache();

    }

    public void setIdentityNo(String identityNo) {

        mUserEntity.setIdentityNo(identityNo);

        saveUserToCache();

    }

    public void setUserName(String userName) {

        mUserEntity.setUserName(userName);

        saveUserToCache();

    }

    public void setUserPassword(String userPassword) {

        // Stored as given; getEncodeUserPassword derives its Base64 form from this value on each
        // call.
        mUserEntity.setUserPassword(userPassword);

        saveUserToCache();

    }

    public void setUserId(String userId) {

        mUserEntity.setUserId(userId);

        saveUserToCache();

    }

    public void setCaiShuiUserId(String caiShuiUserId) {

        mUserEntity.setCaiShuiUserId(caiShuiUserId);

        saveUserToCache();

    }

    public void setXinChouUserId(String xinChouUserId) {

        mUserEntity.setXinChouUserId(xinChouUserId);

        saveUserToCache();

    }

    public void setHrYunUserId(String hrYunUserId) {

        mUserEntity.setHrYunUserId(hrYunUserId);

        saveUserToCache();

    }

    public void setSheBaoUserId(String sheBaoUserId) {

        mUserEntity.setSheBaoUserId(sheBaoUserId);

        saveUserToCache();

    }

    public void setCompanyId(String id) {
        mUserEntity.setCompanyId(id);
        saveUserToCache();
    }

    public void setCompanyName(String name) {
        mUserEntity.setCompanyName(name);
        saveUserToCache();
    }

    public void setIsSetSecurityPwd(boolean isSet) {
        // Persisted like the string fields; logout returns it to false.
        mUserEntity.setIsSetSecurityPwd(isSet);
        saveUserToCache();
    }

}
