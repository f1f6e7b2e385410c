/*
 * Action strings for app-wide broadcasts about login state change, successful registration and
 * lost login; sender and receiver must use the same constant.
 */
package com.android.zhongzhi.constants;

public class BroadcastConstants
{

    /**
     * 登录状态变化广播
     */
    public static final String BROADCAST_ACTION_LOGIN_STATE_CHANGE = "ciic.broadcast.action.login.state.change";

	/**
	 * 注册成功广播
	 */
	public static final String BROADCAST_ACTION_REGISTER_STATE_SUCCESS = "ciic.broadcast.action.register.state.success";


    /**
     * 登录状态失效广播
     */
    public static final String BROADCAST_ACTION_LOGIN_STATE_LOSE = "ciic.broadcast.action.login.state.lose";
}
