/*
 * Connects a LawStatementAct's list and title views to its fields by resource id on bind, and
 * clears both fields on unbind.
 */
package com.ralmevio.fitness.ui.act;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralmevio.fitness.R;

public class LawStatementAct$$ViewBinder<T extends LawStatementAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // ButterKnife's findRequiredView throws if the id is absent from the source, naming the quoted
    // field, so each cast only ever sees a found view.
    view = finder.findRequiredView(source, R.id.law, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.law, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.info, "field 'mInfo'");
    target.mInfo = finder.castView(view, R.id.info, "field 'mInfo'");
  }

  @Override
  public void unbind(T target) {
    target.mListView = null;
    target.mInfo = null;
  }
}
