/*
 * Binds nine views of AddWorkItemAct by id: the item list, four edit fields, the add and change
 * buttons, the title and the unit checkbox. Unlike the program-workout binder, it attaches no
 * listeners. The activity itself registers the list, button and checkbox listeners in initView and
 * initData.
 */
package com.ralmevio.fitness.ui.act;

import android.view.View;

import butterknife.ButterKnife;

import com.ralmevio.fitness.R;

public class AddWorkItemAct$$ViewBinder<T extends AddWorkItemAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each step finds the view by id and casts it to the field's type. A missing view makes
    // findRequiredView fail, and the quoted field name is used in its message.
    view = finder.findRequiredView(source, R.id.activity_add_work_items, "field 'mListview'");
    target.mListview = finder.castView(view, R.id.activity_add_work_items, "field 'mListview'");
    view = finder.findRequiredView(source, R.id.activity_add_work_time, "field 'mTrainTimes'");
    target.mTrainTimes = finder.castView(view, R.id.activity_add_work_time, "field 'mTrainTimes'");
    view = finder.findRequiredView(source, R.id.activity_add_work_weight, "field 'mWeight'");
    target.mWeight = finder.castView(view, R.id.activity_add_work_weight, "field 'mWeight'");
    view = finder.findRequiredView(source, R.id.activity_add_work_traintime, "field 'mTrainTime'");
    target.mTrainTime = finder.castView(view, R.id.activity_add_work_traintime, "field 'mTrainTime'");
    view = finder.findRequiredView(source, R.id.activity_add_work_resttime, "field 'mResttime'");
    target.mResttime = finder.castView(view, R.id.activity_add_work_resttime, "field 'mResttime'");
    view = finder.findRequiredView(source, R.id.activity_add_work_add, "field 'mAddItem'");
    target.mAddItem = finder.castView(view, R.id.activity_add_work_add, "field 'mAddItem'");
    view = finder.findRequiredView(source, R.id.activity_add_work_change, "field 'mChange'");
    target.mChange = finder.castView(view, R.id.activity_add_work_change, "field 'mChange'");
    view = finder.findRequiredView(source, R.id.common_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.common_title, "field 'mTitle'");
    // The unit checkbox gets its kg/lb listener in initView, which the activity runs itself.
    view = finder.findRequiredView(source, R.id.activity_add_work_unit, "field 'mCheck'");
    target.mCheck = finder.castView(view, R.id.activity_add_work_unit, "field 'mCheck'");
  }

  /**
   * All nine fields are nulled, so the activity keeps no view references after unbinding.
   */
  @Override public void unbind(T target) {
    target.mListview = null;
    target.mTrainTimes = null;
    target.mWeight = null;
    target.mTrainTime = null;
    target.mResttime = null;
    target.mAddItem = null;
    target.mChange = null;
    target.mTitle = null;
    target.mCheck = null;
  }
}
