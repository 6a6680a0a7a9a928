/*
 * Binds the ten view fields of the tribe child row holder to the views with matching ids in a row
 * layout, and clears them again. bind is reached through ButterKnife.bind in the holder's
 * constructor, with the inflated row as source. unbind sets every field back to null, so the
 * holder drops its references to the row.
 */
package com.ralmevio.fitness.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.ralmevio.fitness.R;

public class TribeChildListAda$ViewHolder$$ViewBinder<T extends TribeChildListAda.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps. findRequiredView looks up the id under source and fails with the
   * quoted field description if it is missing. castView then converts the view to the field's
   * declared type, which is ImageView or TextView here.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_action_img, "field 'itemActionImg'");
    target.itemActionImg = finder.castView(view, R.id.item_action_img, "field 'itemActionImg'");
    view = finder.findRequiredView(source, R.id.item_user_name, "field 'itemUserName'");
    target.itemUserName = finder.castView(view, R.id.item_user_name, "field 'itemUserName'");
    view = finder.findRequiredView(source, R.id.item_user_time, "field 'itemUserTime'");
    target.itemUserTime = finder.castView(view, R.id.item_user_time, "field 'itemUserTime'");
    view = finder.findRequiredView(source, R.id.item_user_title, "field 'itemUserTitle'");
    target.itemUserTitle = finder.castView(view, R.id.item_user_title, "field 'itemUserTitle'");
    view = finder.findRequiredView(source, R.id.item_user_pic1, "field 'itemUserPic1'");
    target.itemUserPic1 = finder.castView(view, R.id.item_user_pic1, "field 'itemUserPic1'");
    view = finder.findRequiredView(source, R.id.item_user_pic2, "field 'itemUserPic2'");
    target.itemUserPic2 = finder.castView(view, R.id.item_user_pic2, "field 'itemUserPic2'");
    view = finder.findRequiredView(source, R.id.item_user_pic3, "field 'itemUserPic3'");
    target.itemUserPic3 = finder.castView(view, R.id.item_user_pic3, "field 'itemUserPic3'");
    view = finder.findRequiredView(source, R.id.item_user_signature, "field 'itemUserSignature'");
    target.itemUserSignature = finder.castView(view, R.id.item_user_signature, "field 'itemUserSignature'");
    view = finder.findRequiredView(source, R.id.item_tribe_child_like, "field 'itemTribeChildLike'");
    target.itemTribeChildLike = finder.castView(view, R.id.item_tribe_child_like, "field 'itemTribeChildLike'");
    view = finder.findRequiredView(source, R.id.item_tribe_child_commnet, "field 'itemTribeChildCommnet'");
    target.itemTribeChildCommnet = finder.castView(view, R.id.item_tribe_child_commnet, "field 'itemTribeChildCommnet'");
  }

  /**
   * Every field set in bind is nulled here, in the same order.
   */
  @Override public void unbind(T target) {
    target.itemActionImg = null;
    target.itemUserName = null;
    target.itemUserTime = null;
    target.itemUserTitle = null;
    target.itemUserPic1 = null;
    target.itemUserPic2 = null;
    target.itemUserPic3 = null;
    target.itemUserSignature = null;
    target.itemTribeChildLike = null;
    target.itemTribeChildCommnet = null;
  }
}
