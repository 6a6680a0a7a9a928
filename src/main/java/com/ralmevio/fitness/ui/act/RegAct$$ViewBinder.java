/*
 * ButterKnife binder for RegAct. bind finds each of the five required views by id and casts it
 * into its field; the get-code and submit buttons also get click listeners that call getCode and
 * postReg. unbind nulls all five fields, but the listeners stay attached to the views.
 */
package com.ralmevio.fitness.ui.act;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralmevio.fitness.R;

public class RegAct$$ViewBinder<T extends RegAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.reg_username, "field 'mUsername'");
    target.mUsername = finder.castView(view, R.id.reg_username, "field 'mUsername'");
    view = finder.findRequiredView(source, R.id.reg_password, "field 'mPassword'");
    target.mPassword = finder.castView(view, R.id.reg_password, "field 'mPassword'");
    view = finder.findRequiredView(source, R.id.reg_code, "field 'mCode'");
    target.mCode = finder.castView(view, R.id.reg_code, "field 'mCode'");
    view = finder.findRequiredView(source, R.id.reg_get_code, "field 'mGetCode' and method 'getCode'");
    target.mGetCode = finder.castView(view, R.id.reg_get_code, "field 'mGetCode'");
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap does not send two captcha
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.getCode();
      }
    });
    view = finder.findRequiredView(source, R.id.reg_submit, "field 'mSubmit' and method 'postReg'");
    target.mSubmit = finder.castView(view, R.id.reg_submit, "field 'mSubmit'");
    // The same debouncing keeps a double tap on submit from posting the registration twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.postReg();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mUsername = null;
    target.mPassword = null;
    target.mCode = null;
    target.mGetCode = null;
    target.mSubmit = null;
  }
}
