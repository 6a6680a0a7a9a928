/*
 * ButterKnife view binder for RecommendList2Ada.ViewHolder. bind pulls the seven item_recommend_*
 * views out of a row and stores them in the holder's fields. unbind nulls the same seven fields.
 * ButterKnife.bind in the holder's constructor drives bind with the inflated row as source.
 */
package com.ralmevio.fitness.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralmevio.fitness.R;

public class RecommendList2Ada$ViewHolder$$ViewBinder<T extends RecommendList2Ada.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required: a missing id fails in findRequiredView and a wrong view type fails in
   * castView. Either failure quotes the field name, so it shows which field broke.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_recommend_img, "field 'mImg'");
    target.mImg = finder.castView(view, R.id.item_recommend_img, "field 'mImg'");
    view = finder.findRequiredView(source, R.id.item_recommend_name, "field 'mName'");
    target.mName = finder.castView(view, R.id.item_recommend_name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.item_recommend_difficulty, "field 'mDifficulty'");
    target.mDifficulty = finder.castView(view, R.id.item_recommend_difficulty, "field 'mDifficulty'");
    view = finder.findRequiredView(source, R.id.item_recommend_type, "field 'mType'");
    target.mType = finder.castView(view, R.id.item_recommend_type, "field 'mType'");
    view = finder.findRequiredView(source, R.id.item_recommend_time, "field 'mTime'");
    target.mTime = finder.castView(view, R.id.item_recommend_time, "field 'mTime'");
    view = finder.findRequiredView(source, R.id.item_recommend_action, "field 'mAction'");
    target.mAction = finder.castView(view, R.id.item_recommend_action, "field 'mAction'");
    view = finder.findRequiredView(source, R.id.item_recommend_use, "field 'mUse'");
    target.mUse = finder.castView(view, R.id.item_recommend_use, "field 'mUse'");
  }

  /**
   * Nulls every field bind set, in the same order, so no widget reference stays in the holder.
   */
  @Override public void unbind(T target) {
    target.mImg = null;
    target.mName = null;
    target.mDifficulty = null;
    target.mType = null;
    target.mTime = null;
    target.mAction = null;
    target.mUse = null;
  }
}
