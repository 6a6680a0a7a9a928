package com.ralmevio.fitness.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * ListView whose first row (list position 0) is a zoomable header: a zoom view with a header view
 * on top. Pulling down at the top of the list enlarges the header; see PullZoomHelper.
 */
public class PullToZoomListViewEx extends ListView {

    private final PullZoomHelper mZoom;

    public PullToZoomListViewEx(Context context) {
        this(context, null);
    }

    public PullToZoomListViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        mZoom = new PullZoomHelper(context);
        mZoom.container.setLayoutParams(new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addHeaderView(mZoom.container);
    }

    public void setHeaderView(View headerView) {
        mZoom.setHeaderView(headerView);
    }

    public void setZoomView(View zoomView) {
        mZoom.setZoomView(zoomView);
    }

    public void setHeaderLayoutParams(AbsListView.LayoutParams layoutParams) {
        mZoom.setHeaderLayoutParams(layoutParams);
    }

    /** The list itself, which holds the rows. */
    public View getPullRootView() {
        return this;
    }

    private boolean isAtTop() {
        return getFirstVisiblePosition() == 0 && getChildCount() > 0 && getChildAt(0).getTop() >= getPaddingTop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mZoom.onTouch(ev, isAtTop())) {
            if (mZoom.takeStarted()) {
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
