/*
 * Binds VipShowAct's title text, pull-to-refresh list and right-hand title text view by looking up
 * each id in the source and casting it to the field's type, and clears the same three fields on
 * unbind.
 */
package com.ralmevio.fitness.ui.act;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralmevio.fitness.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class VipShowAct$$ViewBinder<T extends VipShowAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the layout lacks the id, so
    // all three ids must exist in it.
    view = finder.findRequiredView(source, R.id.common_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.common_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.act_news_list_view, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.act_news_list_view, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.common_right_text, "field 'mShareBtn'");
    target.mShareBtn = finder.castView(view, R.id.common_right_text, "field 'mShareBtn'");
  }

  @Override public void unbind(T target) {
    target.mTitle = null;
    target.mListView = null;
    target.mShareBtn = null;
  }
}
