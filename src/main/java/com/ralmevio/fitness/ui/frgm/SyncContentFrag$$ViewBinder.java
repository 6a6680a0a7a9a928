/*
 * Connects the four view fields of SyncContentFrag to the views in its layout, and clears them
 * again. bind must run after the layout has been inflated, because each lookup is required and
 * throws if the id is missing. unbind nulls the fields so the fragment stops holding the views.
 */
package com.ralmevio.fitness.ui.frgm;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralmevio.fitness.R;
import com.ralmevio.fitness.widget.FullListView;

public class SyncContentFrag$$ViewBinder<T extends SyncContentFrag> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is found by id under source and then cast to the field's declared type; the quoted
   * field name appears in the error message if either step fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment_sync_content_workout, "field 'mWorkoutList'");
    target.mWorkoutList = finder.castView(view, R.id.fragment_sync_content_workout, "field 'mWorkoutList'");
    view = finder.findRequiredView(source, R.id.fragment_sync_content_program, "field 'mProgramList'");
    target.mProgramList = finder.castView(view, R.id.fragment_sync_content_program, "field 'mProgramList'");
    view = finder.findRequiredView(source, R.id.frag_sync_content_actiondown, "field 'mActionDown'");
    target.mActionDown = finder.castView(view, R.id.frag_sync_content_actiondown, "field 'mActionDown'");
    view = finder.findRequiredView(source, R.id.frag_sync_content_actiontext, "field 'mLikeActionDown'");
    target.mLikeActionDown = finder.castView(view, R.id.frag_sync_content_actiontext, "field 'mLikeActionDown'");
  }

  @Override public void unbind(T target) {
    target.mWorkoutList = null;
    target.mProgramList = null;
    target.mActionDown = null;
    target.mLikeActionDown = null;
  }
}
