/*
 * Binds SyncAct's banner and progress bar from the layout by id, with the finder failing if either
 * view is missing or of the wrong type, and clears both fields on unbind so the activity keeps no
 * view references afterwards.
 */
package com.ralmevio.fitness.ui.act;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.ralmevio.fitness.R;
import com.ralmevio.library.convenientbanner.ConvenientBanner;

public class SyncAct$$ViewBinder<T extends SyncAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.act_sync_convenient, "field 'mConvenientView'");
    target.mConvenientView = finder.castView(view, R.id.act_sync_convenient, "field 'mConvenientView'");
    view = finder.findRequiredView(source, R.id.act_sync_progressbar, "field 'mProgressbar'");
    target.mProgressbar = finder.castView(view, R.id.act_sync_progressbar, "field 'mProgressbar'");
  }

  @Override public void unbind(T target) {
    target.mConvenientView = null;
    target.mProgressbar = null;
  }
}
