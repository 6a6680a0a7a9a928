/*
 * Connects NewsOtherFrag's mListView to the frag_news_other view inside the given source, and sets
 * that field back to null on unbind.
 */
package com.ralmevio.fitness.ui.frgm;

import android.view.View;

import butterknife.ButterKnife;

import com.ralmevio.fitness.R;

public class NewsOtherFrag$$ViewBinder<T extends com.ralmevio.fitness.ui.frgm.NewsOtherFrag> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this field description when the id is absent, so the layout must
    // contain frag_news_other.
    view = finder.findRequiredView(source, R.id.frag_news_other, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.frag_news_other, "field 'mListView'");
  }

  @Override
  public void unbind(T target) {
    target.mListView = null;
  }
}
