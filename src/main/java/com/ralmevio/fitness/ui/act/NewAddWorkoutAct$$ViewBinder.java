/*
 * Wires the edit-workout screen's drag-sort action list, title text and right-hand save text into
 * the matching fields of NewAddWorkoutAct, and clears them again on unbind.
 */
package com.ralmevio.fitness.ui.act;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralmevio.fitness.R;
import com.mobeta.android.dslv.DragSortListView;

public class NewAddWorkoutAct$$ViewBinder<T extends NewAddWorkoutAct> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up as required and then cast to its field's type; the quoted field name is
   * passed along for the finder's error messages.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.activity_new_add_workout_actions, "field 'mActionListView'");
    target.mActionListView = (DragSortListView) finder.castView(view, R.id.activity_new_add_workout_actions, "field 'mActionListView'");
    view = (View) finder.findRequiredView(source, R.id.common_title, "field 'mTitle'");
    target.mTitle = (TextView) finder.castView(view, R.id.common_title, "field 'mTitle'");
    view = (View) finder.findRequiredView(source, R.id.common_right_text, "field 'mSave'");
    target.mSave = (TextView) finder.castView(view, R.id.common_right_text, "field 'mSave'");
  }

  /**
   * Nulls the same three fields that bind set, so the activity keeps no view references after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.mActionListView = null;
    target.mTitle = null;
    target.mSave = null;
  }
}
