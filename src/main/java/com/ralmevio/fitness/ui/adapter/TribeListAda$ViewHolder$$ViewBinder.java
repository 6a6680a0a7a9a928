/*
 * Binds the six view fields of the tribe list row holder, including the join button and a
 * LinearLayout, to the views with matching ids in a row layout. It is reached through
 * ButterKnife.bind in the holder's constructor. findRequiredView fails with the quoted field
 * description when an id is absent, and castView converts each view to its field type.
 */
package com.ralmevio.fitness.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.ralmevio.fitness.R;

public class TribeListAda$ViewHolder$$ViewBinder<T extends TribeListAda.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_action_img, "field 'itemActionImg'");
    target.itemActionImg = finder.castView(view, R.id.item_action_img, "field 'itemActionImg'");
    view = finder.findRequiredView(source, R.id.item_user_name, "field 'itemUserName'");
    target.itemUserName = finder.castView(view, R.id.item_user_name, "field 'itemUserName'");
    view = finder.findRequiredView(source, R.id.item_tribe_person, "field 'itemTribePerson'");
    target.itemTribePerson = finder.castView(view, R.id.item_tribe_person, "field 'itemTribePerson'");
    view = finder.findRequiredView(source, R.id.item_tribe_thread, "field 'itemTribeThread'");
    target.itemTribeThread = finder.castView(view, R.id.item_tribe_thread, "field 'itemTribeThread'");
    view = finder.findRequiredView(source, R.id.item_vip_view_util, "field 'itemVipViewUtil'");
    target.itemVipViewUtil = finder.castView(view, R.id.item_vip_view_util, "field 'itemVipViewUtil'");
    view = finder.findRequiredView(source, R.id.item_tribe_add, "field 'itemTribeAdd'");
    target.itemTribeAdd = finder.castView(view, R.id.item_tribe_add, "field 'itemTribeAdd'");
  }

  /**
   * Every field bound above is nulled here, so the holder stops referencing the row's views.
   */
  @Override public void unbind(T target) {
    target.itemActionImg = null;
    target.itemUserName = null;
    target.itemTribePerson = null;
    target.itemTribeThread = null;
    target.itemVipViewUtil = null;
    target.itemTribeAdd = null;
  }
}
