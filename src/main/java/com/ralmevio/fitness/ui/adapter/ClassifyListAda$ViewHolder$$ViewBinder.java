/*
 * Binds the title and grid views of a classify row to ClassifyListAda.ViewHolder. It fails with
 * the quoted field name when an id is missing, and nulls both fields on unbind.
 */
package com.ralmevio.fitness.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.ralmevio.fitness.R;

public class ClassifyListAda$ViewHolder$$ViewBinder<T extends com.ralmevio.fitness.ui.adapter.ClassifyListAda.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_classify_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.item_classify_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.item_classify_grid, "field 'mGridView'");
    target.mGridView = finder.castView(view, R.id.item_classify_grid, "field 'mGridView'");
  }

  @Override public void unbind(T target) {
    target.mTitle = null;
    target.mGridView = null;
  }
}
