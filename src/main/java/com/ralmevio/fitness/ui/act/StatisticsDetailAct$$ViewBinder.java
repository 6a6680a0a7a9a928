/*
 * Lets ButterKnife fill and clear the view fields of StatisticsDetailAct. bind looks up each view
 * by id in the given source, casts it to the field's type and stores it on the target. unbind sets
 * the same four fields back to null.
 */
package com.ralmevio.fitness.ui.act;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralmevio.fitness.R;
import com.ralmevio.fitness.widget.FullListView;

import lecho.lib.hellocharts.view.ColumnChartView;

public class StatisticsDetailAct$$ViewBinder<T extends StatisticsDetailAct> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error naming the field if an id is missing from the layout, so
   * each field is either set or binding stops.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.common_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.common_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.list_view, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.list_view, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.act_statistics_stack1, "field 'mUpperChart'");
    target.mUpperChart = finder.castView(view, R.id.act_statistics_stack1, "field 'mUpperChart'");
    view = finder.findRequiredView(source, R.id.act_statistics_stack2, "field 'mLowerChart'");
    target.mLowerChart = finder.castView(view, R.id.act_statistics_stack2, "field 'mLowerChart'");
  }

  /**
   * Clears exactly the four fields set in bind, so the activity no longer holds its views.
   */
  @Override public void unbind(T target) {
    target.mTitle = null;
    target.mListView = null;
    target.mUpperChart = null;
    target.mLowerChart = null;
  }
}
