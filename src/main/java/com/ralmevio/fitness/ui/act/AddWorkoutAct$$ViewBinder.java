/*
 * Connects AddWorkoutAct's view fields to views in the source layout and wires two click handlers.
 * bind looks up each required view by ID, casts it to the field's type and assigns it, while
 * unbind clears the same seven fields. So bind must run before any of the fields is used, and
 * unbind drops the references afterwards.
 */
package com.ralmevio.fitness.ui.act;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralmevio.fitness.R;
import com.ralmevio.library.tagview.TagView;

public class AddWorkoutAct$$ViewBinder<T extends com.ralmevio.fitness.ui.act.AddWorkoutAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the ID is absent from the source. The description string names
    // the field (and method) that the failure report refers to.
    view = (View) finder.findRequiredView(source, R.id.common_title, "field 'mTitle'");
    target.mTitle = (TextView) finder.castView(view, R.id.common_title, "field 'mTitle'");
    view = (View) finder.findRequiredView(source, R.id.common_right_text, "field 'mRightText' and method 'saveWorkout'");
    target.mRightText = (TextView) finder.castView(view, R.id.common_right_text, "field 'mRightText'");
    // Taps on the right-hand title text save the workout, and DebouncingOnClickListener drops a
    // repeat click that arrives while the previous one is still being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.saveWorkout();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.act_addworkout_name, "field 'mNameEd'");
    target.mNameEd = (EditText) finder.castView(view, R.id.act_addworkout_name, "field 'mNameEd'");
    view = (View) finder.findRequiredView(source, R.id.act_addworkout_note, "field 'mtNoteEd'");
    target.mtNoteEd = (EditText) finder.castView(view, R.id.act_addworkout_note, "field 'mtNoteEd'");
    view = (View) finder.findRequiredView(source, R.id.classify_head_text, "field 'headText'");
    target.headText = (TextView) finder.castView(view, R.id.classify_head_text, "field 'headText'");
    view = (View) finder.findRequiredView(source, R.id.classify_head_tag, "field 'headTag'");
    target.headTag = (TagView) finder.castView(view, R.id.classify_head_tag, "field 'headTag'");
    view = (View) finder.findRequiredView(source, R.id.act_addworkout_img, "field 'mPics' and method 'goChoosePic'");
    target.mPics = (ImageView) finder.castView(view, R.id.act_addworkout_img, "field 'mPics'");
    // Taps on the picture view open the image chooser, with the same debouncing.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goChoosePic();
      }
    });
  }

  /**
   * Nulls every field that bind set so the activity no longer references its views; the click
   * listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.mTitle = null;
    target.mRightText = null;
    target.mNameEd = null;
    target.mtNoteEd = null;
    target.headText = null;
    target.headTag = null;
    target.mPics = null;
  }
}
