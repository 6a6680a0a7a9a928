/*
 * Looks up the four child views of a training record row by resource id and assigns them to the
 * TrainingDayItemRecordAdapter.ViewHolder fields for the exercise name, total weight, max weight
 * and top record. findRequiredView throws when an id is missing and castView casts to each field's
 * type, so the ids, the field types and the layout must stay consistent. unbind sets all four
 * fields back to null.
 */
package com.ralmevio.fitness.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.ralmevio.fitness.R;

public class TrainingDayItemRecordAdapter$ViewHolder$$ViewBinder<T extends TrainingDayItemRecordAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_dayitemrecord_name, "field 'actionName'");
    target.actionName = finder.castView(view, R.id.item_dayitemrecord_name, "field 'actionName'");
    view = finder.findRequiredView(source, R.id.item_dayitemrecord_total, "field 'actionTotalWeight'");
    target.actionTotalWeight = finder.castView(view, R.id.item_dayitemrecord_total, "field 'actionTotalWeight'");
    view = finder.findRequiredView(source, R.id.item_dayitemrecord_maxweight, "field 'actionMaxWeight'");
    target.actionMaxWeight = finder.castView(view, R.id.item_dayitemrecord_maxweight, "field 'actionMaxWeight'");
    view = finder.findRequiredView(source, R.id.item_dayitemrecord_toprecord, "field 'actionTopRecord'");
    target.actionTopRecord = finder.castView(view, R.id.item_dayitemrecord_toprecord, "field 'actionTopRecord'");
  }

  @Override public void unbind(T target) {
    target.actionName = null;
    target.actionTotalWeight = null;
    target.actionMaxWeight = null;
    target.actionTopRecord = null;
  }
}
