/*
 * Binds the program-day editor's drag-sortable list and title from the layout onto the activity's
 * fields, and nulls both on unbind. findRequiredView makes a missing id fail during bind, naming
 * the field in the message.
 */
package com.ralmevio.fitness.ui.act;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralmevio.fitness.R;
import com.mobeta.android.dslv.DragSortListView;

public class NewProgramDayModifyAct$$ViewBinder<T extends NewProgramDayModifyAct> implements ButterKnife.ViewBinder<T> {
    @Override 
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.activity_programday_listview, "field 'mDragListView'");
        target.mDragListView = finder.castView(view, R.id.activity_programday_listview, "field 'mDragListView'");
        view = finder.findRequiredView(source, R.id.common_title, "field 'mTitle'");
        target.mTitle = finder.castView(view, R.id.common_title, "field 'mTitle'");
    }

    @Override 
    public void unbind(T target) {
        target.mDragListView = null;
        target.mTitle = null;
    }
}
