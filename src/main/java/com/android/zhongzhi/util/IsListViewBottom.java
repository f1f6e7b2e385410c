/*
 * Scroll listener that calls OnAddmoreListener.Addmore when a ListView stops scrolling with its
 * last item visible; setListener must run first, since it stores both references and registers
 * this object on the list.
 */
package com.android.zhongzhi.util;

import android.widget.AbsListView;
import android.widget.ListView;

//数据滚动到最下面时，执行加载更多
public class IsListViewBottom implements AbsListView.OnScrollListener{

	private OnAddmoreListener addMore;
	private ListView listView;
	
	public void setListener(OnAddmoreListener listener, ListView listView){
		this.addMore = listener;
		this.listView = listView;
		this.listView.setOnScrollListener(this);//给列表设置滚动监听
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE){
			// This fires on every idle stop at the bottom, so each repeated fling at the end calls
			// Addmore again; the list needs an adapter here.
			if (listView.getLastVisiblePosition() == (listView.getAdapter().getCount() -1)) {
				addMore.Addmore();
			}
		}
	}
	
}
