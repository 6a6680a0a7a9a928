/*
 * Fills the seven view fields of a NewAddWorkoutActionAdapter row holder from its layout, and
 * clears them again. bind finds each ID in source through the finder, casts the view to the
 * field's declared type and assigns it to the target. unbind resets the same seven fields to null.
 * ButterKnife.bind in the holder's constructor calls bind, so the fields are ready before getView
 * fills them.
 */
package com.ralmevio.fitness.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.ralmevio.fitness.R;

public class NewAddWorkoutActionAdapter$ViewHolder$$ViewBinder<T extends com.ralmevio.fitness.ui.adapter.NewAddWorkoutActionAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails on an ID the row lacks, using the quoted field name in its message.
    // castView fails in the same way on a type mismatch.
    view = finder.findRequiredView(source, R.id.item_new_add_actionname, "field 'itemName'");
    target.itemName = finder.castView(view, R.id.item_new_add_actionname, "field 'itemName'");
    view = finder.findRequiredView(source, R.id.item_new_add_action_info, "field 'itemInfo'");
    target.itemInfo = finder.castView(view, R.id.item_new_add_action_info, "field 'itemInfo'");
    view = finder.findRequiredView(source, R.id.item_new_add_action_time, "field 'itemTime'");
    target.itemTime = finder.castView(view, R.id.item_new_add_action_time, "field 'itemTime'");
    view = finder.findRequiredView(source, R.id.item_new_add_action_groups, "field 'itemGroups'");
    target.itemGroups = finder.castView(view, R.id.item_new_add_action_groups, "field 'itemGroups'");
    view = finder.findRequiredView(source, R.id.item_new_add_action_drag, "field 'itemDrag'");
    target.itemDrag = finder.castView(view, R.id.item_new_add_action_drag, "field 'itemDrag'");
    view = finder.findRequiredView(source, R.id.item_new_add_action_img, "field 'itemImg'");
    target.itemImg = finder.castView(view, R.id.item_new_add_action_img, "field 'itemImg'");
    view = finder.findRequiredView(source, R.id.item_new_add_action_delete, "field 'itemDelete'");
    target.itemDelete = finder.castView(view, R.id.item_new_add_action_delete, "field 'itemDelete'");
  }

  /**
   * Nulling the fields releases the holder's references to the row views after the row is
   * discarded.
   */
  @Override public void unbind(T target) {
    target.itemName = null;
    target.itemInfo = null;
    target.itemTime = null;
    target.itemGroups = null;
    target.itemDrag = null;
    target.itemImg = null;
    target.itemDelete = null;
  }
}
