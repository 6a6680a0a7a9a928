/*
 * Binds the settings screen's views into a SettingActivity and releases them again. bind looks up
 * each required view by id, casts it and stores it in the target's field. The logout button also
 * gets a debounced click listener that calls the target's Logout. unbind nulls the same three
 * fields.
 */
package com.ralmevio.fitness.ui.act;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralmevio.fitness.R;
import com.ralmevio.fitness.widget.FullListView;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the inflated layout, and the quoted field
    // name appears in that error.
    view = finder.findRequiredView(source, R.id.setting_listview, "field 'fullListView'");
    target.fullListView = finder.castView(view, R.id.setting_listview, "field 'fullListView'");
    view = finder.findRequiredView(source, R.id.setting_logout, "field 'logout' and method 'Logout'");
    target.logout = finder.castView(view, R.id.setting_logout, "field 'logout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.Logout();
      }
    });
    view = finder.findRequiredView(source, R.id.common_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.common_title, "field 'mTitle'");
  }

  @Override public void unbind(T target) {
    target.fullListView = null;
    target.logout = null;
    target.mTitle = null;
  }
}
