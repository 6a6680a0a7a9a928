/*
 * Binds ClassifyAct's title, right-hand text and list view by id, casting each to its field type.
 * No listener is attached here; ClassifyAct sets the right text's listener itself in initData.
 * unbind nulls the three fields.
 */
package com.ralmevio.fitness.ui.act;

import android.view.View;

import butterknife.ButterKnife;

import com.ralmevio.fitness.R;

public class ClassifyAct$$ViewBinder<T extends ClassifyAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.common_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.common_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.common_right_text, "field 'mRightText'");
    target.mRightText = finder.castView(view, R.id.common_right_text, "field 'mRightText'");
    view = finder.findRequiredView(source, R.id.act_classify_list_view, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.act_classify_list_view, "field 'mListView'");
  }

  @Override public void unbind(T target) {
    target.mTitle = null;
    target.mRightText = null;
    target.mListView = null;
  }
}
