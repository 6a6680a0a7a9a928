/*
 * Binds AddProgramWorkout's list, confirm text and title views by id and clears those fields again
 * in unbind. Only the confirm text gets a click listener.
 */
package com.ralmevio.fitness.ui.act;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralmevio.fitness.R;

public class AddProgramWorkout$$ViewBinder<T extends AddProgramWorkout> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.add_program_workout, "field 'mCurrentWorkout'");
    target.mCurrentWorkout = finder.castView(view, R.id.add_program_workout, "field 'mCurrentWorkout'");
    // The confirm text view is both stored and given a debouncing listener, so rapid repeated taps
    // reach confirmItem once rather than several times.
    view = finder.findRequiredView(source, R.id.common_right_text, "field 'mRightText' and method 'confirmItem'");
    target.mRightText = finder.castView(view, R.id.common_right_text, "field 'mRightText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.confirmItem();
      }
    });
    view = finder.findRequiredView(source, R.id.common_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.common_title, "field 'mTitle'");
  }

  /**
   * Nulling the three fields drops the activity's references to the views once they are unbound.
   */
  @Override public void unbind(T target) {
    target.mCurrentWorkout = null;
    target.mRightText = null;
    target.mTitle = null;
  }
}
