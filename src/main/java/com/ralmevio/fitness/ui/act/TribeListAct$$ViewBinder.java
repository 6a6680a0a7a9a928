/*
 * Binds TribeListAct's title text, right-hand image and list view by id into its fields, and
 * unbind nulls the three again; a missing id fails at bind time.
 */
package com.ralmevio.fitness.ui.act;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralmevio.fitness.R;

public class TribeListAct$$ViewBinder<T extends TribeListAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.common_title, "field 'commonTitle'");
    target.commonTitle = finder.castView(view, R.id.common_title, "field 'commonTitle'");
    view = finder.findRequiredView(source, R.id.common_right_img, "field 'commonRightImg'");
    target.commonRightImg = finder.castView(view, R.id.common_right_img, "field 'commonRightImg'");
    // The list view is looked up under fragment_recommend_list_view, so the bound layout must
    // contain that id as a ListView.
    view = finder.findRequiredView(source, R.id.fragment_recommend_list_view, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.fragment_recommend_list_view, "field 'mListView'");
  }

  @Override
  public void unbind(T target) {
    target.commonTitle = null;
    target.commonRightImg = null;
    target.mListView = null;
  }
}
