/*
 * Connects CacheManageAct to its layout. bind finds five views by id and casts them into the
 * activity's fields. Only the clear-history row gets a debouncing listener here, which calls
 * clickHistoryCache. unbind nulls all five fields.
 */
package com.ralmevio.fitness.ui.act;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralmevio.fitness.R;

public class CacheManageAct$$ViewBinder<T extends com.ralmevio.fitness.ui.act.CacheManageAct>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_cache_history, "field 'mHistoryCount'");
    target.mHistoryCount = finder.castView(view, R.id.activity_cache_history, "field 'mHistoryCount'");
    view = finder.findRequiredView(source, R.id.activity_cache_pic, "field 'mPicNum'");
    target.mPicNum = finder.castView(view, R.id.activity_cache_pic, "field 'mPicNum'");
    view = finder.findRequiredView(source, R.id.activity_cache_clearhistory, "field 'mHistory' and method 'clickHistoryCache'");
    target.mHistory = finder.castView(view, R.id.activity_cache_clearhistory, "field 'mHistory'");
    // DebouncingOnClickListener drops further clicks on any such listener until the main thread
    // has run its posted re-enable, so a double tap calls clickHistoryCache once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickHistoryCache();
      }
    });
    view = finder.findRequiredView(source, R.id.activity_cache_clearpic, "field 'mPic'");
    target.mPic = finder.castView(view, R.id.activity_cache_clearpic, "field 'mPic'");
    view = finder.findRequiredView(source, R.id.common_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.common_title, "field 'mTitle'");
  }

  @Override public void unbind(T target) {
    target.mHistoryCount = null;
    target.mPicNum = null;
    target.mHistory = null;
    target.mPic = null;
    target.mTitle = null;
  }
}
