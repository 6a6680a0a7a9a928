/*
 * A carousel that lays a row of dot images over the bottom of a ViewPager. setPages installs an
 * adapter that builds each page view from a new holder. Page changes repaint the dots, and the
 * pager's scroll state is recorded. startTurning posts a task on a main-thread handler that
 * advances one page per interval and reposts itself until stopTurning or detachment removes it.
 */
package com.ralmevio.library.convenientbanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner of pages on a ViewPager with a row of page dots. Pages come from holders made by a
 * CBViewHolderCreator; startTurning moves to the next page every interval, wrapping to the first.
 */
public class ConvenientBanner<T> extends RelativeLayout {

    public enum PageIndicatorAlign {
        ALIGN_PARENT_LEFT, ALIGN_PARENT_RIGHT, CENTER_HORIZONTAL
    }

    public enum Transformer {
        /** The plain ViewPager slide. */
        DefaultTransformer
    }

    private final ViewPager mViewPager;
    private final LinearLayout mIndicator;
    private final List<ImageView> mDots = new ArrayList<>();
    /**
     * Held by reference, not copied. The page count and the number of dots follow its size.
     */
    private List<T> mDatas = new ArrayList<>();
    private CBViewHolderCreator<? extends Holder<T>> mCreator;
    /**
     * Kept so that setPages can rebuild the dots for a new list.
     */
    private int[] mIndicatorIds;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * The delay between page turns, in milliseconds, as passed to postDelayed.
     */
    private long mTurningTime;
    /**
     * Cleared by stopTurning. A run that finds it false does not repost.
     */
    private boolean mTurning;

    private final Runnable mTurnTask = new Runnable() {
        @Override
        public void run() {
            if (!mTurning) {
                return;
            }
            int count = mDatas.size();
            // A page the user is dragging is left alone; the next tick moves on.
            if (count > 1 && mScrollState == ViewPager.SCROLL_STATE_IDLE) {
                // Wraps after the last page. With 3 pages, index 2 goes to (2 + 1) % 3 = 0,
                // smooth-scrolling back to the first page.
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % count, true);
            }
            // Reposts even when no page moved, so turning carries on after a drag ends.
            mHandler.postDelayed(this, mTurningTime);
        }
    };
    /**
     * Updated by the page listener and read by the turn task each time it runs.
     */
    private int mScrollState = ViewPager.SCROLL_STATE_IDLE;

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        // generateViewId gives an id unique among generated ids, so the pager has an id to save
        // its view state under.
        mViewPager.setId(View.generateViewId());
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicator = new LinearLayout(context);
        mIndicator.setOrientation(LinearLayout.HORIZONTAL);
        int pad = dp(10);
        mIndicator.setPadding(pad, pad, pad, pad);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        // The dots start centred at the bottom, and setPageIndicatorAlign can move them.
        lp.addRule(CENTER_HORIZONTAL);
        addView(mIndicator, lp);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                mScrollState = state;
            }
        });
    }

    private int dp(float v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    public ConvenientBanner setPages(CBViewHolderCreator<? extends Holder<T>> holderCreator, List<T> datas) {
        mCreator = holderCreator;
        mDatas = datas;
        // Each call creates a fresh adapter, so the pager shows the new list.
        mViewPager.setAdapter(new BannerAdapter());
        // Dots are rebuilt here when an indicator was set earlier, so their count matches the new
        // list.
        if (mIndicatorIds != null) {
            setPageIndicator(mIndicatorIds);
        }
        return this;
    }

    /**
     * @param pageIndicatorId drawable of a dot, then drawable of the current page's dot
     */
    public ConvenientBanner setPageIndicator(int[] pageIndicatorId) {
        mIndicatorIds = pageIndicatorId;
        mIndicator.removeAllViews();
        mDots.clear();
        // Adds one dot per item of the current list. With no pages set yet, there are none.
        for (int i = 0; i < mDatas.size(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(dp(4), 0, dp(4), 0);
            mDots.add(dot);
            mIndicator.addView(dot);
        }
        selectDot(mViewPager.getCurrentItem());
        return this;
    }

    public ConvenientBanner setPageIndicatorAlign(PageIndicatorAlign align) {
        LayoutParams lp = (LayoutParams) mIndicator.getLayoutParams();
        // Passing 0 removes a rule, so only the chosen alignment stays set.
        lp.addRule(ALIGN_PARENT_LEFT, align == PageIndicatorAlign.ALIGN_PARENT_LEFT ? TRUE : 0);
        lp.addRule(ALIGN_PARENT_RIGHT, align == PageIndicatorAlign.ALIGN_PARENT_RIGHT ? TRUE : 0);
        lp.addRule(CENTER_HORIZONTAL, align == PageIndicatorAlign.CENTER_HORIZONTAL ? TRUE : 0);
        mIndicator.setLayoutParams(lp);
        return this;
    }

    public ConvenientBanner setPageTransformer(Transformer transformer) {
        // DefaultTransformer is the ViewPager's own slide, i.e. no page transformer.
        mViewPager.setPageTransformer(false, null);
        return this;
    }

    public ConvenientBanner startTurning(long turningTime) {
        // Stopping first drops any pending tick, so at most one turn task is queued.
        stopTurning();
        mTurningTime = turningTime;
        mTurning = true;
        mHandler.postDelayed(mTurnTask, turningTime);
        return this;
    }

    public void stopTurning() {
        mTurning = false;
        mHandler.removeCallbacks(mTurnTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Pending ticks are dropped when the view leaves the window. mTurning stays set, and a new
        // startTurning call starts the cycle again.
        mHandler.removeCallbacks(mTurnTask);
        super.onDetachedFromWindow();
    }

    private void selectDot(int position) {
        // Both drawables are needed: index 0 for ordinary dots and index 1 for the current page's
        // dot.
        if (mIndicatorIds == null || mIndicatorIds.length < 2) {
            return;
        }
        for (int i = 0; i < mDots.size(); i++) {
            mDots.get(i).setImageResource(i == position ? mIndicatorIds[1] : mIndicatorIds[0]);
        }
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mDatas == null ? 0 : mDatas.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page is keyed by its own view, since instantiateItem returns that view.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Uses a new holder per instantiation, so a page that is destroyed and rebuilt gets a
            // fresh holder and view.
            Holder<T> holder = mCreator.createHolder();
            View view = holder.createView(getContext());
            holder.UpdateUI(getContext(), position, mDatas.get(position));
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
