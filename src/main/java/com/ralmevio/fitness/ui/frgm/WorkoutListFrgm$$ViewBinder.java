/*
 * Binds the fragment's pull-to-refresh list view: bind looks up the required view by its id and
 * casts it into mListView, and unbind sets that field back to null.
 */
package com.ralmevio.fitness.ui.frgm;

import android.view.View;

import butterknife.ButterKnife;

import com.ralmevio.fitness.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class WorkoutListFrgm$$ViewBinder<T extends com.ralmevio.fitness.ui.frgm.WorkoutListFrgm> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.frgm_workoutlist_view, "field 'mListView'");
        target.mListView = (PullToRefreshListView) finder.castView(view, R.id.frgm_workoutlist_view, "field 'mListView'");
    }

    @Override
    public void unbind(T target) {
        target.mListView = null;
    }
}
