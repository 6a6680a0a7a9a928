/*
 * Binds the recommend pager's two tab buttons and its ViewPager to the fragment's fields, looking
 * each up by id and casting it to its field's type. A missing view raises an error naming the
 * quoted field.
 */
package com.ralmevio.fitness.ui.vpfrgm;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;

import butterknife.ButterKnife;

import com.ralmevio.fitness.R;

public class RecommendPagerFragment$$ViewBinder<T extends RecommendPagerFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recommend_vp_frgm_page_one_btn, "field 'mPageOneBtn'");
    target.mPageOneBtn = finder.castView(view, R.id.recommend_vp_frgm_page_one_btn, "field 'mPageOneBtn'");
    view = finder.findRequiredView(source, R.id.recommend_vp_frgm_page_two_btn, "field 'mPageTwoBtn'");
    target.mPageTwoBtn = finder.castView(view, R.id.recommend_vp_frgm_page_two_btn, "field 'mPageTwoBtn'");
    view = finder.findRequiredView(source, R.id.recommend_vp_frgm_view_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.recommend_vp_frgm_view_pager, "field 'mViewPager'");
  }

  /**
   * Nulls the same three fields so the fragment drops its references to the old views.
   */
  @Override public void unbind(T target) {
    target.mPageOneBtn = null;
    target.mPageTwoBtn = null;
    target.mViewPager = null;
  }
}
