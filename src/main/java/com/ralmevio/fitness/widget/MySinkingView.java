/*
 * Clips to a circle, paints a translucent rectangle from the bottom of the circle up to the level
 * set by the percentage, then draws the border ring and the rounded percentage in the middle.
 * setPercent clamps the value into a volatile field and posts an invalidate; onDraw reads the
 * field once, so one frame uses one value.
 */
package com.ralmevio.fitness.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Round gauge filled with "water" up to a percentage, with the percentage written in the middle.
 * setPercent may be called from any thread.
 */
public class MySinkingView extends View {

    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mWaterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mClip = new Path();
    private volatile float mPercent;

    public MySinkingView(Context context) {
        this(context, null);
    }

    public MySinkingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(2 * density);
        mBorderPaint.setColor(Color.parseColor("#29B6F6"));
        // The border's blue with an alpha byte in front, so the water is translucent.
        mWaterPaint.setColor(Color.parseColor("#8029B6F6"));
        mTextPaint.setColor(Color.parseColor("#0277BD"));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
    }

    /**
     * @param percent 0 to 1
     */
    public void setPercent(float percent) {
        // Clamped: 1.3 becomes 1 and -0.2 becomes 0.
        mPercent = Math.max(0f, Math.min(1f, percent));
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Inset by the stroke width so the border stays inside the view; a view too small for that
        // draws nothing.
        float r = Math.min(getWidth(), getHeight()) / 2f - mBorderPaint.getStrokeWidth();
        if (r <= 0) {
            return;
        }
        float percent = mPercent;
        canvas.save();
        mClip.reset();
        mClip.addCircle(cx, cy, r, Path.Direction.CW);
        canvas.clipPath(mClip);
        // 0 puts the level at the bottom (cy + r) and 1 at the top; with r 100, 0.25 puts it 50 px
        // above the bottom.
        float level = cy + r - 2 * r * percent;
        canvas.drawRect(cx - r, level, cx + r, cy + r, mWaterPaint);
        // Restored before the border so the ring isn't clipped.
        canvas.restore();
        canvas.drawCircle(cx, cy, r, mBorderPaint);
        float baseline = cy - (mTextPaint.descent() + mTextPaint.ascent()) / 2;
        // Rounded, so 0.456 shows as "46%".
        canvas.drawText(Math.round(percent * 100) + "%", cx, baseline, mTextPaint);
    }
}
