/*
 * A scrolling view whose one child is a vertical column holding the zoom helper's header container
 * first and an optional content view below it. Every touch goes through the helper before the
 * ScrollView sees it. While the pull-down zoom owns the gesture, the scroll view gets one cancel
 * event and then nothing more. Scroll offsets drive the parallax shift of the header's content.
 */
package com.ralmevio.fitness.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * ScrollView holding a zoomable header (a zoom view with a header view on top) above a content
 * view. Pulling down at the top enlarges the header (see PullZoomHelper); with parallax on, the
 * header scrolls away at half speed.
 */
public class PullToZoomScrollViewEx extends ScrollView {

    private final PullZoomHelper mZoom;
    private final LinearLayout mRoot;
    private View mContentView;
    private boolean mParallax;

    public PullToZoomScrollViewEx(Context context) {
        this(context, null);
    }

    public PullToZoomScrollViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With overscroll off, a pull at the top shows no edge effect, only the header growing.
        setOverScrollMode(OVER_SCROLL_NEVER);
        mRoot = new LinearLayout(context);
        mRoot.setOrientation(LinearLayout.VERTICAL);
        // ScrollView takes a single direct child, so the header and the content share this column.
        addView(mRoot, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mZoom = new PullZoomHelper(context);
        mRoot.addView(mZoom.container, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setHeaderView(View headerView) {
        mZoom.setHeaderView(headerView);
    }

    public void setZoomView(View zoomView) {
        mZoom.setZoomView(zoomView);
    }

    /**
     * Replaces any previous content view, and null just removes it. The view is added after the
     * header container, so it sits below the header.
     */
    public void setScrollContentView(View contentView) {
        if (mContentView != null) {
            mRoot.removeView(mContentView);
        }
        mContentView = contentView;
        if (contentView != null) {
            mRoot.addView(contentView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public void setParallax(boolean parallax) {
        mParallax = parallax;
        if (!parallax) {
            // Turning parallax off puts the header's content back where an unscrolled view has it.
            mZoom.container.scrollTo(0, 0);
        }
    }

    public void setHeaderLayoutParams(LinearLayout.LayoutParams layoutParams) {
        mZoom.setHeaderLayoutParams(layoutParams);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // For t = 100 the container moves up 100 with the scroll while its content is shifted down
        // 50, so the content travels only 50.
        if (mParallax) {
            // The header's content moves down by half the scroll, i.e. leaves at half speed.
            mZoom.container.scrollTo(0, -t / 2);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The helper sees the event first, and atTop lets a zoom start only when the scroll
        // position is 0.
        if (mZoom.onTouch(ev, getScrollY() == 0)) {
            if (mZoom.takeStarted()) {
                // Once per zoom, a copy of the event turned into a cancel ends the ScrollView's
                // own handling of the gesture. The copy is recycled, and ev is left to the caller.
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.dispatchTouchEvent(cancel);
                cancel.recycle();
            }
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }
}
