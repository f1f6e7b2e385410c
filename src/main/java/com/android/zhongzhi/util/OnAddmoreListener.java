/*
 * Callback that IsListViewBottom invokes when its list stops scrolling at the last item.
 */
package com.android.zhongzhi.util;

public interface  OnAddmoreListener{
		/**
		 * 加载更多
		 */
		public void Addmore();
	}
