package com.android.zhongzhi.bean;

import java.io.Serializable;

/**
 * One advertisement entry of JsonAllInfo. No caller reads its fields; it is Serializable because its holder is.
 */
public class AdInfo implements Serializable {
}
