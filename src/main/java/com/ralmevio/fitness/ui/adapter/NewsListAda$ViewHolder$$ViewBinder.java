/*
 * Fills the four news row holder fields (image, title, time and read count) by finding each view
 * by id in the row and casting it to the field type, and nulls them again on unbind.
 * ButterKnife.bind in the holder's constructor finds this class by its name and passes the row
 * view as the source. Any missing id makes bind throw, and the error names the field.
 */
package com.ralmevio.fitness.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralmevio.fitness.R;

public class NewsListAda$ViewHolder$$ViewBinder<T extends NewsListAda.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_news_img, "field 'itemNewsImg'");
    target.itemNewsImg = finder.castView(view, R.id.item_news_img, "field 'itemNewsImg'");
    view = finder.findRequiredView(source, R.id.item_news_title, "field 'itemNewsTitle'");
    target.itemNewsTitle = finder.castView(view, R.id.item_news_title, "field 'itemNewsTitle'");
    view = finder.findRequiredView(source, R.id.item_news_time, "field 'itemNewsTime'");
    target.itemNewsTime = finder.castView(view, R.id.item_news_time, "field 'itemNewsTime'");
    view = finder.findRequiredView(source, R.id.item_news_number, "field 'itemNewsNumber'");
    target.itemNewsNumber = finder.castView(view, R.id.item_news_number, "field 'itemNewsNumber'");
  }

  @Override public void unbind(T target) {
    target.itemNewsImg = null;
    target.itemNewsTitle = null;
    target.itemNewsTime = null;
    target.itemNewsNumber = null;
  }
}
