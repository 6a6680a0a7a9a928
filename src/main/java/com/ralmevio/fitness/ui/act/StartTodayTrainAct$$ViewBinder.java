/*
 * Binds the views of StartTodayTrainAct through ButterKnife. bind finds each view by resource id
 * on the source and casts it into the matching field of the target activity. It also gives the
 * start button a click listener that calls startTrain. unbind clears the same seven fields, so
 * when a bound field is added or removed both methods have to change together.
 */
package com.ralmevio.fitness.ui.act;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralmevio.fitness.R;

public class StartTodayTrainAct$$ViewBinder<T extends StartTodayTrainAct> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description when the id is missing from the
        // inflated layout, so every id used here must exist in that layout.
        view = finder.findRequiredView(source, R.id.common_title, "field 'mTitle'");
        target.mTitle = finder.castView(view, R.id.common_title, "field 'mTitle'");
        view = finder.findRequiredView(source, R.id.activity_start_today_start, "field 'mStartToday' and method 'startTrain'");
        target.mStartToday = finder.castView(view, R.id.activity_start_today_start, "field 'mStartToday'");
        // DebouncingOnClickListener drops rapid repeat taps, so one quick double tap does not
        // advance the day's training state twice through startTrain.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.startTrain();
            }
        });
        view = finder.findRequiredView(source, R.id.activity_start_today_list, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.activity_start_today_list, "field 'mListView'");
        view = finder.findRequiredView(source, R.id.activity_start_trainone, "field 'mTextUpper'");
        target.mTextUpper = finder.castView(view, R.id.activity_start_trainone, "field 'mTextUpper'");
        view = finder.findRequiredView(source, R.id.activity_start_traintwo, "field 'mTextLower'");
        target.mTextLower = finder.castView(view, R.id.activity_start_traintwo, "field 'mTextLower'");
        view = finder.findRequiredView(source, R.id.info, "field 'mTrainDayInfo'");
        target.mTrainDayInfo = finder.castView(view, R.id.info, "field 'mTrainDayInfo'");
        view = finder.findRequiredView(source, R.id.common_right_text, "field 'mRightText'");
        target.mRightText = finder.castView(view, R.id.common_right_text, "field 'mRightText'");
    }

    @Override
    public void unbind(T target) {
        // Clearing in the same order as bind keeps the two lists easy to compare when fields
        // change.
        target.mTitle = null;
        target.mStartToday = null;
        target.mListView = null;
        target.mTextUpper = null;
        target.mTextLower = null;
        target.mTrainDayInfo = null;
        target.mRightText = null;
    }
}
