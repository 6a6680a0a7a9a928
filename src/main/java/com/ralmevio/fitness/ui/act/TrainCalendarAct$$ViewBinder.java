/*
 * Wires the calendar screen's views into a TrainCalendarAct. bind looks up each required view in
 * source by resource id, casts it to the target field's type and stores it. For the three
 * title-bar buttons it also installs a click listener that forwards to preMonth, nextMonth or
 * close. unbind clears the same eight fields again.
 */
package com.ralmevio.fitness.ui.act;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralmevio.fitness.R;
import com.ralmevio.fitness.widget.FullListView;

public class TrainCalendarAct$$ViewBinder<T extends TrainCalendarAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each quoted description names the field in the error ButterKnife raises when the id is
    // absent, so a layout without one of these ids fails here rather than later with a null field.
    view = finder.findRequiredView(source, R.id.common_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.common_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.vp_calendar, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.vp_calendar, "field 'mViewPager'");
    // The view with id btnPreMonth is stored in the field btnNextMonth and its click calls
    // preMonth; the id, not the field name, decides which way the button pages.
    view = finder.findRequiredView(source, R.id.btnPreMonth, "field 'btnNextMonth' and method 'preMonth'");
    target.btnNextMonth = finder.castView(view, R.id.btnPreMonth, "field 'btnNextMonth'");
    // ButterKnife's debouncing listener drops repeat clicks that arrive in quick succession before
    // forwarding to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.preMonth();
      }
    });
    view = finder.findRequiredView(source, R.id.btnNextMonth, "field 'preImgBtn' and method 'nextMonth'");
    target.preImgBtn = finder.castView(view, R.id.btnNextMonth, "field 'preImgBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextMonth();
      }
    });
    view = finder.findRequiredView(source, R.id.tvCurrentMonth, "field 'monthText'");
    target.monthText = finder.castView(view, R.id.tvCurrentMonth, "field 'monthText'");
    // Same pattern for the close button: the view is stored in closeImgBtn and a click calls
    // close, which finishes the activity.
    view = finder.findRequiredView(source, R.id.btnClose, "field 'closeImgBtn' and method 'close'");
    target.closeImgBtn = finder.castView(view, R.id.btnClose, "field 'closeImgBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    view = finder.findRequiredView(source, R.id.activity_calendar_programm, "field 'mTrainHistory'");
    target.mTrainHistory = finder.castView(view, R.id.activity_calendar_programm, "field 'mTrainHistory'");
    view = finder.findRequiredView(source, R.id.activity_calendar_workout, "field 'mWorkOut'");
    target.mWorkOut = finder.castView(view, R.id.activity_calendar_workout, "field 'mWorkOut'");
  }

  @Override
  public void unbind(T target) {
    target.mTitle = null;
    target.mViewPager = null;
    target.btnNextMonth = null;
    target.preImgBtn = null;
    target.monthText = null;
    target.closeImgBtn = null;
    target.mTrainHistory = null;
    target.mWorkOut = null;
  }
}
