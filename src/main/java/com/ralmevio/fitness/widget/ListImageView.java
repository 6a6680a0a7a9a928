package com.ralmevio.fitness.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView for list and grid cells whose size is fixed by its layout params: a new picture
 * (placeholder, then the loaded image) doesn't ask the whole list for a new layout.
 */
public class ListImageView extends ImageView {

    private boolean mBlockLayout;

    public ListImageView(Context context) {
        super(context);
    }

    public ListImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // Only a view that already has a size keeps it; the first picture lays out as usual.
        mBlockLayout = getWidth() > 0 && getHeight() > 0;
        super.setImageDrawable(drawable);
        mBlockLayout = false;
    }

    @Override
    public void requestLayout() {
        if (!mBlockLayout) {
            super.requestLayout();
        }
    }
}
