/*
 * Serializable version-check result: version, package url, system, app store id, and the upgrade
 * and latest flags kept as strings.
 */
package com.android.zhongzhi.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class CheckVersionResult implements Serializable {
	public String version;

	public String url; // 升级包地址

	public String system; // "app系统：ios,android",
	public String appstoreId;

	@JSONField(name = "isUpgrade")
	public String isUpgrade;

	@JSONField(name = "isLatest")
	public String isLatest;
}
