/*
 * Draws one month as a grid of seven rows, the week-day header and six week rows, and maps a tap
 * back to the same grid. Each card draws its own mYear and mMonth, but sliding moves a month array
 * stored per listener in a static WeakHashMap, so every card of one listener steps from the same
 * value. A new card starts at that shared month, or at the current month the first time, and
 * reports it through changeDate. The selected date is read from the parent's tag at each draw, so
 * callers change the tag and then call update.
 */
package com.ralmevio.fitness.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.ralmevio.fitness.bean.base.CustomDate;

import java.util.Calendar;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * One month of a calendar: a week-day header and six week rows, Sunday first. Today is ringed;
 * the date held as tag by the parent (the ViewPager) is shown as selected. A tap on a day reports
 * it through clickDate. The cards of one listener share the month the user looks at: rightSlide
 * and leftSlide move it one month on or back, show it on this card and report it through
 * changeDate.
 */
public class CalendarCard extends View {

    public interface OnCellClickListener {
        void clickDate(CustomDate date);

        void changeDate(CustomDate date);
    }

    /**
     * Sunday first, matching firstWeekDay, which gives 0 for Sunday.
     */
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    /** Month shown by the cards of each listener: {year, month 1..12}. */
    private static final Map<OnCellClickListener, int[]> SHOWN = new WeakHashMap<>();

    private final OnCellClickListener mListener;
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * A finger that moves less than this on both axes between down and up counts as a tap.
     */
    private final int mTouchSlop;
    private int mYear;
    private int mMonth;
    private float mDownX;
    private float mDownY;

    public CalendarCard(Context context, OnCellClickListener listener) {
        super(context);
        mListener = listener;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics()));
        int[] shown = SHOWN.get(listener);
        if (shown == null) {
            Calendar today = Calendar.getInstance();
            // Calendar months run 0 to 11; the array stores 1 to 12.
            shown = new int[]{today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1};
            SHOWN.put(listener, shown);
        }
        mYear = shown[0];
        mMonth = shown[1];
        if (mListener != null) {
            mListener.changeDate(new CustomDate(mYear, mMonth, 1));
        }
    }

    /** Shows the month after the one shown so far. */
    public void rightSlide() {
        slide(1);
    }

    /** Shows the month before the one shown so far. */
    public void leftSlide() {
        slide(-1);
    }

    private void slide(int months) {
        // The shared array is changed in place, so the next slide of any card of this listener
        // starts from here, though those cards keep drawing their old month until they slide.
        int[] shown = SHOWN.get(mListener);
        Calendar c = Calendar.getInstance();
        // clear drops the time fields so only year, month and day count.
        c.clear();
        c.set(shown[0], shown[1] - 1, 1);
        // Calendar carries across years: {year Y, 12} plus one becomes {Y+1, 1}.
        c.add(Calendar.MONTH, months);
        shown[0] = c.get(Calendar.YEAR);
        shown[1] = c.get(Calendar.MONTH) + 1;
        mYear = shown[0];
        mMonth = shown[1];
        if (mListener != null) {
            mListener.changeDate(new CustomDate(mYear, mMonth, 1));
        }
        update();
    }

    /** Redraws the card, e.g. after the selected date changed. */
    public void update() {
        invalidate();
    }

    private int firstWeekDay() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(mYear, mMonth - 1, 1);
        // DAY_OF_WEEK runs 1 for Sunday to 7 for Saturday, so this is the column 0 to 6 of day 1.
        return c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
    }

    private int daysInMonth() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(mYear, mMonth - 1, 1);
        // 28 to 31, leap years included.
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // An exact height is kept; otherwise the card aims to be square, within any AT_MOST limit.
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : resolveSize(width, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellW = getWidth() / 7f;
        // Row 0 is the header and rows 1 to 6 the weeks; at most six are needed, since the last
        // index is at most 6 + 31 - 1 = 36, in week row 5.
        float cellH = getHeight() / 7f;
        float radius = Math.min(cellW, cellH) * 0.4f;
        // Subtracting this mean of descent and ascent centres the glyphs on the given y.
        float textOffset = (mTextPaint.descent() + mTextPaint.ascent()) / 2;
        mTextPaint.setColor(Color.GRAY);
        for (int i = 0; i < 7; i++) {
            canvas.drawText(WEEK[i], cellW * (i + 0.5f), cellH / 2 - textOffset, mTextPaint);
        }
        Calendar today = Calendar.getInstance();
        boolean thisMonth = today.get(Calendar.YEAR) == mYear && today.get(Calendar.MONTH) + 1 == mMonth;
        int todayDay = today.get(Calendar.DAY_OF_MONTH);
        Object tag = getParent() instanceof View ? ((View) getParent()).getTag() : null;
        CustomDate selected = tag instanceof CustomDate ? (CustomDate) tag : null;
        int first = firstWeekDay();
        int days = daysInMonth();
        for (int day = 1; day <= days; day++) {
            // Cell number counted from the Sunday of the first week: with day 1 on a Wednesday
            // (first 3), day 5 is index 7, column 0 of the second week row.
            int index = first + day - 1;
            float cx = cellW * (index % 7 + 0.5f);
            float cy = cellH * (index / 7 + 1.5f);
            boolean isSelected = selected != null && selected.year == mYear && selected.month == mMonth && selected.day == day;
            // The filled circle of the selected day takes the place of today's ring.
            if (isSelected) {
                mCirclePaint.setStyle(Paint.Style.FILL);
                mCirclePaint.setColor(Color.parseColor("#FF8A00"));
                canvas.drawCircle(cx, cy, radius, mCirclePaint);
            } else if (thisMonth && day == todayDay) {
                mCirclePaint.setStyle(Paint.Style.STROKE);
                mCirclePaint.setStrokeWidth(2);
                mCirclePaint.setColor(Color.parseColor("#FF8A00"));
                canvas.drawCircle(cx, cy, radius, mCirclePaint);
            }
            mTextPaint.setColor(isSelected ? Color.WHITE : Color.DKGRAY);
            canvas.drawText(String.valueOf(day), cx, cy - textOffset, mTextPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                // Returning true for the down event makes the view receive the up event.
                return true;
            case MotionEvent.ACTION_UP:
                if (Math.abs(event.getX() - mDownX) < mTouchSlop && Math.abs(event.getY() - mDownY) < mTouchSlop) {
                    int col = (int) (event.getX() / (getWidth() / 7f));
                    int row = (int) (event.getY() / (getHeight() / 7f)) - 1;
                    // Reverses the drawing layout: with first 3, a tap in column 0 of week row 1
                    // gives 7 + 0 - 3 + 1 = 5, the day 5 of the example above.
                    int day = row * 7 + col - firstWeekDay() + 1;
                    // Header taps give row -1, a touch at the very right edge gives column 7, and
                    // cells before day 1 or after the last day give out-of-range days; all of them
                    // report nothing.
                    if (row >= 0 && col < 7 && day >= 1 && day <= daysInMonth() && mListener != null) {
                        mListener.clickDate(new CustomDate(mYear, mMonth, day));
                    }
                }
                return true;
        }
        return true;
    }
}
