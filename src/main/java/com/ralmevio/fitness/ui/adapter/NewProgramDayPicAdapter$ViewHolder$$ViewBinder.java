/*
 * Binds the single image view with ID singlepic to NewProgramDayPicAdapter.ViewHolder.itemImg,
 * failing with that field's name if the view is absent, and clears the reference in unbind.
 */
package com.ralmevio.fitness.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.ralmevio.fitness.R;

public class NewProgramDayPicAdapter$ViewHolder$$ViewBinder<T extends NewProgramDayPicAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.singlepic, "field 'itemImg'");
    target.itemImg = finder.castView(view, R.id.singlepic, "field 'itemImg'");
  }

  @Override
  public void unbind(T target) {
    target.itemImg = null;
  }
}
