/*
 * Binds ActionDetailAct's title, right-hand text and image, toolbar, tab strip and pager from its
 * layout, and wires the right-hand text to the gifAct handler. unbind only nulls the fields and
 * leaves the click listener on the view.
 */
package com.ralmevio.fitness.ui.act;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralmevio.fitness.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class ActionDetailAct$$ViewBinder<T extends ActionDetailAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.common_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.common_title, "field 'mTitle'");
    // Only the right-hand text gets a click handler; the GIF icon in mRightImg next to it has none
    // of its own.
    view = finder.findRequiredView(source, R.id.common_right_text, "field 'mRightText' and method 'gifAct'");
    target.mRightText = finder.castView(view, R.id.common_right_text, "field 'mRightText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.gifAct();
      }
    });
    view = finder.findRequiredView(source, R.id.common_right_img, "field 'mRightImg'");
    target.mRightImg = finder.castView(view, R.id.common_right_img, "field 'mRightImg'");
    view = finder.findRequiredView(source, R.id.common_toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.common_toolbar, "field 'mToolbar'");
    // The tab strip and the pager must both exist in the layout, because ActionDetailAct later
    // links them with setViewPager.
    view = finder.findRequiredView(source, R.id.frgm_training_smarttab, "field 'mSmartTabLayout'");
    target.mSmartTabLayout = finder.castView(view, R.id.frgm_training_smarttab, "field 'mSmartTabLayout'");
    view = finder.findRequiredView(source, R.id.training_vp_frgm_view_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.training_vp_frgm_view_pager, "field 'mViewPager'");
  }

  @Override public void unbind(T target) {
    target.mTitle = null;
    target.mRightText = null;
    target.mRightImg = null;
    target.mToolbar = null;
    target.mSmartTabLayout = null;
    target.mViewPager = null;
  }
}
