package com.android.zhongzhi.activity;

import com.android.zhongzhi.waikan.NewsDetails;

/**
 * Shows a web page: a news article, the user agreement or the tax rules. It is NewsDetails (same
 * layout, same "url" and "title" extras), except that its callers pass the whole address.
 */
public class NewsDetailActivity extends NewsDetails {

    @Override
    protected String pageUrl(String url) {
        return url;
    }
}
