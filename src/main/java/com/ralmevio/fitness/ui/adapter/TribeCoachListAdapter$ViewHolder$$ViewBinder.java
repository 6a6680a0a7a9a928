/*
 * Binds the coach row holder's head image and name text to the views with those ids in a row
 * layout, failing with the quoted field description when one is missing; unbind nulls both fields.
 */
package com.ralmevio.fitness.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.ralmevio.fitness.R;

public class TribeCoachListAdapter$ViewHolder$$ViewBinder<T extends TribeCoachListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_tribe_professor_name, "field 'itemName'");
    target.itemName = finder.castView(view, R.id.item_tribe_professor_name, "field 'itemName'");
    view = finder.findRequiredView(source, R.id.item_tribe_professor_head, "field 'itemHead'");
    target.itemHead = finder.castView(view, R.id.item_tribe_professor_head, "field 'itemHead'");
  }

  @Override public void unbind(T target) {
    target.itemName = null;
    target.itemHead = null;
  }
}
