/*
 * Paged result of NewsCarouselMapInfo entries; unlike ApplyListResp and similar responses,
 * totalPage here is an int rather than a String.
 */
package com.android.zhongzhi.bean.response;

import com.android.zhongzhi.bean.NewsCarouselMapInfo;
import com.android.zhongzhi.net.BaseResponse;

import java.util.List;

//获取新闻
public class GetNewsListResp extends BaseResponse {
    public List<NewsCarouselMapInfo> dataList;      //查询结果
    public int total;       //数据总量
    public int totalPage;       //总页数

}
