/*
 * Copies the title text view and the grid view of an inflated classify row into a
 * ClassifyListAda2.ViewHolder, and sets both fields back to null on unbind.
 */
package com.ralmevio.fitness.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralmevio.fitness.R;
import com.ralmevio.fitness.widget.NoScrollGridView;

public class ClassifyListAda2$ViewHolder$$ViewBinder<T extends ClassifyListAda2.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and its message names the quoted field;
    // castView then assigns the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.item_classify_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.item_classify_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.item_classify_grid, "field 'mGridView'");
    target.mGridView = finder.castView(view, R.id.item_classify_grid, "field 'mGridView'");
  }

  @Override
  public void unbind(T target) {
    target.mTitle = null;
    target.mGridView = null;
  }
}
