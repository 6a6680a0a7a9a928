/*
 * Fills the four view fields of a NewAddProgramDayAdapter row holder from its layout, and clears
 * them again. bind resolves each ID in source through the finder and casts the view to the field's
 * type. unbind nulls the same four fields. The holder's constructor reaches bind through
 * ButterKnife.bind.
 */
package com.ralmevio.fitness.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.ralmevio.fitness.R;

public class NewAddProgramDayAdapter$ViewHolder$$ViewBinder<T extends com.ralmevio.fitness.ui.adapter.NewAddProgramDayAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If an ID is missing from the row, findRequiredView fails and the quoted field name appears
    // in the error message.
    view = finder.findRequiredView(source, R.id.item_add_program_day_number, "field 'itemDayNumber'");
    target.itemDayNumber = finder.castView(view, R.id.item_add_program_day_number, "field 'itemDayNumber'");
    view = finder.findRequiredView(source, R.id.item_add_program_day_rest, "field 'itemRest'");
    target.itemRest = finder.castView(view, R.id.item_add_program_day_rest, "field 'itemRest'");
    view = finder.findRequiredView(source, R.id.item_add_program_day_delete, "field 'itemDelete'");
    target.itemDelete = finder.castView(view, R.id.item_add_program_day_delete, "field 'itemDelete'");
    view = finder.findRequiredView(source, R.id.item_add_program_day_pics, "field 'itemPics'");
    target.itemPics = finder.castView(view, R.id.item_add_program_day_pics, "field 'itemPics'");
  }

  /**
   * Clearing the fields drops the holder's hold on the row's views.
   */
  @Override public void unbind(T target) {
    target.itemDayNumber = null;
    target.itemRest = null;
    target.itemDelete = null;
    target.itemPics = null;
  }
}
