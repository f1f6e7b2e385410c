/*
 * Serializable page of OthersApply entries, with totalPage giving the page count; the list is null
 * until filled.
 */
package com.android.zhongzhi.bean;

import java.io.Serializable;
import java.util.List;

/**
 * @ClassName: OthersApplyRecord
 * @Description: 他人申请记录列表
 */

public class OthersApplyRecord implements Serializable {

    public List<OthersApply> dataList;
    public int totalPage;
}
