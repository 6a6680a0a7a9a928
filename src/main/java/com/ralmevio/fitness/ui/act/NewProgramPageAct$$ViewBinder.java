/*
 * Generated-style binder that looks up the activity's zoom list, title, share button and start
 * button by resource id and assigns them to the target's fields, failing if any view is missing or
 * of the wrong type. unbind clears the same four fields so the activity no longer holds view
 * references.
 */
package com.ralmevio.fitness.ui.act;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralmevio.fitness.R;
import com.ralmevio.fitness.widget.PullToZoomListViewEx;

public class NewProgramPageAct$$ViewBinder<T extends NewProgramPageAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout lacking one of these ids throws here instead of leaving
    // a null field.
    view = finder.findRequiredView(source, R.id.activity_new_program_page, "field 'mZoomListView'");
    target.mZoomListView = (PullToZoomListViewEx) finder.castView(view, R.id.activity_new_program_page, "field 'mZoomListView'");
    view = finder.findRequiredView(source, R.id.common_title, "field 'mTitle'");
    target.mTitle = (TextView) finder.castView(view, R.id.common_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.common_right_share, "field 'mRightShare'");
    target.mRightShare = (TextView) finder.castView(view, R.id.common_right_share, "field 'mRightShare'");
    view = finder.findRequiredView(source, R.id.activity_new_program_start, "field 'mStartTrain'");
    target.mStartTrain = (TextView) finder.castView(view, R.id.activity_new_program_start, "field 'mStartTrain'");
  }

  @Override
  public void unbind(T target) {
    target.mZoomListView = null;
    target.mTitle = null;
    target.mRightShare = null;
    target.mStartTrain = null;
  }
}
