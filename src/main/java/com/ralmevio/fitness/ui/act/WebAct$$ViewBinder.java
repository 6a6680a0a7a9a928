/*
 * Wires the views of WebAct to its fields: the four common toolbar views and the WebView. bind
 * looks up each id in the source and casts it to the field type, so each view must be present in
 * the layout, and the strings name the field in the error reported when one is not.
 */
package com.ralmevio.fitness.ui.act;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralmevio.fitness.R;

public class WebAct$$ViewBinder<T extends WebAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.common_title, "field 'commonTitle'");
    target.commonTitle = finder.castView(view, R.id.common_title, "field 'commonTitle'");
    view = finder.findRequiredView(source, R.id.common_right_img, "field 'commonRightImg'");
    target.commonRightImg = finder.castView(view, R.id.common_right_img, "field 'commonRightImg'");
    view = finder.findRequiredView(source, R.id.common_right_text, "field 'commonRightText'");
    target.commonRightText = finder.castView(view, R.id.common_right_text, "field 'commonRightText'");
    view = finder.findRequiredView(source, R.id.common_toolbar, "field 'commonToolbar'");
    target.commonToolbar = finder.castView(view, R.id.common_toolbar, "field 'commonToolbar'");
    view = finder.findRequiredView(source, R.id.act_web_view, "field 'actWebView'");
    target.actWebView = finder.castView(view, R.id.act_web_view, "field 'actWebView'");
  }

  /**
   * Nulls the same five fields that bind set, dropping the activity's references to its views.
   */
  @Override public void unbind(T target) {
    target.commonTitle = null;
    target.commonRightImg = null;
    target.commonRightText = null;
    target.commonToolbar = null;
    target.actWebView = null;
  }
}
