/*
 * Binds the title, the right-hand action text and the advice edit box by resource id into
 * FeedBackAct's fields, and unbind clears the same three fields. findRequiredView reports the
 * quoted field description if a view is missing.
 */
package com.ralmevio.fitness.ui.act;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralmevio.fitness.R;

public class FeedBackAct$$ViewBinder<T extends FeedBackAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.common_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.common_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.common_right_text, "field 'mRightText'");
    target.mRightText = finder.castView(view, R.id.common_right_text, "field 'mRightText'");
    view = finder.findRequiredView(source, R.id.activity_feedback_edit, "field 'mAdvice'");
    target.mAdvice = finder.castView(view, R.id.activity_feedback_edit, "field 'mAdvice'");
  }

  /**
   * Nulls each bound field so the activity keeps no view references after unbinding.
   */
  @Override public void unbind(T target) {
    target.mTitle = null;
    target.mRightText = null;
    target.mAdvice = null;
  }
}
