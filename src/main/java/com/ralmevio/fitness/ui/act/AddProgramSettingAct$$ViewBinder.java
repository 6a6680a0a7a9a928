/*
 * Looks up the nine annotated views of AddProgramSettingAct in the given source and stores each
 * one in the matching field of the target. It also wires six of them to the target's click
 * handlers. bind must run before the activity touches any of these fields. unbind sets all nine
 * back to null.
 */
package com.ralmevio.fitness.ui.act;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralmevio.fitness.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class AddProgramSettingAct$$ViewBinder<T extends AddProgramSettingAct> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted description when an id is missing from the layout, and
   * castView fails when the view is not of the field's declared type. So a layout that drops or
   * retypes one of these ids breaks the bind as soon as the screen opens.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for every lookup. Each listener below closes over target, not over view, so
    // reassigning view does not change the handlers that are already attached.
    View view;
    view = finder.findRequiredView(source, R.id.common_right_compile, "field 'mRightCompile' and method 'modifySetting'");
    target.mRightCompile = finder.castView(view, R.id.common_right_compile, "field 'mRightCompile'");
    // DebouncingOnClickListener ignores a click that arrives too soon after an earlier one, so a
    // quick double tap calls modifySetting only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.modifySetting();
      }
    });
    view = finder.findRequiredView(source, R.id.common_right_sort, "field 'mRightSort' and method 'sortProgramDay'");
    target.mRightSort = finder.castView(view, R.id.common_right_sort, "field 'mRightSort'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.sortProgramDay();
      }
    });
    view = finder.findRequiredView(source, R.id.common_right_add, "field 'mRightAdd' and method 'addAction'");
    target.mRightAdd = finder.castView(view, R.id.common_right_add, "field 'mRightAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.addAction();
      }
    });
    view = finder.findRequiredView(source, R.id.common_toolbar, "field 'commonToolbar'");
    target.commonToolbar = finder.castView(view, R.id.common_toolbar, "field 'commonToolbar'");
    view = finder.findRequiredView(source, R.id.act_addprogram_setiing_add_day, "field 'mAddDay' and method 'addProgramDay'");
    target.mAddDay = finder.castView(view, R.id.act_addprogram_setiing_add_day, "field 'mAddDay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.addProgramDay();
      }
    });
    view = finder.findRequiredView(source, R.id.frgm_training_smarttab, "field 'mSmartTabLayout'");
    target.mSmartTabLayout = finder.castView(view, R.id.frgm_training_smarttab, "field 'mSmartTabLayout'");
    view = finder.findRequiredView(source, R.id.act_addprogram_setiing_remove_day, "field 'mRemoveDay' and method 'removeDay'");
    target.mRemoveDay = finder.castView(view, R.id.act_addprogram_setiing_remove_day, "field 'mRemoveDay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.removeDay();
      }
    });
    view = finder.findRequiredView(source, R.id.training_vp_frgm_view_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.training_vp_frgm_view_pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.utils_bar_submit, "field 'mSubmit' and method 'savePrograms'");
    target.mSubmit = finder.castView(view, R.id.utils_bar_submit, "field 'mSubmit'");
    // Debouncing matters most here, because savePrograms only disables the submit button once the
    // upload begins, and a second quick tap could otherwise start a second upload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.savePrograms();
      }
    });
  }

  /**
   * Only the fields are cleared. The click listeners stay attached to their views and still
   * reference the target.
   */
  @Override public void unbind(T target) {
    target.mRightCompile = null;
    target.mRightSort = null;
    target.mRightAdd = null;
    target.commonToolbar = null;
    target.mAddDay = null;
    target.mSmartTabLayout = null;
    target.mRemoveDay = null;
    target.mViewPager = null;
    target.mSubmit = null;
  }
}
