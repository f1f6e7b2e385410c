/*
 * Serializable description of one collected field, holding its type, id, name, hint, checks,
 * value, images, options and attachment ids.
 */
package com.android.zhongzhi.bean;

import com.android.zhongzhi.util.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @ClassName: InfoCollectItem
 * @Description: 信息采集项
 */
public class InfoCollectItem implements Serializable {
    public String itemType;
    public String itemId;
    public String itemName;
    public String tip;  // 提示信息
    public String entryIsDisplayTitle; // 入职信息是否显示标题
    public String itemNotnull;  // 是否非空
    public String regularCheck; // 校验规则
    public String value;
    public String maxCount; // 图片数量限制
    public List<String> imageList;  // 图片列表
    public List<CodeItem> codeList; // 选项列表
    public String readOnly; // 是否只读

    // 附件类型（itemType 为 "14"）的value是以逗号分隔的fileId
    public List<String> attachIdList = new ArrayList<>();

    /**
     * Only when itemType is "14" and Utils.isEmpty reports the value as non-empty is attachIdList
     * rebuilt by splitting on commas; for example, "f1,f2" gives [f1, f2]. Otherwise the list
     * keeps its previous contents, and assigning the value field directly skips this step.
     */
    public void setValue(String value){
        this.value = value;
        if ("14".equals(itemType) && !Utils.isEmpty(value)) {
            attachIdList.clear();
            attachIdList.addAll(Arrays.asList(value.split(",")));
        }
    }
}
