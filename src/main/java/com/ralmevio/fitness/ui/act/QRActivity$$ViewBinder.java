/*
 * ButterKnife binder for QRActivity: bind looks up the required QR image view by id and casts it
 * into mQr, and unbind clears that reference again.
 */
package com.ralmevio.fitness.ui.act;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.ralmevio.fitness.R;

public class QRActivity$$ViewBinder<T extends QRActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_qr_img, "field 'mQr'");
    target.mQr = finder.castView(view, R.id.activity_qr_img, "field 'mQr'");
  }

  @Override public void unbind(T target) {
    target.mQr = null;
  }
}
