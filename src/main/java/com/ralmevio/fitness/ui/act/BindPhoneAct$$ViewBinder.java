/*
 * Connects BindPhoneAct to its layout. bind looks up five views by id through the finder and casts
 * each one into the matching activity field. It also attaches debouncing click listeners to the
 * get-code and commit buttons, which call the activity's checkCode and commitNumber(View)
 * handlers. unbind clears the same five fields, so the activity must not use them after that.
 */
package com.ralmevio.fitness.ui.act;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralmevio.fitness.R;

public class BindPhoneAct$$ViewBinder<T extends com.ralmevio.fitness.ui.act.BindPhoneAct>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView raises an error when the id is not in the layout, and this string names the
    // field and method in that error.
    view = finder.findRequiredView(source, R.id.activity_bind_getcode, "field 'mGetCode' and method 'checkCode'");
    target.mGetCode = finder.castView(view, R.id.activity_bind_getcode, "field 'mGetCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.checkCode();
      }
    });
    view = finder.findRequiredView(source, R.id.activity_bind_commit, "field 'mCommit' and method 'commitNumber'");
    target.mCommit = finder.castView(view, R.id.activity_bind_commit, "field 'mCommit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // Passing the clicked view selects the commitNumber(View) overload, not the two-string
        // network one.
        target.commitNumber(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_bind_phone, "field 'mPhoneNumber'");
    target.mPhoneNumber = finder.castView(view, R.id.activity_bind_phone, "field 'mPhoneNumber'");
    view = finder.findRequiredView(source, R.id.activity_bind_code, "field 'mCode'");
    target.mCode = finder.castView(view, R.id.activity_bind_code, "field 'mCode'");
    view = finder.findRequiredView(source, R.id.common_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.common_title, "field 'mTitle'");
  }

  @Override public void unbind(T target) {
    target.mGetCode = null;
    target.mCommit = null;
    target.mPhoneNumber = null;
    target.mCode = null;
    target.mTitle = null;
  }
}
