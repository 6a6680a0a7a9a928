/*
 * Draws an ImageView's picture through two matrices and lets the user pinch, drag and double-tap
 * to zoom it. The base matrix fits the drawable, centred, in the view. fitIfChanged runs before
 * each draw and rebuilds it when the drawable or view size changes. The supplementary matrix holds
 * the user's zoom and pan. The scale detector and gesture detector edit only the supplementary
 * matrix, then call applyMatrix, which keeps the picture centred or covering the view and sets
 * base-then-supplementary as the image matrix. A drag that hits the picture's edge gives
 * horizontal swipes back to the parent view.
 */
package com.ralmevio.fitness.ui.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

/**
 * Gives an ImageView pinch zoom, drag when zoomed and double-tap zoom. The picture is fitted to the
 * view (centred) whenever the picture or the view size changes; the user's zoom and drag go on top
 * of that fit. A single tap is passed on as the view's click.
 */
public class PhotoViewAttacher implements View.OnTouchListener, ViewTreeObserver.OnPreDrawListener {

    /**
     * Bounds on the supplementary X scale, where 1 is the fitted size; double tap toggles between
     * 1 and MID_SCALE.
     */
    private static final float MIN_SCALE = 1f;
    private static final float MID_SCALE = 2f;
    private static final float MAX_SCALE = 3f;
    /**
     * Double-tap zoom animation length, in milliseconds.
     */
    private static final long ZOOM_DURATION = 200;

    private final ImageView mImageView;
    private final Matrix mBaseMatrix = new Matrix();
    /**
     * User zoom and pan; fitIfChanged resets it to identity, which drops any zoom whenever the fit
     * changes.
     */
    private final Matrix mSuppMatrix = new Matrix();
    /**
     * Scratch matrix reused by getDisplayRect and applyMatrix so gestures do not allocate.
     */
    private final Matrix mDrawMatrix = new Matrix();
    /**
     * Shared return value of getDisplayRect, overwritten by each call.
     */
    private final RectF mRect = new RectF();
    private final float[] mValues = new float[9];
    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;
    /**
     * Sizes from the last fit; fitIfChanged refits only when one of the four differs.
     */
    private int mFitDrawableW = -1, mFitDrawableH = -1, mFitViewW = -1, mFitViewH = -1;

