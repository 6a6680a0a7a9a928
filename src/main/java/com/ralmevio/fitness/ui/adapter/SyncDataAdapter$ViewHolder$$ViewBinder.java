/*
 * Looks up the five child views of a sync list row by resource id and stores them in the matching
 * SyncDataAdapter.ViewHolder fields; unbind clears the same fields. findRequiredView throws if an
 * id is missing from the layout, and castView casts to the field's type, so the ids and field
 * types here must stay in step with the holder and the layout.
 */
package com.ralmevio.fitness.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.ralmevio.fitness.R;

public class SyncDataAdapter$ViewHolder$$ViewBinder<T extends SyncDataAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_sync_itemname, "field 'itemName'");
    target.itemName = finder.castView(view, R.id.item_sync_itemname, "field 'itemName'");
    view = finder.findRequiredView(source, R.id.item_sync_itemtime, "field 'itemTime'");
    target.itemTime = finder.castView(view, R.id.item_sync_itemtime, "field 'itemTime'");
    view = finder.findRequiredView(source, R.id.item_sync_actiontext, "field 'itemStatus'");
    target.itemStatus = finder.castView(view, R.id.item_sync_actiontext, "field 'itemStatus'");
    view = finder.findRequiredView(source, R.id.item_sync_actiondown, "field 'itemDown'");
    target.itemDown = finder.castView(view, R.id.item_sync_actiondown, "field 'itemDown'");
    view = finder.findRequiredView(source, R.id.item_sync_progress, "field 'itemProgress'");
    target.itemProgress = finder.castView(view, R.id.item_sync_progress, "field 'itemProgress'");
  }

  @Override public void unbind(T target) {
    // Nulling the fields makes the holder drop its references to the row's views.
    target.itemName = null;
    target.itemTime = null;
    target.itemStatus = null;
    target.itemDown = null;
    target.itemProgress = null;
  }
}
