/*
 * Binds the module header holder's clickable layout and its label text to the views with matching
 * ids in the row, and unbind nulls both fields.
 */
package com.ralmevio.fitness.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralmevio.fitness.R;

public class NewWorkoutListAdapter$ModuleViewHolder$$ViewBinder<T extends NewWorkoutListAdapter.ModuleViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The cast fixes the found view to the field type, so the view with this id must be a
    // LinearLayout or the cast fails.
    view = finder.findRequiredView(source, R.id.workout_list_header_btn, "field 'itemLayout'");
    target.itemLayout = finder.castView(view, R.id.workout_list_header_btn, "field 'itemLayout'");
    view = finder.findRequiredView(source, R.id.workout_list_header_text, "field 'itemText'");
    target.itemText = finder.castView(view, R.id.workout_list_header_text, "field 'itemText'");
  }

  @Override public void unbind(T target) {
    target.itemLayout = null;
    target.itemText = null;
  }
}
