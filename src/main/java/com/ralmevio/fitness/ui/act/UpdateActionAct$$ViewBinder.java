/*
 * Copies three views from the layout into an UpdateActionAct's fields on bind and clears them on
 * unbind, so the activity's update button, background image and title text can be used after
 * binding.
 */
package com.ralmevio.fitness.ui.act;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralmevio.fitness.R;

public class UpdateActionAct$$ViewBinder<T extends UpdateActionAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_updateaction_update, "field 'mUpdate'");
    target.mUpdate = (Button) finder.castView(view, R.id.activity_updateaction_update, "field 'mUpdate'");
    view = finder.findRequiredView(source, R.id.activity_updateaction_background, "field 'mBackGround'");
    target.mBackGround = (ImageView) finder.castView(view, R.id.activity_updateaction_background, "field 'mBackGround'");
    view = finder.findRequiredView(source, R.id.common_title, "field 'mTitle'");
    target.mTitle = (TextView) finder.castView(view, R.id.common_title, "field 'mTitle'");
  }

  /**
   * Nulling the fields drops the activity's view references; any use of them after this call sees
   * null.
   */
  @Override public void unbind(T target) {
    target.mUpdate = null;
    target.mBackGround = null;
    target.mTitle = null;
  }
}
