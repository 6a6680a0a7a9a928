/*
 * Draws a full grey ring, then a coloured arc from the top of sweep 360 × min(progress, max) /
 * max. The oval is the largest centred square, inset by half the stroke so the stroke stays inside
 * the view. The setters store the raw values and redraw; limiting to max happens only while
 * drawing.
 */
package com.ralmevio.fitness.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Circular progress: a grey ring with a coloured arc for progress / max, clockwise from 12
 * o'clock.
 */
public class ProgressCircle extends View {

    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private int mMax = 100;
    private int mProgress;

    public ProgressCircle(Context context) {
        this(context, null);
    }

    public ProgressCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = 6 * getResources().getDisplayMetrics().density;
        mTrackPaint.setStyle(Paint.Style.STROKE);
        mTrackPaint.setStrokeWidth(stroke);
        mTrackPaint.setColor(Color.parseColor("#DDDDDD"));
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeWidth(stroke);
        // Round caps reach half a stroke past each end of the arc.
        mArcPaint.setStrokeCap(Paint.Cap.ROUND);
        mArcPaint.setColor(Color.parseColor("#FF8A00"));
    }

    public void setMax(int max) {
        mMax = max;
        invalidate();
    }

    public void setProgress(int progress) {
        mProgress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = mTrackPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2 + half;
        float top = (getHeight() - size) / 2 + half;
        // A 200 by 100 view with a 12 px stroke gives size 100, half 6, and an oval from (56, 6)
        // to (144, 94).
        mOval.set(left, top, left + size - 2 * half, top + size - 2 * half);
        canvas.drawArc(mOval, 0, 360, false, mTrackPaint);
        // With max 0 or less, or no progress, only the ring shows; 30 of 100 sweeps 108 degrees,
        // and 150 of 100 is drawn as full.
        if (mMax > 0 && mProgress > 0) {
            canvas.drawArc(mOval, -90, 360f * Math.min(mProgress, mMax) / mMax, false, mArcPaint);
        }
    }
}
