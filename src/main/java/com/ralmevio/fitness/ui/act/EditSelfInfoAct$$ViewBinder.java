/*
 * Binds the four view fields that EditSelfInfoAct reads, looking each one up by resource ID in the
 * given source. Every lookup is required, so a layout without one of these IDs fails with the
 * quoted field name instead of leaving the field null.
 */
package com.ralmevio.fitness.ui.act;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralmevio.fitness.R;
import com.ralmevio.fitness.widget.FullListView;

public class EditSelfInfoAct$$ViewBinder<T extends EditSelfInfoAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.common_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.common_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.common_right_text, "field 'mRightText'");
    target.mRightText = finder.castView(view, R.id.common_right_text, "field 'mRightText'");
    view = finder.findRequiredView(source, R.id.activity_editinfo_listone, "field 'mListOne'");
    target.mListOne = finder.castView(view, R.id.activity_editinfo_listone, "field 'mListOne'");
    view = finder.findRequiredView(source, R.id.activity_editinfo_listtwo, "field 'mListTwo'");
    target.mListTwo = finder.castView(view, R.id.activity_editinfo_listtwo, "field 'mListTwo'");
  }

  /**
   * Clears every bound field so the activity stops holding its views; bind has to run again before
   * the fields are used.
   */
  @Override public void unbind(T target) {
    target.mTitle = null;
    target.mRightText = null;
    target.mListOne = null;
    target.mListTwo = null;
  }
}
