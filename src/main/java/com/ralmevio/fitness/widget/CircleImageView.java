/*
 * Runs the ImageView's own drawing into an offscreen bitmap the size of the view, then paints a
 * circle on the real canvas with that bitmap as shader, so only the pixels inside the circle show.
 * The bitmap, its canvas and the shader are kept between frames and made anew only when the view
 * size changes.
 */
package com.ralmevio.fitness.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that shows its picture cropped to the largest centred circle. The picture is first
 * drawn as a plain ImageView would (scale type included), then painted through a circle.
 */
public class CircleImageView extends ImageView {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap mBuffer;
    private Canvas mBufferCanvas;

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // With no picture or no size nothing is drawn, and no zero-sized bitmap is made.
        if (getDrawable() == null || w == 0 || h == 0) {
            return;
        }
        if (mBuffer == null || mBuffer.getWidth() != w || mBuffer.getHeight() != h) {
            mBuffer = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            mBufferCanvas = new Canvas(mBuffer);
            // The shader is bound to this bitmap, so it must be replaced with it; the bitmap sits
            // at the origin, so its pixels line up with the view's.
            mPaint.setShader(new BitmapShader(mBuffer, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        }
        // Clears the last frame, leaving transparent pixels where the picture doesn't reach.
        mBuffer.eraseColor(0);
        super.onDraw(mBufferCanvas);
        float cx = getPaddingLeft() + (w - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (h - getPaddingTop() - getPaddingBottom()) / 2f;
        // The circle fits inside the padding: a 100 by 80 view with no padding gives radius 40
        // centred at (50, 40).
        float radius = Math.min(w - getPaddingLeft() - getPaddingRight(), h - getPaddingTop() - getPaddingBottom()) / 2f;
        canvas.drawCircle(cx, cy, radius, mPaint);
    }
}
