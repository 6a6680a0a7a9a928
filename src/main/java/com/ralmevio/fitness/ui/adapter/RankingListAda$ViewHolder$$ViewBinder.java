/*
 * ButterKnife view binder for RankingListAda.ViewHolder. bind fills the holder's three TextViews
 * and one ImageView from the views in a ranking row. unbind sets the same four fields back to
 * null. ButterKnife.bind(this, view) in the holder's constructor reaches bind, which looks each id
 * up under source.
 */
package com.ralmevio.fitness.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralmevio.fitness.R;

public class RankingListAda$ViewHolder$$ViewBinder<T extends RankingListAda.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every id is required. findRequiredView fails with the quoted field description if the row
   * lacks it, and castView fails the same way when the found view is not of the field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_ranking_title, "field 'itemRankingTitle'");
    target.itemRankingTitle = finder.castView(view, R.id.item_ranking_title, "field 'itemRankingTitle'");
    view = finder.findRequiredView(source, R.id.item_ranking_name, "field 'itemRankingName'");
    target.itemRankingName = finder.castView(view, R.id.item_ranking_name, "field 'itemRankingName'");
    view = finder.findRequiredView(source, R.id.item_ranking_user, "field 'itemRankingUser'");
    target.itemRankingUser = finder.castView(view, R.id.item_ranking_user, "field 'itemRankingUser'");
    view = finder.findRequiredView(source, R.id.item_news_img, "field 'itemNewsImg'");
    target.itemNewsImg = finder.castView(view, R.id.item_news_img, "field 'itemNewsImg'");
  }

  /**
   * Clearing the fields drops the holder's references to the row's widgets.
   */
  @Override public void unbind(T target) {
    target.itemRankingTitle = null;
    target.itemRankingName = null;
    target.itemRankingUser = null;
    target.itemNewsImg = null;
  }
}
