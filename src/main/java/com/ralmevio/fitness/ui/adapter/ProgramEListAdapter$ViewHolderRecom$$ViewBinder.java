/*
 * Binds the eight views of a Workout group row into ProgramEListAdapter.ViewHolderRecom and nulls
 * them on unbind. Seven of the ids share the workout_plan_list_item prefix, and the container uses
 * item_workout_plan_list_layout. bindWorkoutView creates a new holder for every row it draws, so
 * this bind runs each time a Workout row is shown.
 */
package com.ralmevio.fitness.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.ralmevio.fitness.R;

public class ProgramEListAdapter$ViewHolderRecom$$ViewBinder<T extends ProgramEListAdapter.ViewHolderRecom> implements ButterKnife.ViewBinder<T> {
  /**
   * Lookups are required, so a missing id throws with the quoted field description. The casts
   * follow the field types: an ImageView, six TextViews and a LinearLayout, in the order the
   * holder's fields are used.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.workout_plan_list_item_img, "field 'mWorkoutImage'");
    target.mWorkoutImage = finder.castView(view, R.id.workout_plan_list_item_img, "field 'mWorkoutImage'");
    view = finder.findRequiredView(source, R.id.workout_plan_list_item_name, "field 'mNameTxt'");
    target.mNameTxt = finder.castView(view, R.id.workout_plan_list_item_name, "field 'mNameTxt'");
    view = finder.findRequiredView(source, R.id.workout_plan_list_item_savetime, "field 'mSaveTime'");
    target.mSaveTime = finder.castView(view, R.id.workout_plan_list_item_savetime, "field 'mSaveTime'");
    view = finder.findRequiredView(source, R.id.workout_plan_list_item_lv, "field 'mLv'");
    target.mLv = finder.castView(view, R.id.workout_plan_list_item_lv, "field 'mLv'");
    view = finder.findRequiredView(source, R.id.workout_plan_list_item_type, "field 'mTypeTxt'");
    target.mTypeTxt = finder.castView(view, R.id.workout_plan_list_item_type, "field 'mTypeTxt'");
    view = finder.findRequiredView(source, R.id.workout_plan_list_item_abouttime, "field 'mTimeTxt'");
    target.mTimeTxt = finder.castView(view, R.id.workout_plan_list_item_abouttime, "field 'mTimeTxt'");
    view = finder.findRequiredView(source, R.id.workout_plan_list_item_action, "field 'mActionNum'");
    target.mActionNum = finder.castView(view, R.id.workout_plan_list_item_action, "field 'mActionNum'");
    view = finder.findRequiredView(source, R.id.item_workout_plan_list_layout, "field 'mItemLayout'");
    target.mItemLayout = finder.castView(view, R.id.item_workout_plan_list_layout, "field 'mItemLayout'");
  }

  /**
   * Clears the same eight fields that bind set, leaving the holder with no view references once
   * its row is discarded.
   */
  @Override public void unbind(T target) {
    target.mWorkoutImage = null;
    target.mNameTxt = null;
    target.mSaveTime = null;
    target.mLv = null;
    target.mTypeTxt = null;
    target.mTimeTxt = null;
    target.mActionNum = null;
    target.mItemLayout = null;
  }
}
