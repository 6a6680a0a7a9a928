/*
 * Binds BannerDetailAct's web view and title text view by id when the activity is bound, and
 * clears both fields on unbind.
 */
package com.ralmevio.fitness.ui.act;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralmevio.fitness.R;

public class BannerDetailAct$$ViewBinder<T extends BannerDetailAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.banner_detail_webview, "field 'mWebview'");
    target.mWebview = finder.castView(view, R.id.banner_detail_webview, "field 'mWebview'");
    view = finder.findRequiredView(source, R.id.common_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.common_title, "field 'mTitle'");
  }

  /**
   * Only the field references are dropped. The views themselves are left as they are.
   */
  @Override public void unbind(T target) {
    target.mWebview = null;
    target.mTitle = null;
  }
}
