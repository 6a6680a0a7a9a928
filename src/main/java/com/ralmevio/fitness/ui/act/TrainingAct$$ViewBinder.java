/*
 * Binds TrainingAct's seven views. bind finds each required view in source by id, casts it to the
 * field's type and assigns it, and unbind sets the same seven fields back to null. No click
 * listeners are installed.
 */
package com.ralmevio.fitness.ui.act;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralmevio.fitness.R;
import com.ralmevio.fitness.widget.MySinkingView;
import com.ralmevio.fitness.widget.ProgressCircle;
import com.ralmevio.fitness.widget.WheelView;

public class TrainingAct$$ViewBinder<T extends TrainingAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If an id is missing, findRequiredView fails at bind time with the quoted field description
    // in its message, so every id here must exist in the bound layout.
    view = finder.findRequiredView(source, R.id.common_title, "field 'commonTitle'");
    target.commonTitle = finder.castView(view, R.id.common_title, "field 'commonTitle'");
    view = finder.findRequiredView(source, R.id.common_right_img, "field 'commonRightImg'");
    target.commonRightImg = finder.castView(view, R.id.common_right_img, "field 'commonRightImg'");
    view = finder.findRequiredView(source, R.id.common_toolbar, "field 'commonToolbar'");
    target.commonToolbar = finder.castView(view, R.id.common_toolbar, "field 'commonToolbar'");
    // The wheel, the progress circle and the sinking view are bound by their act_training ids;
    // their casts fail if the layout declares other view types.
    view = finder.findRequiredView(source, R.id.act_training_wheelview, "field 'mWheelview'");
    target.mWheelview = finder.castView(view, R.id.act_training_wheelview, "field 'mWheelview'");
    view = finder.findRequiredView(source, R.id.act_training_seekcircle, "field 'mSeekcircle'");
    target.mSeekcircle = finder.castView(view, R.id.act_training_seekcircle, "field 'mSeekcircle'");
    view = finder.findRequiredView(source, R.id.sinking, "field 'mSinkingView'");
    target.mSinkingView = finder.castView(view, R.id.sinking, "field 'mSinkingView'");
    view = finder.findRequiredView(source, R.id.imageView, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.imageView, "field 'imageView'");
  }

  @Override
  public void unbind(T target) {
    // After unbind these fields are null, so TrainingAct code that runs later must not touch them.
    target.commonTitle = null;
    target.commonRightImg = null;
    target.commonToolbar = null;
    target.mWheelview = null;
    target.mSeekcircle = null;
    target.mSinkingView = null;
    target.imageView = null;
  }
}
