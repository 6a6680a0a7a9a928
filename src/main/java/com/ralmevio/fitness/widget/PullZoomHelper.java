package com.ralmevio.fitness.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Header zoom shared by PullToZoomListViewEx and PullToZoomScrollViewEx. The header container
 * holds the zoom view (filling it) with the header view on top. Pulling down while the scrolling
 * view is at its top makes the container taller, so the zoom view (e.g. a centre-cropped image)
 * grows; on release it springs back to its resting height.
 */
class PullZoomHelper {

    private static final float FRICTION = 0.5f;

    final FrameLayout container;
    private View mZoomView;
    private View mHeaderView;
    private int mRestHeight;
    private final int mTouchSlop;
    private float mDownY;
    private float mStartY;
    private boolean mZooming;
    private boolean mJustStarted;
    private ValueAnimator mAnimator;

    PullZoomHelper(Context context) {
        container = new FrameLayout(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    void setZoomView(View zoomView) {
        if (mZoomView != null) {
            container.removeView(mZoomView);
        }
        mZoomView = zoomView;
        if (zoomView != null) {
            container.addView(zoomView, 0, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    void setHeaderView(View headerView) {
        if (mHeaderView != null) {
            container.removeView(mHeaderView);
        }
        mHeaderView = headerView;
        if (headerView != null) {
            container.addView(headerView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
    }

    void setHeaderLayoutParams(ViewGroup.LayoutParams lp) {
        mRestHeight = lp.height;
        container.setLayoutParams(lp);
    }

    private void setHeight(int height) {
        ViewGroup.LayoutParams lp = container.getLayoutParams();
        lp.height = height;
        container.setLayoutParams(lp);
    }

    /**
     * Feeds a touch event. Returns true while the gesture is a zoom; the caller then keeps the event
     * from its scrolling view.
     */
    boolean onTouch(MotionEvent ev, boolean atTop) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mZooming = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                if (!mZooming) {
                    if (!atTop || ev.getY() - mDownY <= mTouchSlop || container.getLayoutParams() == null) {
                        return false;
                    }
                    if (mAnimator != null) {
                        mAnimator.cancel();
                    }
                    if (mRestHeight <= 0) {
                        mRestHeight = container.getHeight();
                    }
                    mStartY = ev.getY();
                    mZooming = true;
                    mJustStarted = true;
                }
                setHeight(mRestHeight + (int) Math.max(0, (ev.getY() - mStartY) * FRICTION));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!mZooming) {
                    return false;
                }
                mZooming = false;
                springBack();
                return true;
        }
        return mZooming;
    }

    /** True once after a zoom gesture began: the scrolling view should cancel its own gesture. */
    boolean takeStarted() {
        boolean started = mJustStarted;
        mJustStarted = false;
        return started;
    }

    private void springBack() {
        mAnimator = ValueAnimator.ofInt(container.getHeight(), mRestHeight);
        mAnimator.setDuration(200);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setHeight((Integer) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }
}
