package com.ralmevio.fitness.ui.act;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.ralmevio.fitness.R;
import com.ralmevio.fitness.widget.MyFragmentTabHost;

public class MainAct$$ViewBinder<T extends com.ralmevio.fitness.ui.act.MainAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.realtabcontent, "field 'mTabContent'");
    target.mTabContent = finder.castView(view, R.id.realtabcontent, "field 'mTabContent'");
    view = finder.findRequiredView(source, android.R.id.tabhost, "field 'mTabHost'");
    target.mTabHost = finder.castView(view, android.R.id.tabhost, "field 'mTabHost'");
  }

  @Override public void unbind(T target) {
    target.mTabContent = null;
    target.mTabHost = null;
  }
}
