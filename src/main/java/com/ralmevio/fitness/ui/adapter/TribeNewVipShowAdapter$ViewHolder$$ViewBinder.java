/*
 * Binds and releases the views of a TribeNewVipShowAdapter row holder through ButterKnife. The
 * holder's constructor calls ButterKnife.bind, which routes here, so all nine fields are set
 * before the adapter fills the row. bind looks up each child of the row by resource id and casts
 * it to the field's widget type. unbind clears the same fields.
 */
package com.ralmevio.fitness.ui.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralmevio.fitness.R;
import com.ralmevio.fitness.widget.CircleImageView;
import com.ralmevio.fitness.widget.NoScrollGridView;

public class TribeNewVipShowAdapter$ViewHolder$$ViewBinder<T extends com.ralmevio.fitness.ui.adapter.TribeNewVipShowAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field description when the row layout lacks the id, and
   * castView fails when the view has another type. A layout mismatch therefore shows up as soon as
   * the holder is created, not later as a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.item_tribe_new_vipshow_content, "field 'itemContent'");
    target.itemContent = (TextView) finder.castView(view, R.id.item_tribe_new_vipshow_content, "field 'itemContent'");
    view = (View) finder.findRequiredView(source, R.id.item_tribe_new_vipshow_name, "field 'itemName'");
    target.itemName = (TextView) finder.castView(view, R.id.item_tribe_new_vipshow_name, "field 'itemName'");
    view = (View) finder.findRequiredView(source, R.id.item_tribe_new_vipshow_time, "field 'itemTime'");
    target.itemTime = (TextView) finder.castView(view, R.id.item_tribe_new_vipshow_time, "field 'itemTime'");
    view = (View) finder.findRequiredView(source, R.id.item_tribe_new_vipshow_comment, "field 'itemCommtent'");
    target.itemCommtent = (TextView) finder.castView(view, R.id.item_tribe_new_vipshow_comment, "field 'itemCommtent'");
    view = (View) finder.findRequiredView(source, R.id.item_tribe_new_vipshow_praise, "field 'itemPraise'");
    target.itemPraise = (CheckBox) finder.castView(view, R.id.item_tribe_new_vipshow_praise, "field 'itemPraise'");
    view = (View) finder.findRequiredView(source, R.id.item_tribe_new_vipshow_head, "field 'itemHead'");
    target.itemHead = (CircleImageView) finder.castView(view, R.id.item_tribe_new_vipshow_head, "field 'itemHead'");
    view = (View) finder.findRequiredView(source, R.id.item_tribe_new_vipshow_pics, "field 'itemPics'");
    target.itemPics = (NoScrollGridView) finder.castView(view, R.id.item_tribe_new_vipshow_pics, "field 'itemPics'");
    view = (View) finder.findRequiredView(source, R.id.item_tribe_new_vipshow_share, "field 'itemShare'");
    target.itemShare = (Button) finder.castView(view, R.id.item_tribe_new_vipshow_share, "field 'itemShare'");
    view = (View) finder.findRequiredView(source, R.id.item_tribe_new_vipshow_delete, "field 'itemDelete'");
    target.itemDelete = (Button) finder.castView(view, R.id.item_tribe_new_vipshow_delete, "field 'itemDelete'");
  }

  /**
   * Dropping the references lets the row views be collected if the holder outlives them. The
   * holder's fields cannot be used again until bind runs.
   */
  @Override public void unbind(T target) {
    target.itemContent = null;
    target.itemName = null;
    target.itemTime = null;
    target.itemCommtent = null;
    target.itemPraise = null;
    target.itemHead = null;
    target.itemPics = null;
    target.itemShare = null;
    target.itemDelete = null;
  }
}
