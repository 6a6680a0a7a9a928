/*
 * Binds SyncManageAct's back button, its two page radio buttons and the view pager by id, with the
 * finder rejecting a missing view or a wrong type.
 */
package com.ralmevio.fitness.ui.act;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralmevio.fitness.R;

public class SyncManageAct$$ViewBinder<T extends SyncManageAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'mBtn' and method 'back'");
    target.mBtn = finder.castView(view, R.id.back, "field 'mBtn'");
    // The back view also gets a debouncing click listener that calls target.back(), so rapid
    // repeated taps are handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.activity_sync_manage_page_one_btn, "field 'mPageOneBtn'");
    target.mPageOneBtn = finder.castView(view, R.id.activity_sync_manage_page_one_btn, "field 'mPageOneBtn'");
    view = finder.findRequiredView(source, R.id.activity_sync_manage_page_two_btn, "field 'mPageTwoBtn'");
    target.mPageTwoBtn = finder.castView(view, R.id.activity_sync_manage_page_two_btn, "field 'mPageTwoBtn'");
    view = finder.findRequiredView(source, R.id.activity_sync_manage_view_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.activity_sync_manage_view_pager, "field 'mViewPager'");
  }

  /**
   * Only the four fields are cleared; the click listener set in bind stays on the view.
   */
  @Override public void unbind(T target) {
    target.mBtn = null;
    target.mPageOneBtn = null;
    target.mPageTwoBtn = null;
    target.mViewPager = null;
  }
}
