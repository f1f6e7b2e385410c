/*
 * Holds one shared int setting, SCREEN_RELEASE_TIME, fixed at 500.
 */
package com.android.zhongzhi.config;

public class IConfig
{
    public static final int SCREEN_RELEASE_TIME = 500;
}
