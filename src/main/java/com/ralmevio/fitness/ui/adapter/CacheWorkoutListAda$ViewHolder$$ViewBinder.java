/*
 * Binds the eight views of a cached workout row to CacheWorkoutListAda.ViewHolder and releases
 * them. For each field, bind finds the required view by id in source, failing with the quoted
 * field name when the id is missing, and casts it to the field's type. unbind nulls every field so
 * the holder drops its view references. The holder's ButterKnife.bind call runs this class, so the
 * fields and ids here must stay in step with its @Bind annotations.
 */
package com.ralmevio.fitness.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.ralmevio.fitness.R;

public class CacheWorkoutListAda$ViewHolder$$ViewBinder<T extends com.ralmevio.fitness.ui.adapter.CacheWorkoutListAda.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_train_group_layout_img, "field 'mImage'");
    target.mImage = finder.castView(view, R.id.item_train_group_layout_img, "field 'mImage'");
    view = finder.findRequiredView(source, R.id.item_train_group_name, "field 'mName'");
    target.mName = finder.castView(view, R.id.item_train_group_name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.item_train_group_savetime, "field 'mSaveTime'");
    target.mSaveTime = finder.castView(view, R.id.item_train_group_savetime, "field 'mSaveTime'");
    view = finder.findRequiredView(source, R.id.item_train_group_difficulty, "field 'mDifficulty'");
    target.mDifficulty = finder.castView(view, R.id.item_train_group_difficulty, "field 'mDifficulty'");
    view = finder.findRequiredView(source, R.id.item_train_group_type, "field 'mType'");
    target.mType = finder.castView(view, R.id.item_train_group_type, "field 'mType'");
    // The image, name, savetime, difficulty and type ids are the same ones used by the cached
    // program row binder; abouttime, action and group are specific to this row.
    view = finder.findRequiredView(source, R.id.item_train_group_abouttime, "field 'mAbouttime'");
    target.mAbouttime = finder.castView(view, R.id.item_train_group_abouttime, "field 'mAbouttime'");
    view = finder.findRequiredView(source, R.id.item_train_group_action, "field 'mAction'");
    target.mAction = finder.castView(view, R.id.item_train_group_action, "field 'mAction'");
    view = finder.findRequiredView(source, R.id.item_train_group_group, "field 'mGroup'");
    target.mGroup = finder.castView(view, R.id.item_train_group_group, "field 'mGroup'");
  }

  @Override public void unbind(T target) {
    target.mImage = null;
    target.mName = null;
    target.mSaveTime = null;
    target.mDifficulty = null;
    target.mType = null;
    target.mAbouttime = null;
    target.mAction = null;
    target.mGroup = null;
  }
}
