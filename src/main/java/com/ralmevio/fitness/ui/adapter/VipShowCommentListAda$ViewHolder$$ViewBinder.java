/*
 * Connects each widget field of the comment list's ViewHolder to the view with the matching
 * resource id in a row, and clears those fields again. ButterKnife.bind on the holder leads here
 * with the inflated row as source, and unbind undoes it by setting the same eight fields back to
 * null.
 */
package com.ralmevio.fitness.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralmevio.fitness.R;

public class VipShowCommentListAda$ViewHolder$$ViewBinder<T extends VipShowCommentListAda.ViewHolder>
  implements ButterKnife.ViewBinder<T>
{
  /**
   * Each pair of lines finds the view by id in source, then casts it to the field's declared type;
   * the quoted text names the field so a missing view or a wrong type is reported against it.
   */
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    View view = (View)finder.findRequiredView(source, R.id.item_action_img, "field 'itemActionImg'");
    target.itemActionImg = ((ImageView)finder.castView(view, R.id.item_action_img, "field 'itemActionImg'"));
    view = (View)finder.findRequiredView(source, R.id.item_user_name, "field 'itemUserName'");
    target.itemUserName = ((TextView)finder.castView(view, R.id.item_user_name, "field 'itemUserName'"));
    view = (View)finder.findRequiredView(source, R.id.item_user_time, "field 'itemUserTime'");
    target.itemUserTime = ((TextView)finder.castView(view, R.id.item_user_time, "field 'itemUserTime'"));
    view = (View)finder.findRequiredView(source, R.id.item_user_age, "field 'itemUserAge'");
    target.itemUserAge = ((TextView)finder.castView(view, R.id.item_user_age, "field 'itemUserAge'"));
    view = (View)finder.findRequiredView(source, R.id.item_user_sex, "field 'itemUserSex'");
    target.itemUserSex = ((TextView)finder.castView(view, R.id.item_user_sex, "field 'itemUserSex'"));
    view = (View)finder.findRequiredView(source, R.id.item_user_signature, "field 'itemUserSignature'");
    target.itemUserSignature = ((TextView)finder.castView(view, R.id.item_user_signature, "field 'itemUserSignature'"));
    view = (View)finder.findRequiredView(source, R.id.item_user_pic, "field 'itemUserPic'");
    target.itemUserPic = ((ImageView)finder.castView(view, R.id.item_user_pic, "field 'itemUserPic'"));
    // The id item_vip_view_util feeds the field itemLayoututil, so here the field name does not
    // follow the id.
    view = (View)finder.findRequiredView(source, R.id.item_vip_view_util, "field 'itemLayoututil'");
    target.itemLayoututil = ((LinearLayout)finder.castView(view, R.id.item_vip_view_util, "field 'itemLayoututil'"));
  }

  /**
   * Only the holder's references are cleared; the views themselves are left as they are.
   */
  @Override
  public void unbind(T target)
  {
    target.itemActionImg = null;
    target.itemUserName = null;
    target.itemUserTime = null;
    target.itemUserAge = null;
    target.itemUserSex = null;
    target.itemUserSignature = null;
    target.itemUserPic = null;
    target.itemLayoututil = null;
  }
}
