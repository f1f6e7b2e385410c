package com.android.zhongzhi.bean;

import java.io.Serializable;

/**
 * One entry of JsonNewsMore's dataList. No caller reads its fields; it is Serializable because its holder is.
 */
public class NewsMore implements Serializable {
}
