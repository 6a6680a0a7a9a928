/*
 * Fills the eight view fields of a NearUserAdapter row holder from a row layout, and clears them
 * again. bind looks up each ID in source through the finder, casts the view to the field's
 * declared type and stores it on the target. unbind sets the same eight fields back to null.
 * ButterKnife.bind in the holder's constructor reaches bind, so every field is set before getView
 * uses it.
 */
package com.ralmevio.fitness.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.ralmevio.fitness.R;

public class NearUserAdapter$ViewHolder$$ViewBinder<T extends com.ralmevio.fitness.ui.adapter.NearUserAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the ID is absent from the row, and the quoted field name goes
    // into that error message. castView does the same when the view has the wrong type for the
    // field.
    view = finder.findRequiredView(source, R.id.item_near_user_head, "field 'mHeadPic'");
    target.mHeadPic = finder.castView(view, R.id.item_near_user_head, "field 'mHeadPic'");
    view = finder.findRequiredView(source, R.id.item_near_sex, "field 'mSex'");
    target.mSex = finder.castView(view, R.id.item_near_sex, "field 'mSex'");
    view = finder.findRequiredView(source, R.id.item_near_user_name, "field 'mUserName'");
    target.mUserName = finder.castView(view, R.id.item_near_user_name, "field 'mUserName'");
    view = finder.findRequiredView(source, R.id.item_near_user_age, "field 'mUserAge'");
    target.mUserAge = finder.castView(view, R.id.item_near_user_age, "field 'mUserAge'");
    view = finder.findRequiredView(source, R.id.item_near_date, "field 'mDate'");
    target.mDate = finder.castView(view, R.id.item_near_date, "field 'mDate'");
    view = finder.findRequiredView(source, R.id.item_near_distance, "field 'mDistance'");
    target.mDistance = finder.castView(view, R.id.item_near_distance, "field 'mDistance'");
    view = finder.findRequiredView(source, R.id.item_near_user_des, "field 'mDes'");
    target.mDes = finder.castView(view, R.id.item_near_user_des, "field 'mDes'");
    view = finder.findRequiredView(source, R.id.item_near_follow, "field 'mFollow'");
    target.mFollow = finder.castView(view, R.id.item_near_follow, "field 'mFollow'");
  }

  /**
   * Nulling the fields drops the holder's references to the row views, so any later use of them
   * through this holder would throw.
   */
  @Override public void unbind(T target) {
    target.mHeadPic = null;
    target.mSex = null;
    target.mUserName = null;
    target.mUserAge = null;
    target.mDate = null;
    target.mDistance = null;
    target.mDes = null;
    target.mFollow = null;
  }
}
