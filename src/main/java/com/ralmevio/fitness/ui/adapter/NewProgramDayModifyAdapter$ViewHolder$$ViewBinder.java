/*
 * Attaches the seven views of an action or workout row, including the drag handle and the delete
 * button, to a NewProgramDayModifyAdapter.ViewHolder, and releases them in unbind. Each view is
 * found by its ID in the source and cast to its field's declared type.
 */
package com.ralmevio.fitness.ui.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralmevio.fitness.R;

public class NewProgramDayModifyAdapter$ViewHolder$$ViewBinder<T extends NewProgramDayModifyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The field name and the ID differ here. The quoted text is the field name that appears when
    // the view is missing or has the wrong type.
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

  @Override
  public void unbind(T target) {
    // Clearing every field lets the row's views be collected while the holder lives on. Any use of
    // the holder after unbind hits null.
    target.itemName = null;
    target.itemInfo = null;
    target.itemTime = null;
    target.itemGroups = null;
    target.itemDrag = null;
    target.itemImg = null;
    target.itemDelete = null;
  }
}
