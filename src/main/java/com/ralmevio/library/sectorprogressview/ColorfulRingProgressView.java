/*
 * Draws a ring progress indicator: a full-circle track first, then a stroked arc whose sweep is
 * the percentage of 360 degrees, coloured by a sweep gradient. setPercent clamps and stores the
 * value and asks for a redraw. onSizeChanged computes the oval and builds the rotated gradient
 * once per size, and onDraw only reads those two. The shader depends on the view's centre, so it
 * has to be rebuilt whenever the size changes.
 */
package com.ralmevio.library.sectorprogressview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A ring whose coloured arc, shaded from one colour to another, shows a percentage clockwise from
 * 12 o'clock over a grey track.
 */
public class ColorfulRingProgressView extends View {

    private static final int START_COLOR = Color.parseColor("#FFC400");
    private static final int END_COLOR = Color.parseColor("#FF3D00");

    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    /**
     * Stroke width in pixels, 8dp converted with the display density. Both paints use it, and it
     * is subtracted from the oval size so the stroke stays inside the view.
     */
    private final float mStroke;
    private float mPercent;

    public ColorfulRingProgressView(Context context) {
        this(context, null);
    }

    public ColorfulRingProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mStroke = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        mTrackPaint.setStyle(Paint.Style.STROKE);
        mTrackPaint.setStrokeWidth(mStroke);
        mTrackPaint.setColor(Color.parseColor("#E0E0E0"));
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(mStroke);
        mRingPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * @param percent 0 to 100
     */
    public void setPercent(float percent) {
        // Clamped to 0..100: 150 becomes 100 and -5 becomes 0.
        mPercent = Math.max(0, Math.min(100, percent));
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The stroke is centred on the oval's edge, so half of it lies outside the oval;
        // subtracting the full stroke width keeps that half inside the padded square. Example: a
        // 200 by 120 px view with no padding and an 8 px stroke gives size 112.
        float size = Math.min(w - getPaddingLeft() - getPaddingRight(), h - getPaddingTop() - getPaddingBottom()) - mStroke;
        float cx = getPaddingLeft() + (w - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (h - getPaddingTop() - getPaddingBottom()) / 2f;
        mOval.set(cx - size / 2, cy - size / 2, cx + size / 2, cy + size / 2);
        SweepGradient shader = new SweepGradient(cx, cy, START_COLOR, END_COLOR);
        // The gradient starts at 3 o'clock; turn it so it starts where the arc does.
        Matrix m = new Matrix();
        m.setRotate(-90, cx, cy);
        shader.setLocalMatrix(m);
        mRingPaint.setShader(shader);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawArc(mOval, 0, 360, false, mTrackPaint);
        if (mPercent > 0) {
            // Canvas angles count clockwise from 3 o'clock, so -90 starts the arc at 12 o'clock;
            // 50 percent sweeps 180 degrees.
            canvas.drawArc(mOval, -90, 360 * mPercent / 100f, false, mRingPaint);
        }
    }
}
