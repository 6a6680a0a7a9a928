/*
 * ButterKnife binder for ResetPassAct: bind finds the two password fields and the commit button by
 * id and casts each into its field, and unbind nulls all three. No click listener is attached
 * here; ResetPassAct registers one on the button itself.
 */
package com.ralmevio.fitness.ui.act;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.ralmevio.fitness.R;

public class ResetPassAct$$ViewBinder<T extends ResetPassAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_reset_pass2, "field 'mPassTwo'");
    target.mPassTwo = finder.castView(view, R.id.activity_reset_pass2, "field 'mPassTwo'");
    view = finder.findRequiredView(source, R.id.activity_reset_pass1, "field 'mPassOne'");
    target.mPassOne = finder.castView(view, R.id.activity_reset_pass1, "field 'mPassOne'");
    view = finder.findRequiredView(source, R.id.activity_reset_commit, "field 'mCommit'");
    target.mCommit = finder.castView(view, R.id.activity_reset_commit, "field 'mCommit'");
  }

  @Override public void unbind(T target) {
    target.mPassTwo = null;
    target.mPassOne = null;
    target.mCommit = null;
  }
}
