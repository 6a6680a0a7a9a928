/*
 * ButterKnife view binder for OtherPeopleAct. bind looks up the pull-to-zoom scroll view by its id
 * in the source and assigns it to mScroll. unbind sets that field back to null.
 */
package com.ralmevio.fitness.ui.act;

import android.view.View;

import butterknife.ButterKnife;

import com.ralmevio.fitness.R;
import com.ralmevio.fitness.widget.PullToZoomScrollViewEx;

public class OtherPeopleAct$$ViewBinder<T extends OtherPeopleAct> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
		view = (View) finder.findRequiredView(source, R.id.activity_otherpeople_scroll, "field 'mScroll'");
		target.mScroll = finder.castView(view, R.id.activity_otherpeople_scroll, "field 'mScroll'");
	}

    @Override
    public void unbind(T target) {
        target.mScroll = null;
    }
}
