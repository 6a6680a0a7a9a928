/*
 * Generated-style ButterKnife binder: bind looks up the required list view by its layout ID and
 * stores it in the fragment's mListView, and unbind clears that field so the fragment no longer
 * holds the view.
 */
package com.ralmevio.fitness.ui.frgm;

import android.view.View;

import butterknife.ButterKnife;

import com.ralmevio.fitness.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class LikeActionListFrgm$$ViewBinder<T extends LikeActionListFrgm> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.frgm_workoutlist_view, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.frgm_workoutlist_view, "field 'mListView'");
  }

  @Override public void unbind(T target) {
    target.mListView = null;
  }
}
