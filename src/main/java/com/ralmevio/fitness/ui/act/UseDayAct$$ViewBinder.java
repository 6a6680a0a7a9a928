/*
 * Binds seven views of the program-date screen into UseDayAct's fields, title bar parts included,
 * and wires the use button to saveProgram; unbind sets every bound field back to null.
 */
package com.ralmevio.fitness.ui.act;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralmevio.fitness.R;
import com.squareup.timessquare.CalendarPickerView;

public class UseDayAct$$ViewBinder<T extends UseDayAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup passes a description of the field so ButterKnife can name it when the view is
    // missing from the layout or cannot be cast to the field's type.
    view = finder.findRequiredView(source, R.id.common_title, "field 'commonTitle'");
    target.commonTitle = (TextView) finder.castView(view, R.id.common_title, "field 'commonTitle'");
    view = finder.findRequiredView(source, R.id.common_right_img, "field 'commonRightImg'");
    target.commonRightImg = (ImageView) finder.castView(view, R.id.common_right_img, "field 'commonRightImg'");
    view = finder.findRequiredView(source, R.id.common_right_text, "field 'commonRightText'");
    target.commonRightText = (TextView) finder.castView(view, R.id.common_right_text, "field 'commonRightText'");
    view = finder.findRequiredView(source, R.id.common_toolbar, "field 'commonToolbar'");
    target.commonToolbar = (Toolbar) finder.castView(view, R.id.common_toolbar, "field 'commonToolbar'");
    view = finder.findRequiredView(source, R.id.act_useday_use_btn, "field 'mUseBtn' and method 'saveProgram'");
    target.mUseBtn = (Button) finder.castView(view, R.id.act_useday_use_btn, "field 'mUseBtn'");
    // The debouncing listener makes ButterKnife ignore a click that follows another too quickly,
    // so a fast double tap does not start the cancel-then-use request chain twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.saveProgram();
      }
    });
    view = finder.findRequiredView(source, R.id.act_useday_list_view, "field 'mListView'");
    target.mListView = (ListView) finder.castView(view, R.id.act_useday_list_view, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.act_useday_calendar_view, "field 'mCalendarView'");
    target.mCalendarView = (CalendarPickerView) finder.castView(view, R.id.act_useday_calendar_view, "field 'mCalendarView'");
  }

  /**
   * Clears the same seven fields that bind sets, including mUseBtn, whose click listener stays on
   * the view itself.
   */
  @Override public void unbind(T target) {
    target.commonTitle = null;
    target.commonRightImg = null;
    target.commonRightText = null;
    target.commonToolbar = null;
    target.mUseBtn = null;
    target.mListView = null;
    target.mCalendarView = null;
  }
}
