/*
 * Fills the six view fields of a CommentListAda.ViewHolder from an inflated row: the avatar image
 * and the user name, time, age, sex and signature views. Each is looked up by id and cast to the
 * field's declared type, and unbind sets all six back to null.
 */
package com.ralmevio.fitness.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralmevio.fitness.R;

public class CommentListAda$ViewHolder$$ViewBinder<T extends CommentListAda.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required: a missing id makes findRequiredView fail with the quoted field name
    // in its message, so the layout must contain all six ids.
    view = finder.findRequiredView(source, R.id.item_action_img, "field 'itemActionImg'");
    target.itemActionImg = finder.castView(view, R.id.item_action_img, "field 'itemActionImg'");
    view = finder.findRequiredView(source, R.id.item_user_name, "field 'itemUserName'");
    target.itemUserName = finder.castView(view, R.id.item_user_name, "field 'itemUserName'");
    view = finder.findRequiredView(source, R.id.item_user_time, "field 'itemUserTime'");
    target.itemUserTime = finder.castView(view, R.id.item_user_time, "field 'itemUserTime'");
    view = finder.findRequiredView(source, R.id.item_user_age, "field 'itemUserAge'");
    target.itemUserAge = finder.castView(view, R.id.item_user_age, "field 'itemUserAge'");
    view = finder.findRequiredView(source, R.id.item_user_sex, "field 'itemUserSex'");
    target.itemUserSex = finder.castView(view, R.id.item_user_sex, "field 'itemUserSex'");
    view = finder.findRequiredView(source, R.id.item_user_signature, "field 'itemUserSignature'");
    target.itemUserSignature = finder.castView(view, R.id.item_user_signature, "field 'itemUserSignature'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the holder's references to the row's views.
    target.itemActionImg = null;
    target.itemUserName = null;
    target.itemUserTime = null;
    target.itemUserAge = null;
    target.itemUserSex = null;
    target.itemUserSignature = null;
  }
}
