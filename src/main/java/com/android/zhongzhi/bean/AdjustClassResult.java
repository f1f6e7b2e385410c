/*
 * Holds a className together with its list of AdjustClass shift options.
 */
package com.android.zhongzhi.bean;

import java.io.Serializable;
import java.util.List;

public class AdjustClassResult implements Serializable {

	public String className;

	public List<AdjustClass> dataList;

}
