package com.ralmevio.fitness.ui.act;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralmevio.fitness.R;

public class MsgDetailAct$$ViewBinder<T extends com.ralmevio.fitness.ui.act.MsgDetailAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.common_title, "field 'commonTitle'");
    target.commonTitle = finder.castView(view, R.id.common_title, "field 'commonTitle'");
    view = finder.findRequiredView(source, R.id.listview, "field 'mListview'");
    target.mListview = finder.castView(view, R.id.listview, "field 'mListview'");
    view = finder.findRequiredView(source, R.id.act_commnet_text, "field 'mCommnetText'");
    target.mCommnetText = finder.castView(view, R.id.act_commnet_text, "field 'mCommnetText'");
    view = finder.findRequiredView(source, R.id.act_commnet_submit, "field 'mCommnetSubmit' and method 'sendMsg'");
    target.mCommnetSubmit = finder.castView(view, R.id.act_commnet_submit, "field 'mCommnetSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.sendMsg();
      }
    });
  }

  @Override public void unbind(T target) {
    target.commonTitle = null;
    target.mListview = null;
    target.mCommnetText = null;
    target.mCommnetSubmit = null;
  }
}
