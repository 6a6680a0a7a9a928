/*
 * Binds the four text views of a set (child) row, found by their item_workout_child ids, into
 * ProgramEListAdapter.ViewHolderChild, and nulls them on unbind. getChildView writes its group,
 * count, training and rest texts into these fields.
 */
package com.ralmevio.fitness.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.ralmevio.fitness.R;

public class ProgramEListAdapter$ViewHolderChild$$ViewBinder<T extends ProgramEListAdapter.ViewHolderChild> implements ButterKnife.ViewBinder<T> {
  /**
   * All four lookups are required, so a child layout missing any of these ids makes binding throw.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_workout_child_group, "field 'mGroupTxt'");
    target.mGroupTxt = finder.castView(view, R.id.item_workout_child_group, "field 'mGroupTxt'");
    view = finder.findRequiredView(source, R.id.item_workout_child_num, "field 'mNumTxt'");
    target.mNumTxt = finder.castView(view, R.id.item_workout_child_num, "field 'mNumTxt'");
    view = finder.findRequiredView(source, R.id.item_workout_child_train, "field 'mTrainTxt'");
    target.mTrainTxt = finder.castView(view, R.id.item_workout_child_train, "field 'mTrainTxt'");
    view = finder.findRequiredView(source, R.id.item_workout_child_rest, "field 'mRestTxt'");
    target.mRestTxt = finder.castView(view, R.id.item_workout_child_rest, "field 'mRestTxt'");
  }

  @Override public void unbind(T target) {
    target.mGroupTxt = null;
    target.mNumTxt = null;
    target.mTrainTxt = null;
    target.mRestTxt = null;
  }
}
