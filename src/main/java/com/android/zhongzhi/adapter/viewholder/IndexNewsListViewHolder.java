/*
 * Caches the image, title, publish time and content views of one news row. Each view is looked up
 * once in the constructor, so binding code can set them directly without repeated findViewById
 * calls.
 */
package com.android.zhongzhi.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.zhongzhi.R;
import com.android.zhongzhi.base.BaseListAdapter;

public class IndexNewsListViewHolder extends BaseListAdapter.ViewHolder {
    public ImageView newsImageIv;
    public TextView newsTitle;
    public TextView publishTime;
    public TextView contentTv;

    public IndexNewsListViewHolder(View convertView) {
        super(convertView);
        // A missing id leaves a field null, and a view of another type makes the cast throw
        // ClassCastException.
        newsImageIv = (ImageView) convertView.findViewById(R.id.iv_news_image);
        newsTitle = (TextView) convertView.findViewById(R.id.tv_news_title);
        publishTime = (TextView) convertView.findViewById(R.id.tv_news_publish_time);
        contentTv = (TextView) convertView.findViewById(R.id.tv_new_content);
    }
}
