/*
 * Looks up the WebView in an ActionWebFrgm's layout by id, casts it and stores it in mWebView
 * during bind. unbind sets that field back to null.
 */
package com.ralmevio.fitness.ui.frgm;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.ralmevio.fitness.R;

public class ActionWebFrgm$$ViewBinder<T extends ActionWebFrgm> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.frgm_action_web_view, "field 'mWebView'");
    target.mWebView = (WebView) finder.castView(view, R.id.frgm_action_web_view, "field 'mWebView'");
  }

  @Override public void unbind(T target) {
    target.mWebView = null;
  }
}
