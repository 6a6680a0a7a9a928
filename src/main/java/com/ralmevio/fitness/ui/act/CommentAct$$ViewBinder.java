/*
 * Connects CommentAct's title, comment list, input box and submit button to their fields by id. It
 * also gives the submit button a debounced listener that calls sendComment. bind must finish
 * before initData uses these views. unbind nulls all four fields but leaves the listener on the
 * button.
 */
package com.ralmevio.fitness.ui.act;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralmevio.fitness.R;

public class CommentAct$$ViewBinder<T extends CommentAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.common_title, "field 'mTitleName'");
    target.mTitleName = finder.castView(view, R.id.common_title, "field 'mTitleName'");
    view = finder.findRequiredView(source, R.id.fragment_recommend_list_view, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.fragment_recommend_list_view, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.act_commnet_text, "field 'mComment_text'");
    target.mComment_text = finder.castView(view, R.id.act_commnet_text, "field 'mComment_text'");
    // Only the submit button gets a listener. Debouncing drops a second tap that arrives before
    // the first has been handled, so one fast double tap posts once.
    view = finder.findRequiredView(source, R.id.act_commnet_submit, "field 'mSubmitBtn' and method 'sendComment'");
    target.mSubmitBtn = finder.castView(view, R.id.act_commnet_submit, "field 'mSubmitBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.sendComment();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mTitleName = null;
    target.mListView = null;
    target.mComment_text = null;
    target.mSubmitBtn = null;
  }
}
