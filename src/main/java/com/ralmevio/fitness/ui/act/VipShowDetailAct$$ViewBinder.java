/*
 * Wires the views of VipShowDetailAct to its fields and its submit button to sendComment. bind
 * looks up each id in the given source, casts it to the field's type and assigns it, so every
 * listed view must exist in the layout. The description strings name the field in the error
 * ButterKnife reports when a view is missing. unbind sets the same seven fields back to null.
 */
package com.ralmevio.fitness.ui.act;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralmevio.fitness.R;

public class VipShowDetailAct$$ViewBinder<T extends VipShowDetailAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.common_title, "field 'commonTitle'");
    target.commonTitle = finder.castView(view, R.id.common_title, "field 'commonTitle'");
    view = finder.findRequiredView(source, R.id.common_right_img, "field 'commonRightImg'");
    target.commonRightImg = finder.castView(view, R.id.common_right_img, "field 'commonRightImg'");
    view = finder.findRequiredView(source, R.id.common_right_text, "field 'commonRightText'");
    target.commonRightText = finder.castView(view, R.id.common_right_text, "field 'commonRightText'");
    view = finder.findRequiredView(source, R.id.common_toolbar, "field 'commonToolbar'");
    target.commonToolbar = finder.castView(view, R.id.common_toolbar, "field 'commonToolbar'");
    view = finder.findRequiredView(source, R.id.fragment_recommend_list_view, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.fragment_recommend_list_view, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.act_commnet_text, "field 'mComment_text'");
    target.mComment_text = finder.castView(view, R.id.act_commnet_text, "field 'mComment_text'");
    view = finder.findRequiredView(source, R.id.act_commnet_submit, "field 'mSubmitBtn' and method 'sendComment'");
    target.mSubmitBtn = finder.castView(view, R.id.act_commnet_submit, "field 'mSubmitBtn'");
    // The debouncing listener drops further clicks until the main thread has handled the current
    // one, so rapid taps on submit post the comment once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.sendComment();
      }
    });
  }

  /**
   * After this runs the target's view fields are null, which is what the failure handler in
   * sendComment checks before it touches the comment box.
   */
  @Override public void unbind(T target) {
    target.commonTitle = null;
    target.commonRightImg = null;
    target.commonRightText = null;
    target.commonToolbar = null;
    target.mListView = null;
    target.mComment_text = null;
    target.mSubmitBtn = null;
  }
}
