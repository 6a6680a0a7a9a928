/*
 * Binds EditWorkoutAct's expandable list and title by resource ID in the given source, failing
 * with the quoted field name if either is missing.
 */
package com.ralmevio.fitness.ui.act;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralmevio.fitness.R;

public class EditWorkoutAct$$ViewBinder<T extends EditWorkoutAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_edit_workout, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.activity_edit_workout, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.common_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.common_title, "field 'mTitle'");
  }

  /**
   * Nulls both fields so the activity no longer references its views after unbind.
   */
  @Override public void unbind(T target) {
    target.mListView = null;
    target.mTitle = null;
  }
}
