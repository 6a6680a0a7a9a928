/*
 * Binds NewsAllFrag's mListView to the required frag_news_all view when bind runs, and sets the
 * field back to null on unbind.
 */
package com.ralmevio.fitness.ui.frgm;

import android.view.View;

import butterknife.ButterKnife;

import com.ralmevio.fitness.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class NewsAllFrag$$ViewBinder<T extends NewsAllFrag> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.frag_news_all, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.frag_news_all, "field 'mListView'");
  }

  @Override
  public void unbind(T target) {
    target.mListView = null;
  }
}
