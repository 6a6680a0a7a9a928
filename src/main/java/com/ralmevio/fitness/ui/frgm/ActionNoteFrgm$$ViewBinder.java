/*
 * Connects the views of the action-note layout to the matching fields of an ActionNoteFrgm and
 * sends two button clicks to its methods. bind finds each view by id through the Finder, casts it
 * to the field's widget type and stores it on the target. unbind clears the same eight fields so
 * the fragment lets go of its views. bind needs the inflated layout, because every lookup here is
 * a required one.
 */
package com.ralmevio.fitness.ui.frgm;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralmevio.fitness.R;

public class ActionNoteFrgm$$ViewBinder<T extends ActionNoteFrgm> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string only labels this binding in the Finder's error when the id cannot be
    // found in the layout.
    view = (View) finder.findRequiredView(source, R.id.frgemnt_notitle_num, "field 'mNotitleNum'");
    target.mNotitleNum = (EditText) finder.castView(view, R.id.frgemnt_notitle_num, "field 'mNotitleNum'");
    view = (View) finder.findRequiredView(source, R.id.frgment_notitle_time, "field 'mNotitleTime'");
    target.mNotitleTime = (EditText) finder.castView(view, R.id.frgment_notitle_time, "field 'mNotitleTime'");
    view = (View) finder.findRequiredView(source, R.id.frgemnt_notitle_weight, "field 'mWeight'");
    target.mWeight = (EditText) finder.castView(view, R.id.frgemnt_notitle_weight, "field 'mWeight'");
    view = (View) finder.findRequiredView(source, R.id.frgment_notitle_go, "field 'mNotitleGo' and method 'goTraing'");
    target.mNotitleGo = (Button) finder.castView(view, R.id.frgment_notitle_go, "field 'mNotitleGo'");
    // The same view is both stored as mNotitleGo and given a debouncing listener, which drops
    // rapid repeat clicks. Each accepted click calls goTraing.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.goTraing();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.frgment_notitle_note, "field 'mNotitleNote'");
    target.mNotitleNote = (EditText) finder.castView(view, R.id.frgment_notitle_note, "field 'mNotitleNote'");
    view = (View) finder.findRequiredView(source, R.id.frgment_notitle_add, "field 'mNotitleAdd' and method 'addSet'");
    target.mNotitleAdd = (Button) finder.castView(view, R.id.frgment_notitle_add, "field 'mNotitleAdd'");
    // This follows the same pattern for the add button: each accepted click calls addSet, which
    // records one more set.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.addSet();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.frgemnt_notitle_unit, "field 'mCheck'");
    target.mCheck = (CheckBox) finder.castView(view, R.id.frgemnt_notitle_unit, "field 'mCheck'");
    view = (View) finder.findRequiredView(source, R.id.frgm_workoutlist_view, "field 'mListView'");
    target.mListView = (ListView) finder.castView(view, R.id.frgm_workoutlist_view, "field 'mListView'");
  }

  /**
   * Only the fields that bind assigned are set to null here. The click listeners stay attached to
   * the views themselves.
   */
  @Override public void unbind(T target) {
    target.mNotitleNum = null;
    target.mNotitleTime = null;
    target.mWeight = null;
    target.mNotitleGo = null;
    target.mNotitleNote = null;
    target.mNotitleAdd = null;
    target.mCheck = null;
    target.mListView = null;
  }
}