    public PhotoViewAttacher(ImageView imageView) {
        mImageView = imageView;
        // MATRIX makes the view draw with whatever setImageMatrix gives it, which applyMatrix
        // relies on.
        mImageView.setScaleType(ImageView.ScaleType.MATRIX);
        mImageView.setOnTouchListener(this);
        mImageView.getViewTreeObserver().addOnPreDrawListener(this);
        mImageView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Removing before adding keeps one registration if the observer still holds this
                // listener from before.
                v.getViewTreeObserver().removeOnPreDrawListener(PhotoViewAttacher.this);
                v.getViewTreeObserver().addOnPreDrawListener(PhotoViewAttacher.this);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                v.getViewTreeObserver().removeOnPreDrawListener(PhotoViewAttacher.this);
            }
        });
        mScaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                float scale = getScale();
                // Clamps to the scale bounds and scales by the ratio around the pinch focus; e.g.
                // at 2.8 a factor of 1.2 would give 3.36, so the target is 3 and the step is
                // 3/2.8.
                float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * factor));
                mSuppMatrix.postScale(target / scale, target / scale, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        mGestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return mImageView.performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Below MID_SCALE zooms to it around the tap, otherwise back to fit; e.g. 2.5
                // returns to 1.
                zoomTo(getScale() < MID_SCALE ? MID_SCALE : MIN_SCALE, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // Skips panning during a pinch so two-finger movement does not also drag.
                if (mScaleDetector.isInProgress()) {
                    return false;
                }
                // Scroll distances are old minus new position, so negating them moves the picture
                // with the finger.
                mSuppMatrix.postTranslate(-dx, -dy);
                applyMatrix();
                // At the picture's edge a further horizontal drag belongs to the parent (a pager).
                RectF r = getDisplayRect();
                boolean atLeft = r.left >= 0 && dx < 0;
                boolean atRight = r.right <= mImageView.getWidth() && dx > 0;
                // Only drags that are mostly horizontal release the parent; vertical drags stay
                // here.
                if ((atLeft || atRight) && Math.abs(dx) > Math.abs(dy)) {
                    disallowParentIntercept(false);
                }
                return true;
            }
        });
        fitIfChanged();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (mImageView.getDrawable() == null) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // While zoomed in, a drag moves the picture rather than the parent.
            disallowParentIntercept(getScale() > MIN_SCALE);
        }
        // The scale detector runs first so isInProgress is current when onScroll checks it.
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        // Consuming every event keeps later move and up events coming to this listener.
        return true;
    }

    private void disallowParentIntercept(boolean disallow) {
        ViewParent parent = mImageView.getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallow);
        }
    }

    @Override
    public boolean onPreDraw() {
        fitIfChanged();
        return true;
    }

    /** Fits a new picture or a resized view to the view, centred, and drops the user's zoom. */
    private void fitIfChanged() {
        Drawable d = mImageView.getDrawable();
        int dw = d == null ? 0 : d.getIntrinsicWidth();
        int dh = d == null ? 0 : d.getIntrinsicHeight();
        int vw = mImageView.getWidth() - mImageView.getPaddingLeft() - mImageView.getPaddingRight();
        int vh = mImageView.getHeight() - mImageView.getPaddingTop() - mImageView.getPaddingBottom();
        if (dw == mFitDrawableW && dh == mFitDrawableH && vw == mFitViewW && vh == mFitViewH) {
            return;
        }
        mFitDrawableW = dw;
        mFitDrawableH = dh;
        mFitViewW = vw;
        mFitViewH = vh;
        mBaseMatrix.reset();
        mSuppMatrix.reset();
        // Any non-positive size leaves the base matrix as identity, e.g. before layout when the
        // width is 0.
        if (dw > 0 && dh > 0 && vw > 0 && vh > 0) {
            // CENTER keeps the aspect ratio and centres the picture; e.g. 2000x1000 into 1000x1000
            // scales by 0.5 and places it 250 px down.
            mBaseMatrix.setRectToRect(new RectF(0, 0, dw, dh), new RectF(0, 0, vw, vh), Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    private float getScale() {
        mSuppMatrix.getValues(mValues);
        // Every postScale here uses one factor for both axes, so the X scale stands for the zoom
        // level.
        return mValues[Matrix.MSCALE_X];
    }

    private RectF getDisplayRect() {
        Drawable d = mImageView.getDrawable();
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mSuppMatrix);
        mRect.set(0, 0, d == null ? 0 : d.getIntrinsicWidth(), d == null ? 0 : d.getIntrinsicHeight());
        mDrawMatrix.mapRect(mRect);
        return mRect;
    }

    /** Keeps the picture centred where it is smaller than the view and the view covered elsewhere. */
    private void applyMatrix() {
        RectF r = getDisplayRect();
        int vw = mImageView.getWidth();
        int vh = mImageView.getHeight();
        float dx = 0, dy = 0;
        // A picture narrower than the view is centred; e.g. view 1000, width 600, left 100 gives
        // dx = 200 - 100 = 100.
        if (r.width() <= vw) {
            dx = (vw - r.width()) / 2 - r.left;
        } else if (r.left > 0) {
            dx = -r.left;
        } else if (r.right < vw) {
            dx = vw - r.right;
        }
        if (r.height() <= vh) {
            dy = (vh - r.height()) / 2 - r.top;
        } else if (r.top > 0) {
            dy = -r.top;
        } else if (r.bottom < vh) {
            dy = vh - r.bottom;
        }
        // The correction goes into the supplementary matrix, so later gestures start from the
        // clamped position.
        mSuppMatrix.postTranslate(dx, dy);
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mSuppMatrix);
        mImageView.setImageMatrix(mDrawMatrix);
    }

    /** Animates the zoom to targetScale around (focusX, focusY), one step per frame. */
    private void zoomTo(final float targetScale, final float focusX, final float focusY) {
        final float startScale = getScale();
        final long start = System.currentTimeMillis();
        SDK16.postOnAnimation(mImageView, new Runnable() {
            @Override
            public void run() {
                // t stops at 1, so the last frame lands on targetScale and stops reposting.
                float t = Math.min(1f, (System.currentTimeMillis() - start) / (float) ZOOM_DURATION);
                float scale = startScale + (targetScale - startScale) * t;
                // Dividing by the current scale turns the absolute scale into the step postScale
                // needs; e.g. going from 1 to 2 at t 0.5, the scale is 1.5, and if the current
                // scale is 1.2 the factor is 1.25.
                float factor = scale / getScale();
                mSuppMatrix.postScale(factor, factor, focusX, focusY);
                applyMatrix();
                if (t < 1f) {
                    SDK16.postOnAnimation(mImageView, this);
                }
            }
        });
    }
}
