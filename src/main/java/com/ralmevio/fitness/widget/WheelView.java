/*
 * A picker wheel built on ScrollView. Items are TextViews stacked in one column and padded with
 * blank rows, so the first and last items can sit in the middle row. Row height is measured once
 * from a row and drives three things: the view's height, the selected index derived from the
 * scroll position, and the snap target. After a touch ends, a polled task waits for any fling to
 * stop and then scrolls the nearest item into the middle.
 */
package com.ralmevio.fitness.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel of text items. It shows offset items above and below the selected one, snaps to
 * the nearest item when scrolling stops and draws the selected item darker than the others.
 */
public class WheelView extends ScrollView {

    private static final int COLOR_SELECTED = Color.parseColor("#0288D1");
    private static final int COLOR_NORMAL = Color.parseColor("#BBBBBB");

    private final LinearLayout mContainer;
    private final List<String> mItems = new ArrayList<>();
    /**
     * The number of blank rows above and below. With 1, three rows are visible.
     */
    private int mOffset = 1;
    /**
     * Stays 0 until setItems runs. Until then snapping and selection tracking do nothing, and the
     * height is left to the default measure.
     */
    private int mItemHeight;
    /**
     * An index into mItems, not into the container. Its row is child mSelected + mOffset.
     */
    private int mSelected;
    private int mLastScrollY;

    private final Runnable mSnapTask = new Runnable() {
        @Override
        public void run() {
            if (mItemHeight == 0) {
                return;
            }
            if (getScrollY() != mLastScrollY) {
                // Still moving (fling): look again shortly.
                mLastScrollY = getScrollY();
                postDelayed(this, 50);
                return;
            }
            // Item i sits in the middle row at scrollY = i * mItemHeight, because the blank rows
            // fill the rows above it.
            smoothScrollTo(0, mSelected * mItemHeight);
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.VERTICAL);
        addView(mContainer);
    }

    /**
     * @param offset number of items shown above and below the selected one
     */
    public void setOffset(int offset) {
        mOffset = offset;
        if (!mItems.isEmpty()) {
            // A copy is passed because setItems clears mItems before adding, which would empty the
            // very list it reads.
            setItems(new ArrayList<>(mItems));
        }
    }

    public void setItems(List<String> items) {
        mItems.clear();
        mItems.addAll(items);
        mContainer.removeAllViews();
        for (int i = 0; i < mOffset; i++) {
            mContainer.addView(createItem(""));
        }
        for (String item : mItems) {
            mContainer.addView(createItem(item));
        }
        for (int i = 0; i < mOffset; i++) {
            mContainer.addView(createItem(""));
        }
        // Every row gets this height, since each is a single-line TextView with the same text size
        // and padding.
        TextView first = (TextView) mContainer.getChildAt(0);
        first.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        mItemHeight = first.getMeasuredHeight();
        // A new list always starts at its first item.
        mSelected = 0;
        scrollTo(0, 0);
        refreshColors();
        requestLayout();
    }

    private TextView createItem(String text) {
        TextView tv = new TextView(getContext());
        tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        tv.setSingleLine(true);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tv.setGravity(Gravity.CENTER);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        tv.setPadding(pad, pad, pad, pad);
        tv.setText(text);
        return tv;
    }

    private void refreshColors() {
        for (int i = 0; i < mContainer.getChildCount(); i++) {
            ((TextView) mContainer.getChildAt(i)).setTextColor(i == mSelected + mOffset ? COLOR_SELECTED : COLOR_NORMAL);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mItemHeight > 0) {
            // The height is pinned to 2 * offset + 1 rows. For example, with offset 1 and 60 px
            // rows it is 3 * 60 = 180 px.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(mItemHeight * (mOffset * 2 + 1), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mItemHeight == 0 || mItems.isEmpty()) {
            return;
        }
        // Picks the item nearest the scroll position, clamped to the list. With 60 px rows,
        // scrollY 95 gives round(1.58) = 2, so item 2 is selected and later snapped to 120.
        int selected = Math.max(0, Math.min(mItems.size() - 1, Math.round(t / (float) mItemHeight)));
        if (selected != mSelected) {
            mSelected = selected;
            refreshColors();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            mLastScrollY = getScrollY();
            // Only one snap is pending at a time, and each lift restarts the 50 ms wait from the
            // current position.
            removeCallbacks(mSnapTask);
            postDelayed(mSnapTask, 50);
        }
        return super.onTouchEvent(ev);
    }
}
