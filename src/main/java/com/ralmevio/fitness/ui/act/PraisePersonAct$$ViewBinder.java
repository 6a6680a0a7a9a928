/*
 * ButterKnife view binder for PraisePersonAct. bind looks up the title text and the
 * pull-to-refresh list by id in the source and assigns them to mTextView and mPraiseListView.
 * unbind sets both fields back to null.
 */
package com.ralmevio.fitness.ui.act;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralmevio.fitness.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class PraisePersonAct$$ViewBinder<T extends PraisePersonAct> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
		view = (View) finder.findRequiredView(source, R.id.common_title, "field 'mTextView'");
		target.mTextView = finder.castView(view, R.id.common_title, "field 'mTextView'");
		view = (View) finder.findRequiredView(source, R.id.activity_praise_list, "field 'mPraiseListView'");
		target.mPraiseListView = finder.castView(view, R.id.activity_praise_list, "field 'mPraiseListView'");
	}

    @Override
    public void unbind(T target) {
        target.mTextView = null;
		target.mPraiseListView = null;
	}
}
