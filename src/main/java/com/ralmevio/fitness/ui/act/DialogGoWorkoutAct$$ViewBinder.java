/*
 * Butter Knife binder for DialogGoWorkoutAct. bind finds the cancel button, go button and info
 * text by id and assigns them to the target's fields, failing if any is missing. unbind clears
 * those same three fields.
 */
package com.ralmevio.fitness.ui.act;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralmevio.fitness.R;

public class DialogGoWorkoutAct$$ViewBinder<T extends DialogGoWorkoutAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_dialog_cancell, "field 'mCancell'");
    target.mCancell = finder.castView(view, R.id.activity_dialog_cancell, "field 'mCancell'");
    view = finder.findRequiredView(source, R.id.activity_dialog_go, "field 'mGo'");
    target.mGo = finder.castView(view, R.id.activity_dialog_go, "field 'mGo'");
    view = finder.findRequiredView(source, R.id.activity_download_info, "field 'mDownloadInfo'");
    target.mDownloadInfo = finder.castView(view, R.id.activity_download_info, "field 'mDownloadInfo'");
  }

  /**
   * Nulling the fields stops the target from holding the views after unbinding.
   */
  @Override public void unbind(T target) {
    target.mCancell = null;
    target.mGo = null;
    target.mDownloadInfo = null;
  }
}
