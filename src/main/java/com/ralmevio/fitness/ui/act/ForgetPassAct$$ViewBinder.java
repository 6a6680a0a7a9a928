/*
 * Wires ForgetPassAct's views by resource id: the phone and captcha edit boxes, the title, and two
 * buttons whose clicks are routed back into the activity. The commit button calls
 * commitNumber(View), and the get-captcha button calls the no-argument checkCode(). Each goes
 * through a DebouncingOnClickListener that drops rapid repeat clicks. unbind clears all five
 * fields but leaves the listeners on the views.
 */
package com.ralmevio.fitness.ui.act;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralmevio.fitness.R;

public class ForgetPassAct$$ViewBinder<T extends ForgetPassAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_forget_phone, "field 'mPhoneNumber'");
    target.mPhoneNumber = finder.castView(view, R.id.activity_forget_phone, "field 'mPhoneNumber'");
    view = finder.findRequiredView(source, R.id.activity_forget_captcha, "field 'mCaptcha'");
    target.mCaptcha = finder.castView(view, R.id.activity_forget_captcha, "field 'mCaptcha'");
    // The same lookup both fills mCommit and receives the listener, so a missing view fails with a
    // message naming both the field and the method.
    view = finder.findRequiredView(source, R.id.activity_forget_commit, "field 'mCommit' and method 'commitNumber'");
    target.mCommit = finder.castView(view, R.id.activity_forget_commit, "field 'mCommit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.commitNumber(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.activity_forget_getcaptcha, "field 'mGetCaptcha' and method 'checkCode'");
    target.mGetCaptcha = finder.castView(view, R.id.activity_forget_getcaptcha, "field 'mGetCaptcha'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.checkCode();
        }
      });
    view = finder.findRequiredView(source, R.id.common_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.common_title, "field 'mTitle'");
  }

  /**
   * The activity's countdown handler null-checks mGetCaptcha because this method clears it.
   */
  @Override public void unbind(T target) {
    target.mPhoneNumber = null;
    target.mCaptcha = null;
    target.mCommit = null;
    target.mGetCaptcha = null;
    target.mTitle = null;
  }
}
