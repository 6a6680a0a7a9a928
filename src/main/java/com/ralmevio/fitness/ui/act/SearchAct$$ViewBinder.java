/*
 * Fills the annotated view fields of a search screen from its layout and links the search button
 * to its search method. bind looks up each required view by id, casts it to the field's type and
 * stores it on the target; unbind clears the same six fields so the target no longer holds its
 * views.
 */
package com.ralmevio.fitness.ui.act;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralmevio.fitness.R;

public class SearchAct$$ViewBinder<T extends SearchAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception naming this field when the id is absent from the
    // source, so a layout without it stops binding at once.
    view = finder.findRequiredView(source, R.id.common_right_text, "field 'mRightText'");
    target.mRightText = finder.castView(view, R.id.common_right_text, "field 'mRightText'");
    view = finder.findRequiredView(source, R.id.common_title, "field 'commonTitle'");
    target.commonTitle = finder.castView(view, R.id.common_title, "field 'commonTitle'");
    view = finder.findRequiredView(source, R.id.common_right_img, "field 'commonRightImg'");
    target.commonRightImg = finder.castView(view, R.id.common_right_img, "field 'commonRightImg'");
    view = finder.findRequiredView(source, R.id.search_content, "field 'mSearchContent'");
    target.mSearchContent = finder.castView(view, R.id.search_content, "field 'mSearchContent'");
    view = finder.findRequiredView(source, R.id.act_search_btn, "field 'mSearchBtn' and method 'searchData'");
    target.mSearchBtn = finder.castView(view, R.id.act_search_btn, "field 'mSearchBtn'");
    // The debouncing listener ignores further clicks that arrive right after one has been handled,
    // so a quick double tap runs searchData once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.searchData();
        }
      });
    view = finder.findRequiredView(source, R.id.act_search_listview, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.act_search_listview, "field 'mListView'");
  }

  @Override public void unbind(T target) {
    target.mRightText = null;
    target.commonTitle = null;
    target.commonRightImg = null;
    target.mSearchContent = null;
    target.mSearchBtn = null;
    target.mListView = null;
  }
}
