package com.ralmevio.fitness.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * LinearLayout that watches a view inside a ScrollView: once the scroll has carried the view's top
 * past the scroll view's top edge, it reports onViewShow (the screen shows its fixed copy of the
 * view); when the view is back in sight, onViewGone. Each change is reported once.
 */
public class ViewAllShowLinearLayout extends LinearLayout {

    public interface ViewSwitchListener {
        void onViewShow();

        void onViewGone();
    }

    private View mWatched;
    private ScrollView mScrollView;
    private ViewSwitchListener mListener;
    private Boolean mShown;

    public ViewAllShowLinearLayout(Context context) {
        super(context);
    }

    public ViewAllShowLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initData(View watched, ScrollView scrollView, ViewSwitchListener listener) {
        mWatched = watched;
        mScrollView = scrollView;
        mListener = listener;
        mShown = null;
        if (mWatched == null || mScrollView == null) {
            return;
        }
        mScrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                check();
            }
        });
        mScrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                check();
            }
        });
        check();
    }

    /** Top of the watched view within the scroll view's content. */
    private int watchedTop() {
        int top = 0;
        View v = mWatched;
        while (v != null && v != mScrollView) {
            top += v.getTop();
            ViewParent p = v.getParent();
            v = p instanceof View ? (View) p : null;
        }
        return top;
    }

    private void check() {
        if (mListener == null) {
            return;
        }
        boolean shown = mScrollView.getScrollY() > watchedTop();
        if (mShown == null || mShown != shown) {
            mShown = shown;
            if (shown) {
                mListener.onViewShow();
            } else {
                mListener.onViewGone();
            }
        }
    }
}
