/*
 * Serializable attachment record whose fields are filled from upper-case JSON keys through
 * fastjson JSONField names: attachment id, manage id, file name and file path.
 */
package com.android.zhongzhi.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class AttachInfo implements Serializable {

    @JSONField(name = "ATTACHMENT_ID")
    public String attachmentId;

    @JSONField(name = "ATTACHMANAGEID")
    public String attachManageId;

    @JSONField(name = "FILE_NAME")
    public String fileName;

    @JSONField(name = "FILE_PATH")
    public String filePath;
}
