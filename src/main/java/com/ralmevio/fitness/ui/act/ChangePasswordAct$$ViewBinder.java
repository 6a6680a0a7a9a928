/*
 * Wires ChangePasswordAct's views to its fields by finding each required id in the source and
 * casting it to the field's type. It also attaches debounced click listeners that call
 * forgetPassword and savePassword. bind must run before the activity touches any of these fields.
 * unbind nulls every field that bind set, so after unbind the activity can no longer reach its
 * views through them.
 */
package com.ralmevio.fitness.ui.act;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralmevio.fitness.R;

public class ChangePasswordAct$$ViewBinder<T extends ChangePasswordAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names both the field and the method, so a missing view reports which
    // binding it broke. findRequiredView fails instead of leaving the field null.
    view = finder.findRequiredView(source, R.id.activity_change_forget, "field 'mForgetPass' and method 'forgetPassword'");
    target.mForgetPass = finder.castView(view, R.id.activity_change_forget, "field 'mForgetPass'");
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a quick double tap opens ForgetPassAct once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.forgetPassword();
      }
    });
    view = finder.findRequiredView(source, R.id.common_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.common_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.common_right_text, "field 'mSave' and method 'savePassword'");
    target.mSave = finder.castView(view, R.id.common_right_text, "field 'mSave'");
    // The same debounce matters more here, because each accepted click on save can start a
    // separate network request in savePassword.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.savePassword();
      }
    });
    view = finder.findRequiredView(source, R.id.activity_change_pass, "field 'mPassOne'");
    target.mPassOne = finder.castView(view, R.id.activity_change_pass, "field 'mPassOne'");
    view = finder.findRequiredView(source, R.id.activity_change_pass2, "field 'mPassTwo'");
    target.mPassTwo = finder.castView(view, R.id.activity_change_pass2, "field 'mPassTwo'");
    view = finder.findRequiredView(source, R.id.activity_change_old, "field 'mOld'");
    target.mOld = finder.castView(view, R.id.activity_change_old, "field 'mOld'");
    view = finder.findRequiredView(source, R.id.activity_change_oldpass, "field 'mOldPass'");
    target.mOldPass = finder.castView(view, R.id.activity_change_oldpass, "field 'mOldPass'");
    view = finder.findRequiredView(source, R.id.activity_change_info, "field 'mInfo'");
    target.mInfo = finder.castView(view, R.id.activity_change_info, "field 'mInfo'");
  }

  /**
   * Only the fields are cleared here; the click listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.mForgetPass = null;
    target.mTitle = null;
    target.mSave = null;
    target.mPassOne = null;
    target.mPassTwo = null;
    target.mOld = null;
    target.mOldPass = null;
    target.mInfo = null;
  }
}
