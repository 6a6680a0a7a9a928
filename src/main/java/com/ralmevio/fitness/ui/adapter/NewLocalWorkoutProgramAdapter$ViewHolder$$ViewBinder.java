/*
 * Wires the five views of a program or workout list row into a
 * NewLocalWorkoutProgramAdapter.ViewHolder. bind looks up each view by ID in the source and casts
 * it to the field's type, and unbind drops every reference. ButterKnife.bind in the holder's
 * constructor reaches this class by its name.
 */
package com.ralmevio.fitness.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralmevio.fitness.R;

public class NewLocalWorkoutProgramAdapter$ViewHolder$$ViewBinder<T extends NewLocalWorkoutProgramAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the ID is absent, so the row
    // layout must contain all five IDs.
    view = finder.findRequiredView(source, R.id.item_bg, "field 'itemBg'");
    target.itemBg = finder.castView(view, R.id.item_bg, "field 'itemBg'");
    view = finder.findRequiredView(source, R.id.item_name, "field 'itemName'");
    target.itemName = finder.castView(view, R.id.item_name, "field 'itemName'");
    view = finder.findRequiredView(source, R.id.item_dates, "field 'itemDates'");
    target.itemDates = finder.castView(view, R.id.item_dates, "field 'itemDates'");
    view = finder.findRequiredView(source, R.id.item_days, "field 'itemDays'");
    target.itemDays = finder.castView(view, R.id.item_days, "field 'itemDays'");
    view = finder.findRequiredView(source, R.id.item_type, "field 'itemType'");
    target.itemType = finder.castView(view, R.id.item_type, "field 'itemType'");
  }

  @Override
  public void unbind(T target) {
    target.itemBg = null;
    target.itemName = null;
    target.itemDates = null;
    target.itemDays = null;
    target.itemType = null;
  }
}
