/*
 * Binds the title text, pager and tab strip used by OrderManageAct. It looks each one up by
 * resource id in the given source and stores it in the matching package-visible field, and unbind
 * sets those fields back to null.
 */
package com.ralmevio.fitness.ui.act;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralmevio.fitness.R;

public class OrderManageAct$$ViewBinder<T extends OrderManageAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail with an error naming the quoted field, so the
    // layout must contain all three ids; castView converts each view to the field's type.
    view = finder.findRequiredView(source, R.id.common_title, "field 'mOrderTitle'");
    target.mOrderTitle = finder.castView(view, R.id.common_title, "field 'mOrderTitle'");
    view = finder.findRequiredView(source, R.id.order_viewpager, "field 'mViewpager'");
    target.mViewpager = finder.castView(view, R.id.order_viewpager, "field 'mViewpager'");
    view = finder.findRequiredView(source, R.id.order_tab_bar, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.order_tab_bar, "field 'mTabLayout'");
  }

  @Override public void unbind(T target) {
    target.mOrderTitle = null;
    target.mViewpager = null;
    target.mTabLayout = null;
  }
}
