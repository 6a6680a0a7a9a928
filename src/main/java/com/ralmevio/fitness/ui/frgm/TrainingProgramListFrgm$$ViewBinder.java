/*
 * Binds TrainingProgramListFrgm's mListView to the view with id frgm_workoutlist_view found under
 * source. findRequiredView fails if the view is absent, and castView checks that it is a
 * PullToRefreshListView. unbind clears the field again.
 */
package com.ralmevio.fitness.ui.frgm;

import android.view.View;

import butterknife.ButterKnife;

import com.ralmevio.fitness.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class TrainingProgramListFrgm$$ViewBinder<T extends TrainingProgramListFrgm> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.frgm_workoutlist_view, "field 'mListView'");
    target.mListView = (PullToRefreshListView) finder.castView(view, R.id.frgm_workoutlist_view, "field 'mListView'");
  }

  @Override
  public void unbind(T target) {
    target.mListView = null;
  }
}
