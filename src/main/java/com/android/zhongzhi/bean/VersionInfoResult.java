/*
 * Version information reply carrying a single content string, such as the update log.
 */
package com.android.zhongzhi.bean;

import java.io.Serializable;

/**
 * 版本信息实体类，包括版本更新日志信息
 */
public class VersionInfoResult implements Serializable {
    public String content;
}
