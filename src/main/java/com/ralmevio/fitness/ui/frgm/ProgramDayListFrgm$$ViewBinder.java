/*
 * Binds the two list views of ProgramDayListFrgm. bind finds each required id in the source and
 * casts it into the matching package-visible field, and the field name is given for the error when
 * an id is missing. ProgramDayListFrgm reaches it through ButterKnife.bind.
 */
package com.ralmevio.fitness.ui.frgm;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.ralmevio.fitness.R;

public class ProgramDayListFrgm$$ViewBinder<T extends ProgramDayListFrgm> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.frgm_programdaylist_list_view, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.frgm_programdaylist_list_view, "field 'mListView'");
        view = finder.findRequiredView(source, R.id.frgm_programdaylist_list, "field 'mProListView'");
        target.mProListView = finder.castView(view, R.id.frgm_programdaylist_list, "field 'mProListView'");
    }

    /**
     * Clearing both fields drops the view references once the target is unbound.
     */
    @Override public void unbind(final T target) {
        target.mListView = null;
        target.mProListView = null;
    }
}
