/*
 * Extends BaseResponse with a haveData boolean, a list of DeductionItems and three separate
 * DeductionInfoCollectItem lists named itemList, itemList2 and itemList3. haveData defaults to
 * false and the lists to null.
 */
package com.android.zhongzhi.bean.response;

import com.android.zhongzhi.bean.DeductionInfoCollectItem;
import com.android.zhongzhi.bean.DeductionItems;
import com.android.zhongzhi.net.BaseResponse;

import java.util.List;

public class DeductionItemsListResp extends BaseResponse {
    public boolean haveData;
    public List<DeductionItems> dataList;
    public List<DeductionInfoCollectItem> itemList;
    public List<DeductionInfoCollectItem> itemList2;
    public List<DeductionInfoCollectItem> itemList3;
}
