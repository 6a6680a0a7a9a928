/*
 * Assigns the eight annotated fields of AboutUsDetailAct from its layout and clears them again in
 * unbind; no click handlers are attached. Each lookup uses findRequiredView, so every id must
 * exist in the layout the activity inflates. castView then checks each view against the field's
 * declared type: TextView for seven fields and LinearLayout for mOnce.
 */
package com.ralmevio.fitness.ui.act;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralmevio.fitness.R;

public class AboutUsDetailAct$$ViewBinder<T extends AboutUsDetailAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.common_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.common_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.activity_about_detail_info1, "field 'mInfoOne'");
    target.mInfoOne = finder.castView(view, R.id.activity_about_detail_info1, "field 'mInfoOne'");
    view = finder.findRequiredView(source, R.id.activity_about_detail_info2, "field 'mInfoTwo'");
    target.mInfoTwo = finder.castView(view, R.id.activity_about_detail_info2, "field 'mInfoTwo'");
    view = finder.findRequiredView(source, R.id.activity_about_detail_info, "field 'mInfo'");
    target.mInfo = finder.castView(view, R.id.activity_about_detail_info, "field 'mInfo'");
    view = finder.findRequiredView(source, R.id.activity_about_detail_in1, "field 'mInOne'");
    target.mInOne = finder.castView(view, R.id.activity_about_detail_in1, "field 'mInOne'");
    view = finder.findRequiredView(source, R.id.activity_about_detail_name, "field 'mName'");
    target.mName = finder.castView(view, R.id.activity_about_detail_name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.activity_about_detail_in2, "field 'mInTwo'");
    target.mInTwo = finder.castView(view, R.id.activity_about_detail_in2, "field 'mInTwo'");
    // mOnce is the only container field; the detail screen toggles its visibility per topic
    // instead of setting text on it.
    view = finder.findRequiredView(source, R.id.activity_about_detail_once, "field 'mOnce'");
    target.mOnce = finder.castView(view, R.id.activity_about_detail_once, "field 'mOnce'");
  }

  /**
   * After unbind every field is null, so the activity must not touch these views any more.
   */
  @Override public void unbind(T target) {
    target.mTitle = null;
    target.mInfoOne = null;
    target.mInfoTwo = null;
    target.mInfo = null;
    target.mInOne = null;
    target.mName = null;
    target.mInTwo = null;
    target.mOnce = null;
  }
}
