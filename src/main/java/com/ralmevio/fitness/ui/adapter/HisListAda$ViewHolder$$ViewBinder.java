/*
 * Copies the save-date and name text views of an inflated history row into a
 * HisListAda.ViewHolder, and sets both fields back to null on unbind. It fails with the quoted
 * field name if either id is missing.
 */
package com.ralmevio.fitness.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralmevio.fitness.R;

public class HisListAda$ViewHolder$$ViewBinder<T extends HisListAda.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_his_savedate, "field 'itemHisSavedate'");
    target.itemHisSavedate = finder.castView(view, R.id.item_his_savedate, "field 'itemHisSavedate'");
    view = finder.findRequiredView(source, R.id.item_his_name, "field 'itemHisName'");
    target.itemHisName = finder.castView(view, R.id.item_his_name, "field 'itemHisName'");
  }

  @Override
  public void unbind(T target) {
    target.itemHisSavedate = null;
    target.itemHisName = null;
  }
}
