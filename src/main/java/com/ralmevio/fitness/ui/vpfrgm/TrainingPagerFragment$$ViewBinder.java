/*
 * Binds the five view fields of TrainingPagerFragment from an inflated view by resource id and
 * wires the right-hand title text to its getMenu handler. The fragment must call ButterKnife.bind
 * before it touches any of these fields. unbind clears them all afterwards.
 */
package com.ralmevio.fitness.ui.vpfrgm;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralmevio.fitness.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class TrainingPagerFragment$$ViewBinder<T extends TrainingPagerFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.common_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.common_title, "field 'mTitle'");
    // This one view serves as both a field and a click target, so the description names the field
    // and the method and a lookup failure reports both.
    view = finder.findRequiredView(source, R.id.common_right_text, "field 'mRightText' and method 'getMenu'");
    target.mRightText = finder.castView(view, R.id.common_right_text, "field 'mRightText'");
    // The debouncing listener folds rapid repeated taps into one click, so a double tap does not
    // open two popup menus.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.getMenu();
      }
    });
    view = finder.findRequiredView(source, R.id.common_toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.common_toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.frgm_training_smarttab, "field 'mSmartTabLayout'");
    target.mSmartTabLayout = finder.castView(view, R.id.frgm_training_smarttab, "field 'mSmartTabLayout'");
    view = finder.findRequiredView(source, R.id.training_vp_frgm_view_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.training_vp_frgm_view_pager, "field 'mViewPager'");
  }

  /**
   * Nulling the fields drops the fragment's references to the views; BackToStatisticReciver checks
   * mViewPager for null because of this.
   */
  @Override public void unbind(T target) {
    target.mTitle = null;
    target.mRightText = null;
    target.mToolbar = null;
    target.mSmartTabLayout = null;
    target.mViewPager = null;
  }
}
