/*
 * Binds the seven view fields of the picture grid row holder to the views with matching ids inside
 * a row layout, and clears them again. ButterKnife.bind in the holder's constructor reaches bind
 * with the row view as source. unbind nulls every field, so the holder no longer references the
 * row's views.
 */
package com.ralmevio.fitness.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.ralmevio.fitness.R;

public class TribeBeautifulGridAdapter$ViewHolder$$ViewBinder<T extends TribeBeautifulGridAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two calls. findRequiredView looks up the id under source and fails, quoting
   * the field description, when the id is absent. castView then converts the found view to the
   * field's declared type, such as CheckBox for itemPraise.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_beautiful_grid_name, "field 'itemName'");
    target.itemName = finder.castView(view, R.id.item_beautiful_grid_name, "field 'itemName'");
    view = finder.findRequiredView(source, R.id.item_beautiful_grid_content, "field 'itemContent'");
    target.itemContent = finder.castView(view, R.id.item_beautiful_grid_content, "field 'itemContent'");
    view = finder.findRequiredView(source, R.id.item_beautiful_grid_praise, "field 'itemPraise'");
    target.itemPraise = finder.castView(view, R.id.item_beautiful_grid_praise, "field 'itemPraise'");
    view = finder.findRequiredView(source, R.id.item_beautiful_grid_comment, "field 'itemComment'");
    target.itemComment = finder.castView(view, R.id.item_beautiful_grid_comment, "field 'itemComment'");
    view = finder.findRequiredView(source, R.id.item_beautiful_grid_head, "field 'itemHead'");
    target.itemHead = finder.castView(view, R.id.item_beautiful_grid_head, "field 'itemHead'");
    view = finder.findRequiredView(source, R.id.item_beautiful_grid_img, "field 'itemImg'");
    target.itemImg = finder.castView(view, R.id.item_beautiful_grid_img, "field 'itemImg'");
    view = finder.findRequiredView(source, R.id.item_beautiful_grid_headclick, "field 'itemClick'");
    target.itemClick = finder.castView(view, R.id.item_beautiful_grid_headclick, "field 'itemClick'");
  }

  @Override public void unbind(T target) {
    target.itemName = null;
    target.itemContent = null;
    target.itemPraise = null;
    target.itemComment = null;
    target.itemHead = null;
    target.itemImg = null;
    target.itemClick = null;
  }
}
