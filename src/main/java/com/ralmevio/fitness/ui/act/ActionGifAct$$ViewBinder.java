/*
 * Copies five views from the inflated layout into the activity's fields. bind looks each view up
 * by id as required, casts it to the field's declared type and assigns it. unbind sets the same
 * five fields back to null. bind must run before the activity touches these fields.
 */
package com.ralmevio.fitness.ui.act;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralmevio.fitness.R;

import pl.droidsonroids.gif.GifImageView;

public class ActionGifAct$$ViewBinder<T extends ActionGifAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The field name is passed with each id so that a missing view is reported against the field
    // it was meant for.
    view = finder.findRequiredView(source, R.id.common_title, "field 'commonTitle'");
    target.commonTitle = finder.castView(view, R.id.common_title, "field 'commonTitle'");
    view = finder.findRequiredView(source, R.id.common_right_text, "field 'commonRightText'");
    target.commonRightText = finder.castView(view, R.id.common_right_text, "field 'commonRightText'");
    view = finder.findRequiredView(source, R.id.common_toolbar, "field 'commonToolbar'");
    target.commonToolbar = finder.castView(view, R.id.common_toolbar, "field 'commonToolbar'");
    view = finder.findRequiredView(source, R.id.act_actiongif_gif, "field 'mGifView'");
    target.mGifView = finder.castView(view, R.id.act_actiongif_gif, "field 'mGifView'");
    view = finder.findRequiredView(source, R.id.act_actiongif_text, "field 'mText'");
    target.mText = finder.castView(view, R.id.act_actiongif_text, "field 'mText'");
  }

  @Override public void unbind(T target) {
    target.commonTitle = null;
    target.commonRightText = null;
    target.commonToolbar = null;
    target.mGifView = null;
    target.mText = null;
  }
}
