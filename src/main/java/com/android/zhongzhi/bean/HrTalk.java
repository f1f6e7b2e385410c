package com.android.zhongzhi.bean;

import java.io.Serializable;

/**
 * One HR talk entry of JsonAllInfo. No caller reads its fields; it is Serializable because its holder is.
 */
public class HrTalk implements Serializable {
}
