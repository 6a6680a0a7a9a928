/*
 * Binds the seven views of a cached program row to the fields of CacheProgramListAda.ViewHolder
 * and clears them again. bind looks up each id in source with findRequiredView, which fails with
 * the quoted field name in its message when the id is absent. It then casts the view to the
 * field's declared type with castView. unbind sets every field back to null so the holder no
 * longer references the row's views, and the ButterKnife.bind call in the holder's constructor is
 * what runs bind.
 */
package com.ralmevio.fitness.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.ralmevio.fitness.R;

public class CacheProgramListAda$ViewHolder$$ViewBinder<T extends com.ralmevio.fitness.ui.adapter.CacheProgramListAda.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_train_group_layout_img, "field 'mImg'");
    target.mImg = finder.castView(view, R.id.item_train_group_layout_img, "field 'mImg'");
    view = finder.findRequiredView(source, R.id.item_train_group_name, "field 'mName'");
    target.mName = finder.castView(view, R.id.item_train_group_name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.item_train_group_savetime, "field 'mSavetime'");
    target.mSavetime = finder.castView(view, R.id.item_train_group_savetime, "field 'mSavetime'");
    view = finder.findRequiredView(source, R.id.item_train_group_difficulty, "field 'mDifficulty'");
    target.mDifficulty = finder.castView(view, R.id.item_train_group_difficulty, "field 'mDifficulty'");
    view = finder.findRequiredView(source, R.id.item_train_group_time, "field 'mTime'");
    target.mTime = finder.castView(view, R.id.item_train_group_time, "field 'mTime'");
    view = finder.findRequiredView(source, R.id.item_train_group_type, "field 'mType'");
    target.mType = finder.castView(view, R.id.item_train_group_type, "field 'mType'");
    // The id and field keep the tanringtype spelling used in the layout and the holder, and both
    // must match for the lookup to succeed.
    view = finder.findRequiredView(source, R.id.item_train_group_tanringtype, "field 'mTanringType'");
    target.mTanringType = finder.castView(view, R.id.item_train_group_tanringtype, "field 'mTanringType'");
  }

  @Override public void unbind(T target) {
    target.mImg = null;
    target.mName = null;
    target.mSavetime = null;
    target.mDifficulty = null;
    target.mTime = null;
    target.mType = null;
    target.mTanringType = null;
  }
}
