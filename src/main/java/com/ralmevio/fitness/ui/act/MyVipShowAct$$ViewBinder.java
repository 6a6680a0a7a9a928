/*
 * Connects the views of MyVipShowAct to its fields and wires the publish button. bind looks up
 * each required view by id, casts it and assigns it to the matching field, and unbind clears the
 * same four fields.
 */
package com.ralmevio.fitness.ui.act;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralmevio.fitness.R;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class MyVipShowAct$$ViewBinder<T extends MyVipShowAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is missing from the layout, so
    // all four views must exist in activity_my_vip_show.
    view = (View) finder.findRequiredView(source, R.id.my_vip_show, "field 'mGridView'");
    target.mGridView = (PullToRefreshGridView) finder.castView(view, R.id.my_vip_show, "field 'mGridView'");
    view = (View) finder.findRequiredView(source, R.id.common_title, "field 'mTitle'");
    target.mTitle = (TextView) finder.castView(view, R.id.common_title, "field 'mTitle'");
    view = (View) finder.findRequiredView(source, R.id.common_right_text, "field 'mRightText' and method 'goPub'");
    target.mRightText = (TextView) finder.castView(view, R.id.common_right_text, "field 'mRightText'");
    // The debouncing listener calls goPub, so rapid repeated taps on the right title text do not
    // open the publish screen several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goPub();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.my_vip_show_listview, "field 'mMyVipListView'");
    target.mMyVipListView = (PullToRefreshListView) finder.castView(view, R.id.my_vip_show_listview, "field 'mMyVipListView'");
  }

  @Override
  public void unbind(T target) {
    // Sets the same four fields that bind filled back to null.
    target.mGridView = null;
    target.mTitle = null;
    target.mRightText = null;
    target.mMyVipListView = null;
  }
}
