/*
 * Connects AboutUsAct's annotated fields to views in its layout and routes clicks on the four menu
 * rows to the activity's handlers, while unbind clears the fields again. Each lookup uses
 * findRequiredView, so every id here must exist in the inflated layout and binding must happen
 * after the layout is set.
 */
package com.ralmevio.fitness.ui.act;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralmevio.fitness.R;

public class AboutUsAct$$ViewBinder<T extends AboutUsAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The string argument only names the field in the error raised when the view is missing or has
    // the wrong type.
    view = finder.findRequiredView(source, R.id.versioncode, "field 'mVersionCode'");
    target.mVersionCode = finder.castView(view, R.id.versioncode, "field 'mVersionCode'");
    view = finder.findRequiredView(source, R.id.common_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.common_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.activity_about_contact, "field 'mContact' and method 'contact'");
    target.mContact = finder.castView(view, R.id.activity_about_contact, "field 'mContact'");
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double tap
    // opens one detail screen rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.contact();
      }
    });
    view = finder.findRequiredView(source, R.id.activity_about_cooperate, "field 'mCooperate' and method 'cooperate'");
    target.mCooperate = finder.castView(view, R.id.activity_about_cooperate, "field 'mCooperate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.cooperate();
      }
    });
    view = finder.findRequiredView(source, R.id.activity_about_push, "field 'mPush' and method 'push'");
    target.mPush = finder.castView(view, R.id.activity_about_push, "field 'mPush'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.push();
      }
    });
    view = finder.findRequiredView(source, R.id.activity_about_follow, "field 'mFollow' and method 'follow'");
    target.mFollow = finder.castView(view, R.id.activity_about_follow, "field 'mFollow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.follow();
      }
    });
  }

  /**
   * Only the fields are nulled; the click listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.mVersionCode = null;
    target.mTitle = null;
    target.mContact = null;
    target.mCooperate = null;
    target.mPush = null;
    target.mFollow = null;
  }
}
