/*
 * Wires the three annotated views of NewAddProgramAct: bind finds each required view in the source
 * by ID and casts it into the list, title and right-text fields, and unbind sets the same three
 * fields back to null.
 */
package com.ralmevio.fitness.ui.act;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralmevio.fitness.R;

public class NewAddProgramAct$$ViewBinder<T extends NewAddProgramAct> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted field name is the text ButterKnife puts in its error when a required view is
        // missing from the layout.
        view = finder.findRequiredView(source, R.id.activity_new_add_program_view, "field 'mProgramListView'");
        target.mProgramListView = finder.castView(view, R.id.activity_new_add_program_view, "field 'mProgramListView'");
        view = finder.findRequiredView(source, R.id.common_title, "field 'mTitle'");
        target.mTitle = finder.castView(view, R.id.common_title, "field 'mTitle'");
        view = finder.findRequiredView(source, R.id.common_right_text, "field 'mRightText'");
        target.mRightText = finder.castView(view, R.id.common_right_text, "field 'mRightText'");
    }

    @Override
    public void unbind(T target) {
        target.mProgramListView = null;
        target.mTitle = null;
        target.mRightText = null;
    }
}
