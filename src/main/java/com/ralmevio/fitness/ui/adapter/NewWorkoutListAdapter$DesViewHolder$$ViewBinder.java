/*
 * Binds the header holder's single description text field to the view with the matching id in the
 * row, and clears it again on unbind; a missing id makes bind throw.
 */
package com.ralmevio.fitness.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralmevio.fitness.R;

public class NewWorkoutListAdapter$DesViewHolder$$ViewBinder<T extends NewWorkoutListAdapter.DesViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.workout_list_header_des, "field 'itemDes'");
    target.itemDes = finder.castView(view, R.id.workout_list_header_des, "field 'itemDes'");
  }

  @Override public void unbind(T target) {
    target.itemDes = null;
  }
}
