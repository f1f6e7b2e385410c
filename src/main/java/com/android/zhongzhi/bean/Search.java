package com.android.zhongzhi.bean;

import java.io.Serializable;

/**
 * One search result of JsonNewsMore's category lists. No caller reads its fields; it is Serializable because its holder is.
 */
public class Search implements Serializable {
}
