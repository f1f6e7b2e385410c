/*
 * Image carousel: ViewPager pages filled by the image loader, with a bottom bar holding a title
 * and one dot per page. The setters only store settings; start() turns them into pages and dots,
 * so it must run after them and again after any change. Every page change, by swipe or by the
 * auto-play task, goes through showPage to update the title and dots. Auto-play runs on a
 * main-thread Handler and pauses while a finger is down.
 */
package com.android.zhongzhi.view.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.zhongzhi.adapter.MYViewPagerAdapter;
import com.android.zhongzhi.util.DisplayUtil;
import com.android.zhongzhi.view.banner.listener.OnBannerListener;
import com.android.zhongzhi.view.banner.loader.HomeNewsLooperImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：每张图一页，底部一条栏显示当前标题和页码圆点，可自动轮播。Configure with the setters,
 * then call start().
 */
public class Banner extends FrameLayout {

    /** setBannerStyle: the bottom bar shows the title as well as the dots (else dots only). */
    public static final int STYLE_TITLE_AND_DOTS = 5;
    /** setIndicatorGravity: dots at the right end of the bar (else centred). */
    public static final int INDICATOR_RIGHT = 7;

    private final ViewPager viewPager;
    private final LinearLayout bar;
    private final TextView titleView;
    private final LinearLayout dotsLayout;
    /**
     * A main-looper Handler, so playTask changes pages on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Empty defaults let start() run before setImages, producing no pages.
     */
    private List<?> images = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private HomeNewsLooperImageLoader imageLoader;
    private OnBannerListener listener;
    /**
     * 0 by default, so without the setters the bar shows dots only, centred.
     */
    private int bannerStyle;
    private int indicatorGravity;
    private boolean autoPlay = true;
    /**
     * Milliseconds before the first page turn and between later ones.
     */
    private int delayTime = 2000;

    private final Runnable playTask = new Runnable() {
        @Override
        public void run() {
            int count = images.size();
            if (count > 1) {
                // Wraps from the last page back to 0, jumping there without animation; with 3
                // images the order is 0, 1, 2, 0.
                int next = (viewPager.getCurrentItem() + 1) % count;
                viewPager.setCurrentItem(next, next != 0);
                // Reposts itself only while there are at least two pages, so with one page or none
                // the loop ends.
                handler.postDelayed(this, delayTime);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        // Added first so the bar, added later, is drawn over it.
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        int pad = DisplayUtil.dip2px(context, 8);
        bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setPadding(pad, pad / 2, pad, pad / 2);
        bar.setBackgroundColor(0x44000000);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setSingleLine();
        // Zero width with weight 1 makes the title take all the space beside the dots.
        bar.addView(titleView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        dotsLayout = new LinearLayout(context);
        bar.addView(dotsLayout);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        // Both swipes and setCurrentItem calls report here, keeping the title and dots in step.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
    }

    public void setImageLoader(HomeNewsLooperImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setBannerStyle(int bannerStyle) {
        this.bannerStyle = bannerStyle;
    }

    /** 轮播项，每项经 image loader 显示为一页 */
    public void setImages(List<?> images) {
        this.images = images;
    }

    /** 标题，与轮播项一一对应 */
    public void setBannerTitles(List<String> titles) {
        this.titles = titles;
    }

    public void isAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /** 每页停留的毫秒数 */
    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    public void setIndicatorGravity(int indicatorGravity) {
        this.indicatorGravity = indicatorGravity;
    }

    public void setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
    }

    /**
     * Builds the pages from the current settings, shows the first one and starts auto-play.
     */
    public void start() {
        ArrayList<View> pages = new ArrayList<>();
        dotsLayout.removeAllViews();
        int size = DisplayUtil.dip2px(getContext(), 6);
        for (int i = 0; i < images.size(); i++) {
            // Final copy of the index for the click listener, which reports this page's position.
            final int position = i;
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // imageLoader must be set before start() whenever there are images.
            imageLoader.displayImage(images.get(i), imageView);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.OnBannerClick(position);
                    }
                }
            });
            pages.add(imageView);

            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            // Half a dot's width of space before each dot keeps them apart.
            lp.leftMargin = size / 2;
            dotsLayout.addView(dot, lp);
        }
        // bannerStyle is read only here, so a later setBannerStyle needs another start().
        titleView.setVisibility(bannerStyle == STYLE_TITLE_AND_DOTS ? VISIBLE : GONE);
        // With the title shown it takes the free space, so the dots sit at the right anyway.
        bar.setGravity(Gravity.CENTER_VERTICAL
                | (indicatorGravity == INDICATOR_RIGHT ? Gravity.END : Gravity.CENTER_HORIZONTAL));

        MYViewPagerAdapter adapter = new MYViewPagerAdapter();
        adapter.setViews(pages);
        viewPager.setAdapter(adapter);
        // Setting the adapter does not report page 0 as selected, so the first title and dots are
        // drawn directly.
        showPage(0);
        startAutoPlay();
    }

    private void showPage(int position) {
        // With fewer titles than images, pages past the last title keep showing the last one set.
        if (position < titles.size()) {
            titleView.setText(titles.get(position));
        }
        for (int i = 0; i < dotsLayout.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            // Each dot gets a new oval; the current page's is white, the rest semi-transparent
            // white.
            dot.setColor(i == position ? Color.WHITE : 0x88FFFFFF);
            dotsLayout.getChildAt(i).setBackground(dot);
        }
    }

    /** Starts (or restarts) turning the pages if auto-play is on. */
    public void startAutoPlay() {
        // Removing first keeps at most one pending task, so repeated calls do not make pages turn
        // faster.
        handler.removeCallbacks(playTask);
        if (autoPlay) {
            handler.postDelayed(playTask, delayTime);
        }
    }

    public void stopAutoPlay() {
        handler.removeCallbacks(playTask);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Auto-play pauses while the user touches the banner.
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            stopAutoPlay();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            startAutoPlay();
        }
        // Touches still reach the ViewPager; only the timer is paused or restarted.
        return super.dispatchTouchEvent(ev);
    }
}
