/*
 * Binds the views of AddWorkoutSettingAct's layout to that activity's fields and hooks the submit
 * button to saveActions. bind finds each required view by id in the source, casts it to the
 * field's type and assigns it. unbind clears the same six fields.
 */
package com.ralmevio.fitness.ui.act;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralmevio.fitness.R;

public class AddWorkoutSettingAct$$ViewBinder<T extends AddWorkoutSettingAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.common_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.common_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.common_right_text, "field 'mRightText'");
    target.mRightText = finder.castView(view, R.id.common_right_text, "field 'mRightText'");
    view = finder.findRequiredView(source, R.id.common_toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.common_toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.act_addworkout_setting_list_view, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.act_addworkout_setting_list_view, "field 'mListView'");
    // The submit view is looked up only once, and that one view serves as both the mSubmit field
    // and the target of the click listener.
    view = finder.findRequiredView(source, R.id.act_addworout_submit, "field 'mSubmit' and method 'saveActions'");
    target.mSubmit = finder.castView(view, R.id.act_addworout_submit, "field 'mSubmit'");
    // ButterKnife's debouncing listener drops rapid repeated taps, then calls saveActions on the
    // bound activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.saveActions();
      }
    });
    view = finder.findRequiredView(source, R.id.common_right_img, "field 'mRightImg'");
    target.mRightImg = finder.castView(view, R.id.common_right_img, "field 'mRightImg'");
  }

  /**
   * Only the field references are cleared here. The click listener set in bind stays attached to
   * the submit view.
   */
  @Override public void unbind(T target) {
    target.mTitle = null;
    target.mRightText = null;
    target.mToolbar = null;
    target.mListView = null;
    target.mSubmit = null;
    target.mRightImg = null;
  }
}
