/*
 * The constructor wraps the target: the badge takes the target's slot in its parent via a new
 * FrameLayout that gets the target's index and layout params, so siblings keep their order and
 * size. The target fills the container, and the badge is added after it, so it is drawn on top.
 * setBadgePosition then only changes the gravity of those FrameLayout params, and onTextChanged
 * keeps visibility in step with the text. A target with no ViewGroup parent is left alone; the
 * badge just gets the params and must be added by the caller.
 */
package com.ralmevio.fitness.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Small count badge pinned to a corner of a target view. The target is put into a FrameLayout
 * (in its old place, with its old layout params) and the badge sits on top of it. The badge shows
 * while it has text and hides when the text is empty.
 */
public class BadgeView extends TextView {

    public static final int POSITION_TOP_LEFT = 1;
    public static final int POSITION_TOP_RIGHT = 2;
    public static final int POSITION_BOTTOM_LEFT = 3;
    public static final int POSITION_BOTTOM_RIGHT = 4;

    public BadgeView(Context context, View target) {
        super(context);
        setTextColor(Color.WHITE);
        // Four dp in pixels, for example 8 px at density 2; padding is horizontal only.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        setPadding(pad, 0, pad, 0);
        // Starts gone unless text is already there.
        setVisibility(getText().length() > 0 ? VISIBLE : GONE);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.TOP | Gravity.RIGHT;
        if (target != null && target.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) target.getParent();
            // Read before the target is removed, so the container goes into the same slot.
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams targetLp = target.getLayoutParams();
            // A view can have only one parent, so the target must leave the old one before joining
            // the container.
            parent.removeView(target);
            FrameLayout container = new FrameLayout(context);
            parent.addView(container, index, targetLp);
            container.addView(target, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            container.addView(this, lp);
        } else {
            setLayoutParams(lp);
        }
    }

    /**
     * @param position one of the POSITION_ constants
     */
    public void setBadgePosition(int position) {
        ViewGroup.LayoutParams p = getLayoutParams();
        // Does nothing unless the badge has FrameLayout params, as set by the constructor; params
        // replaced later by the caller make this a no-op.
        if (!(p instanceof FrameLayout.LayoutParams)) {
            return;
        }
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) p;
        switch (position) {
            case POSITION_TOP_LEFT:
                lp.gravity = Gravity.TOP | Gravity.LEFT;
                break;
            case POSITION_BOTTOM_LEFT:
                lp.gravity = Gravity.BOTTOM | Gravity.LEFT;
                break;
            case POSITION_BOTTOM_RIGHT:
                lp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                break;
            // Any value not matched above, POSITION_TOP_RIGHT included, gives top right.
            default:
                lp.gravity = Gravity.TOP | Gravity.RIGHT;
                break;
        }
        // Setting the params again makes the view lay out with the new gravity.
        setLayoutParams(lp);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        setVisibility(text != null && text.length() > 0 ? VISIBLE : GONE);
    }
}
