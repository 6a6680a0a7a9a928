/*
 * Fills the six view fields of an action row holder from a row view. For each field, bind finds
 * the view by its layout id and casts it to the field's type, and unbind sets the same six fields
 * back to null. ButterKnife.bind, called from the holder's constructor, looks up this class by its
 * name and runs bind with the row view as the source.
 */
package com.ralmevio.fitness.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralmevio.fitness.R;
import com.ralmevio.fitness.widget.FullListView;

public class NewWorkoutListAdapter$ActionViewHolder$$ViewBinder<T extends NewWorkoutListAdapter.ActionViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the row layout; the quoted field name only
    // labels that error and any cast error.
    view = finder.findRequiredView(source, R.id.item_new_workout_list_pic, "field 'itemPic'");
    target.itemPic = finder.castView(view, R.id.item_new_workout_list_pic, "field 'itemPic'");
    view = finder.findRequiredView(source, R.id.item_new_workout_list_name, "field 'itemName'");
    target.itemName = finder.castView(view, R.id.item_new_workout_list_name, "field 'itemName'");
    view = finder.findRequiredView(source, R.id.item_new_workout_list_part, "field 'itemPart'");
    target.itemPart = finder.castView(view, R.id.item_new_workout_list_part, "field 'itemPart'");
    view = finder.findRequiredView(source, R.id.item_new_workout_list_time, "field 'itemTime'");
    target.itemTime = finder.castView(view, R.id.item_new_workout_list_time, "field 'itemTime'");
    view = finder.findRequiredView(source, R.id.item_new_workout_list_count, "field 'itemCount'");
    target.itemCount = finder.castView(view, R.id.item_new_workout_list_count, "field 'itemCount'");
    view = finder.findRequiredView(source, R.id.item_new_workout_list_item, "field 'itemListView'");
    target.itemListView = finder.castView(view, R.id.item_new_workout_list_item, "field 'itemListView'");
  }

  @Override public void unbind(T target) {
    target.itemPic = null;
    target.itemName = null;
    target.itemPart = null;
    target.itemTime = null;
    target.itemCount = null;
    target.itemListView = null;
  }
}
