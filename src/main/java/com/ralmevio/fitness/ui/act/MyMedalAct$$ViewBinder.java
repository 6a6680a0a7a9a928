/*
 * Wires the medal screen's title text and medal grid from the layout into the activity's fields,
 * and clears both references again on unbind.
 */
package com.ralmevio.fitness.ui.act;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralmevio.fitness.R;

public class MyMedalAct$$ViewBinder<T extends MyMedalAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView raises an error naming the quoted field when the id is absent from the
    // layout, so a missing view fails here.
    view = finder.findRequiredView(source, R.id.common_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.common_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.medal_grid, "field 'mGridView'");
    target.mGridView = finder.castView(view, R.id.medal_grid, "field 'mGridView'");
  }

  @Override
  public void unbind(T target) {
    // Nulling both fields lets the activity let go of its views after unbinding.
    target.mTitle = null;
    target.mGridView = null;
  }
}
