/*
 * Result of an image upload: the attachment id and its url.
 */
package com.android.zhongzhi.bean;

import java.io.Serializable;

public class UploadImageResult implements Serializable {
	public String attachId;
	public String url;
}
