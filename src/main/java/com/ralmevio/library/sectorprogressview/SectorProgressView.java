/*
 * Draws a pie-style indicator: a full background disc, then a wedge from the centre whose sweep is
 * the percentage of 360 degrees. setPercent clamps the value and invalidates. onDraw recomputes
 * the largest centred square inside the padding on every draw, so no size callback is needed.
 */
package com.ralmevio.library.sectorprogressview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A disc whose filled sector shows a percentage, clockwise from 12 o'clock.
 */
public class SectorProgressView extends View {

    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private float mPercent;

    public SectorProgressView(Context context) {
        this(context, null);
    }

    public SectorProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBgPaint.setColor(Color.parseColor("#E0E0E0"));
        mFgPaint.setColor(Color.parseColor("#FF8A00"));
    }

    /**
     * @param percent 0 to 100
     */
    public void setPercent(float percent) {
        // Values outside 0..100 are clamped, so the sweep never exceeds a full circle.
        mPercent = Math.max(0, Math.min(100, percent));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        // Centres the square along the longer axis: a 300 by 200 px view without padding gives
        // size 200 and left 50.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        mOval.set(left, top, left + size, top + size);
        canvas.drawOval(mOval, mBgPaint);
        // useCenter true closes the arc through the centre, giving a wedge rather than a ring
        // segment. At 0 percent the sweep is 0 and only the background disc shows.
        canvas.drawArc(mOval, -90, 360 * mPercent / 100f, true, mFgPaint);
    }
}
