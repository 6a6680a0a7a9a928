/*
 * Binds BeautifulPicDetailAct's counter text view and pager by id, and nulls both fields on
 * unbind. The counter field is bound to the common title view.
 */
package com.ralmevio.fitness.ui.act;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralmevio.fitness.R;

public class BeautifulPicDetailAct$$ViewBinder<T extends BeautifulPicDetailAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.common_title, "field 'mInfo'");
    target.mInfo = finder.castView(view, R.id.common_title, "field 'mInfo'");
    view = finder.findRequiredView(source, R.id.picdetail_pager, "field 'mPager'");
    target.mPager = finder.castView(view, R.id.picdetail_pager, "field 'mPager'");
  }

  @Override public void unbind(T target) {
    target.mInfo = null;
    target.mPager = null;
  }
}
