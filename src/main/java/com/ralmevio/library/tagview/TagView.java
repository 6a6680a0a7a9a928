/*
 * Keeps tags in a list that mirrors its child views index for index: addTag appends to both,
 * removeAllTags clears both, and the delete button removes the same index from both before calling
 * the listener. onMeasure and onLayout make the same wrapping walk over the children. A child goes
 * on the current row unless that row already holds something and the child would pass the right
 * edge, and mSpacing separates both items and rows. Measuring finds the widest row and the summed
 * row heights; layout places each child where that walk puts it.
 */
package com.ralmevio.library.tagview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays its tags out left to right and wraps to a new line when a row is full. Every tag is one
 * child view, so getChildCount() is the tag count. A deletable tag carries a "×" that removes it
 * and reports the removal to the OnTagDeleteListener. The rest of a tag passes taps on to the
 * TagView's own click listener.
 */
public class TagView extends ViewGroup {

    /**
     * In the same order as the child views; the delete handler relies on a tag's index here
     * equalling its view's index.
     */
    private final List<Tag> mTags = new ArrayList<>();
    private OnTagDeleteListener mDeleteListener;
    /**
     * Gap between tags, both across and between rows, 6dp in pixels.
     */
    private final int mSpacing;

    public TagView(Context context) {
        this(context, null);
    }

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSpacing = dp(6);
    }

    private int dp(float v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    public void setOnTagDeleteListener(OnTagDeleteListener listener) {
        mDeleteListener = listener;
    }

    public void addTag(Tag tag) {
        mTags.add(tag);
        addView(createTagView(tag));
    }

    public void removeAllTags() {
        mTags.clear();
        removeAllViews();
    }

    private View createTagView(final Tag tag) {
        LinearLayout item = new LinearLayout(getContext());
        item.setOrientation(LinearLayout.HORIZONTAL);
        item.setGravity(Gravity.CENTER_VERTICAL);
        item.setPadding(dp(8), dp(4), dp(8), dp(4));
        if (tag.background != null) {
            // Each tag gets its own copy, so tags sharing a drawable don't share its state.
            item.setBackground(tag.background.getConstantState() != null
                    ? tag.background.getConstantState().newDrawable().mutate() : tag.background);
        }
        TextView text = new TextView(getContext());
        text.setText(tag.text);
        text.setTextColor(tag.tagTextColor);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        text.setSingleLine(true);
        item.addView(text);
        if (tag.isDeletable) {
            TextView delete = new TextView(getContext());
            delete.setText("×");
            delete.setTextColor(tag.tagTextColor);
            delete.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            delete.setPadding(dp(6), 0, 0, 0);
            delete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The index is looked up at click time, not captured at creation, because
                    // earlier deletions shift it. -1 means the tag is no longer in the list, for
                    // example after removeAllTags.
                    int position = mTags.indexOf(tag);
                    if (position < 0) {
                        return;
                    }
                    // The list entry and the child are removed at the same index before the
                    // listener runs, so the listener sees the tag already gone and receives the
                    // index it had.
                    mTags.remove(position);
                    removeViewAt(position);
                    if (mDeleteListener != null) {
                        mDeleteListener.onTagDeleted(tag, position);
                    }
                }
            });
            item.addView(delete);
        }
        return item;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With an unspecified width there is no limit, so every tag stays on the first row.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int rowHeight = 0;
        int height = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Each child is measured at most the available width, so a single tag wider than the
            // row is squeezed instead of overflowing. Height is left unconstrained.
            child.measure(MeasureSpec.makeMeasureSpec(maxWidth == Integer.MAX_VALUE ? 0 : maxWidth,
                    maxWidth == Integer.MAX_VALUE ? MeasureSpec.UNSPECIFIED : MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int w = child.getMeasuredWidth();
            // The x > 0 test keeps the first tag of a row on that row even when it is too wide, so
            // an empty row never forms.
            if (x > 0 && x + w > maxWidth) {
                height += rowHeight + mSpacing;
                x = 0;
                rowHeight = 0;
            }
            // x carries a trailing spacing after each tag, which widest subtracts back. Example:
            // tags 50 and 40 px wide with 6 px spacing give x = 102 and widest = 96.
            x += w + mSpacing;
            widest = Math.max(widest, x - mSpacing);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // The last row's height is added here because the loop adds a row only when it wraps to
        // the next one. With no children the height is just the padding.
        height += rowHeight + getPaddingTop() + getPaddingBottom();
        int width = widest + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // Same wrap test as onMeasure, shifted by the left padding, so the rows match what was
            // measured.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += rowHeight + mSpacing;
                rowHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + mSpacing;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}
