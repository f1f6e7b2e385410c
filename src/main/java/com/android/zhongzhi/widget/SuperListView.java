package com.android.zhongzhi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.zhongzhi.util.DisplayUtil;

/**
 * ListView with pull-down refresh and load-more. Pulling the list down from its top past the header
 * height and releasing calls OnPullDownRefreshListener; the owner calls onRefreshComplete when
 * done. While more pages exist (see setLastPage/cancelLastPage) the footer shows the loading text,
 * and reaching it calls OnLoadMoreListener; the owner calls onLoadMoreComplete when done. On the
 * last page the footer shows the bottom tip instead.
 */
public class SuperListView extends ListView {

    private OnPullDownRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;

    private final LinearLayout header;
    private final int headerHeight;
    private boolean refreshing;
    private boolean pulling;
    private float startY = -1;

    private final LinearLayout footer;
    private final ProgressBar footerProgress;
    private final TextView footerText;
    private String loadingText;
    private boolean clickToLoad;
    private boolean autoLoad = true;
    private boolean showBottomTip;
    private String bottomTip;
    private boolean lastPage;
    private boolean loadingMore;

    public SuperListView(Context context) {
        this(context, null);
    }

    public SuperListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerHeight = DisplayUtil.dip2px(context, 60);
        header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER);
        header.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        header.addView(new ProgressBar(context));
        addHeaderView(header, null, false);

        int pad = DisplayUtil.dip2px(context, 12);
        footer = new LinearLayout(context);
        footer.setGravity(Gravity.CENTER);
        footer.setPadding(pad, pad, pad, pad);
        footerProgress = new ProgressBar(context);
        int size = DisplayUtil.dip2px(context, 20);
        footer.addView(footerProgress, new LinearLayout.LayoutParams(size, size));
        footerText = new TextView(context);
        footerText.setPadding(pad / 2, 0, 0, 0);
        footer.addView(footerText);
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickToLoad) {
                    loadMore();
                }
            }
        });
        addFooterView(footer, null, false);
        updateFooter();

        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The footer came into view, with data rows above it.
                if (autoLoad && totalItemCount > getHeaderViewsCount() + getFooterViewsCount()
                        && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            loadMore();
                        }
                    });
                }
            }
        });
    }

    /**
     * @param loadingTextRes text shown in the footer while more pages exist
     * @param clickToLoad    a tap on the footer loads the next page
     * @param autoLoad       scrolling to the footer loads the next page
     */
    public void setFooterStyle(int loadingTextRes, boolean clickToLoad, boolean autoLoad) {
        this.loadingText = getContext().getString(loadingTextRes);
        this.clickToLoad = clickToLoad;
        this.autoLoad = autoLoad;
        updateFooter();
    }

    /**
     * @param show whether the footer shows tip on the last page (else it is empty there)
     */
    public void setBottomTip(boolean show, String tip) {
        this.showBottomTip = show;
        this.bottomTip = tip;
        updateFooter();
    }

    /** No more pages: load-more stops and the footer shows the bottom tip. */
    public void setLastPage() {
        lastPage = true;
        updateFooter();
    }

    /** More pages exist again. */
    public void cancelLastPage() {
        lastPage = false;
        updateFooter();
    }

    public void setOnRefreshListener(OnPullDownRefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    public void onRefreshComplete() {
        refreshing = false;
        setHeaderHeight(0);
    }

    public void onLoadMoreComplete() {
        loadingMore = false;
    }

    private void loadMore() {
        if (loadMoreListener != null && !lastPage && !loadingMore && !refreshing) {
            loadingMore = true;
            loadMoreListener.onLoadMore();
        }
    }

    private void updateFooter() {
        footerProgress.setVisibility(lastPage ? GONE : VISIBLE);
        footerText.setText(lastPage ? (showBottomTip ? bottomTip : null) : loadingText);
        footer.setVisibility(lastPage && !showBottomTip ? GONE : VISIBLE);
    }

    private void setHeaderHeight(int height) {
        LayoutParams lp = (LayoutParams) header.getLayoutParams();
        lp.height = Math.max(0, height);
        header.setLayoutParams(lp);
    }

    private boolean isAtTop() {
        return getFirstVisiblePosition() == 0
                && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (refreshListener == null || refreshing) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (isAtTop()) {
                    if (startY < 0) {
                        startY = ev.getY();
                    }
                    float dy = ev.getY() - startY;
                    if (dy > 0) {
                        if (!pulling) {
                            // The list stops tracking this touch, so the release is not a tap.
                            pulling = true;
                            MotionEvent cancel = MotionEvent.obtain(ev);
                            cancel.setAction(MotionEvent.ACTION_CANCEL);
                            super.onTouchEvent(cancel);
                            cancel.recycle();
                        }
                        setHeaderHeight((int) (dy / 2));
                        return true;
                    }
                } else {
                    startY = -1;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                startY = -1;
                if (pulling) {
                    pulling = false;
                    if (header.getLayoutParams().height >= headerHeight) {
                        refreshing = true;
                        setHeaderHeight(headerHeight);
                        refreshListener.onRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    public interface OnPullDownRefreshListener {
        void onRefresh();
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
