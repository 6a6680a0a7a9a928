/*
 * Connects the thirteen widget fields of the VIP show list's ViewHolder to views inside a row and
 * later releases them. ButterKnife calls bind with the inflated row as source; each field is
 * looked up by resource id and cast to its declared type, which includes a Button, a CheckBox and
 * the app's NoScrollGridView. unbind clears the same thirteen fields.
 */
package com.ralmevio.fitness.ui.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralmevio.fitness.R;
import com.ralmevio.fitness.widget.NoScrollGridView;

public class VipShowListAda$ViewHolder$$ViewBinder<T extends VipShowListAda.ViewHolder>
  implements ButterKnife.ViewBinder<T>
{
  /**
   * Lookups run in a fixed order through findRequiredView, so the first id missing from the row
   * stops binding with an error naming the quoted field.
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
    view = (View)finder.findRequiredView(source, R.id.item_action_img1, "field 'itemActionImg1'");
    target.itemActionImg1 = ((ImageView)finder.castView(view, R.id.item_action_img1, "field 'itemActionImg1'"));
    view = (View)finder.findRequiredView(source, R.id.item_user_signature, "field 'itemUserSignature'");
    target.itemUserSignature = ((TextView)finder.castView(view, R.id.item_user_signature, "field 'itemUserSignature'"));
    // Several fields do not share their id's name: item_vip_view_goodnum feeds itemUserGoodNum,
    // and the share, good and comment ids further down feed itemUserShare, itemUserGood and
    // itemUserComment.
    view = (View)finder.findRequiredView(source, R.id.item_vip_view_goodnum, "field 'itemUserGoodNum'");
    target.itemUserGoodNum = ((TextView)finder.castView(view, R.id.item_vip_view_goodnum, "field 'itemUserGoodNum'"));
    view = (View)finder.findRequiredView(source, R.id.item_vip_view_commentnum, "field 'itemUserCommentNum'");
    target.itemUserCommentNum = ((TextView)finder.castView(view, R.id.item_vip_view_commentnum, "field 'itemUserCommentNum'"));
    view = (View)finder.findRequiredView(source, R.id.item_user_pic, "field 'itemUserPic'");
    target.itemUserPic = ((ImageView)finder.castView(view, R.id.item_user_pic, "field 'itemUserPic'"));
    // Casting to NoScrollGridView means the row layout has to declare this id with that widget
    // class or a subclass, or binding fails here.
    view = (View)finder.findRequiredView(source, R.id.item_user_otherpics, "field 'itemOtherPic'");
    target.itemOtherPic = ((NoScrollGridView)finder.castView(view, R.id.item_user_otherpics, "field 'itemOtherPic'"));
    view = (View)finder.findRequiredView(source, R.id.item_user_delete, "field 'itemUserDelete'");
    target.itemUserDelete = ((Button)finder.castView(view, R.id.item_user_delete, "field 'itemUserDelete'"));
    view = (View)finder.findRequiredView(source, R.id.item_vip_view_share, "field 'itemUserShare'");
    target.itemUserShare = ((ImageView)finder.castView(view, R.id.item_vip_view_share, "field 'itemUserShare'"));
    // The like control is bound as a CheckBox so the adapter can set its checked state directly.
    view = (View)finder.findRequiredView(source, R.id.item_vip_view_good, "field 'itemUserGood'");
    target.itemUserGood = ((CheckBox)finder.castView(view, R.id.item_vip_view_good, "field 'itemUserGood'"));
    view = (View)finder.findRequiredView(source, R.id.item_vip_view_comment, "field 'itemUserComment'");
    target.itemUserComment = ((ImageView)finder.castView(view, R.id.item_vip_view_comment, "field 'itemUserComment'"));
  }

  /**
   * Clears all thirteen references so a holder that outlives its row no longer reaches those views
   * through these fields.
   */
  @Override
  public void unbind(T target)
  {
    target.itemActionImg = null;
    target.itemUserName = null;
    target.itemUserTime = null;
    target.itemActionImg1 = null;
    target.itemUserSignature = null;
    target.itemUserGoodNum = null;
    target.itemUserCommentNum = null;
    target.itemUserPic = null;
    target.itemOtherPic = null;
    target.itemUserDelete = null;
    target.itemUserShare = null;
    target.itemUserGood = null;
    target.itemUserComment = null;
  }
}
