/*
 * Wires the header holder to its layout: bind finds five views by resource id (the scroll view,
 * the radio group, the header button layout and two text views) and stores each in the matching
 * holder field, while unbind nulls all five.
 */
package com.ralmevio.fitness.ui.adapter;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralmevio.fitness.R;

public class NewProgramPageAdapter$HorizontalViewHolder$$ViewBinder<T extends NewProgramPageAdapter.HorizontalViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so the header layout must contain all five ids, and the string
   * argument names the field in any failure message.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_programday_horizontal, "field 'itemScrollView'");
    target.itemScrollView = finder.castView(view, R.id.item_programday_horizontal, "field 'itemScrollView'");
    view = finder.findRequiredView(source, R.id.item_programday_radiogroup, "field 'itemGroup'");
    target.itemGroup = finder.castView(view, R.id.item_programday_radiogroup, "field 'itemGroup'");
    view = finder.findRequiredView(source, R.id.workout_list_header_btn, "field 'itemLayout'");
    target.itemLayout = finder.castView(view, R.id.workout_list_header_btn, "field 'itemLayout'");
    view = finder.findRequiredView(source, R.id.workout_list_header_text, "field 'itemText'");
    target.itemText = finder.castView(view, R.id.workout_list_header_text, "field 'itemText'");
    view = finder.findRequiredView(source, R.id.workout_list_header_des, "field 'itemDes'");
    target.itemDes = finder.castView(view, R.id.workout_list_header_des, "field 'itemDes'");
  }

  /**
   * After this the holder no longer keeps the views alive.
   */
  @Override public void unbind(T target) {
    target.itemScrollView = null;
    target.itemGroup = null;
    target.itemLayout = null;
    target.itemText = null;
    target.itemDes = null;
  }
}
