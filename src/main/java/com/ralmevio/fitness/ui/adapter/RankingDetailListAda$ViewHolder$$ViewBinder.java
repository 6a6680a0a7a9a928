package com.ralmevio.fitness.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralmevio.fitness.R;

/**
 * Resolves each ViewHolder field from the ranking row. findRequiredView throws when an id is
 * missing from item_ranking_detail_view, and castView throws on a type mismatch. The field-to-id
 * pairs must match the annotations in RankingDetailListAda.ViewHolder.
 */
public class RankingDetailListAda$ViewHolder$$ViewBinder<T extends RankingDetailListAda.ViewHolder> implements ButterKnife.ViewBinder<T> {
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
    view = finder.findRequiredView(source, R.id.item_ranking_medal, "field 'itemNewsMedal'");
    target.itemNewsMedal = finder.castView(view, R.id.item_ranking_medal, "field 'itemNewsMedal'");
    view = finder.findRequiredView(source, R.id.item_ranking_num, "field 'itemRankingNum'");
    target.itemRankingNum = finder.castView(view, R.id.item_ranking_num, "field 'itemRankingNum'");
    view = finder.findRequiredView(source, R.id.item_ranking_date, "field 'itemRankingDate'");
    target.itemRankingDate = finder.castView(view, R.id.item_ranking_date, "field 'itemRankingDate'");
  }

  /**
   * Clears every field so the holder keeps no references to the row's views.
   */
  @Override public void unbind(T target) {
    target.itemRankingTitle = null;
    target.itemRankingName = null;
    target.itemRankingUser = null;
    target.itemNewsImg = null;
    target.itemNewsMedal = null;
    target.itemRankingNum = null;
    target.itemRankingDate = null;
  }
}
