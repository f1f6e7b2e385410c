package com.android.zhongzhi.bean;

import java.io.Serializable;

/**
 * One laws entry of JsonAllInfo. No caller reads its fields; it is Serializable because its holder is.
 */
public class LawsInfo implements Serializable {
}
