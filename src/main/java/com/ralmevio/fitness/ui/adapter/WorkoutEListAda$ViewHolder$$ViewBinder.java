/*
 * Fills the eight view fields of the group-row holder from an inflated row and clears them again.
 * bind looks up each view by its id in source through the finder, which fails if a required id is
 * missing and names the quoted field in its error. It then casts the view to the field's declared
 * type. unbind sets all eight fields back to null, so the holder stops referencing the row's
 * views.
 */
package com.ralmevio.fitness.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.ralmevio.fitness.R;

public class WorkoutEListAda$ViewHolder$$ViewBinder<T extends com.ralmevio.fitness.ui.adapter.WorkoutEListAda.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView and castView pair handles one field; the id must exist in the layout
   * used for the group row, or binding fails at once.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.workout_list_item_img, "field 'mWorkoutImage'");
    target.mWorkoutImage = finder.castView(view, R.id.workout_list_item_img, "field 'mWorkoutImage'");
    view = finder.findRequiredView(source, R.id.workout_list_item_name, "field 'mNameTxt'");
    target.mNameTxt = finder.castView(view, R.id.workout_list_item_name, "field 'mNameTxt'");
    view = finder.findRequiredView(source, R.id.workout_list_item_time, "field 'mTimeTxt'");
    target.mTimeTxt = finder.castView(view, R.id.workout_list_item_time, "field 'mTimeTxt'");
    view = finder.findRequiredView(source, R.id.workout_list_item_type, "field 'mTypeTxt'");
    target.mTypeTxt = finder.castView(view, R.id.workout_list_item_type, "field 'mTypeTxt'");
    view = finder.findRequiredView(source, R.id.workout_list_item_group_text, "field 'mGroupTxt'");
    target.mGroupTxt = finder.castView(view, R.id.workout_list_item_group_text, "field 'mGroupTxt'");
    view = finder.findRequiredView(source, R.id.workout_list_item_group, "field 'mGroupLayout'");
    target.mGroupLayout = finder.castView(view, R.id.workout_list_item_group, "field 'mGroupLayout'");
    view = finder.findRequiredView(source, R.id.workout_list_item_layout, "field 'mItemLayout'");
    target.mItemLayout = finder.castView(view, R.id.workout_list_item_layout, "field 'mItemLayout'");
    view = finder.findRequiredView(source, R.id.workout_list_item_notepad, "field 'mNotePad'");
    target.mNotePad = finder.castView(view, R.id.workout_list_item_notepad, "field 'mNotePad'");
  }

  /**
   * Clears exactly the fields that bind sets, in the same order.
   */
  @Override public void unbind(T target) {
    target.mWorkoutImage = null;
    target.mNameTxt = null;
    target.mTimeTxt = null;
    target.mTypeTxt = null;
    target.mGroupTxt = null;
    target.mGroupLayout = null;
    target.mItemLayout = null;
    target.mNotePad = null;
  }
}
