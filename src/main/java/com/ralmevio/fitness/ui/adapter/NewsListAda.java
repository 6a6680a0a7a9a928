/*
 * Shows news items held in the ArrayAdapter's own list as rows with a title, a read count, a save
 * date and a cover image. The constructor passes no items, so rows appear only once items are
 * added to the adapter's list. getView reuses a recycled row and the holder kept in its tag, or
 * inflates a new row and binds its holder once.
 */
package com.ralmevio.fitness.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ralmevio.fitness.R;
import com.ralmevio.fitness.bean.base.News;
import com.ralmevio.fitness.constans.URLs;

/**
 * 资讯列表
 */


public class NewsListAda extends ArrayAdapter<News> {

    Context mContext;


    public NewsListAda(Context context) {
        super(context, R.layout.item_news);
        this.mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;
        News itemData = getItem(position);
        if (convertView == null) {
            // The row is inflated with no parent, so the layout parameters on the row's root
            // element in the XML are not applied.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_news, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        holder.itemNewsTitle.setText(itemData.getName());
        // The read total is followed by 人看过, so a total of 12 shows as 12人看过.
        holder.itemNewsNumber.setText(itemData.getReadTotal() + "人看过");
        holder.itemNewsTime.setText(itemData.getSaveDate());

        // The image address is the article head prefix plus the item's picture value, and the
        // placeholder shows until the load finishes.
        Glide.with(mContext)
                .load(URLs.GET_ARTICLE_HEAD + itemData.getPicture()).fitCenter().centerCrop()
                .placeholder(R.drawable.common_list_divider)
                .into(holder.itemNewsImg);

        return view;
    }

    static class ViewHolder {
        @Bind(R.id.item_news_img)
        ImageView itemNewsImg;
        @Bind(R.id.item_news_title)
        TextView itemNewsTitle;
        @Bind(R.id.item_news_time)
        TextView itemNewsTime;
        @Bind(R.id.item_news_number)
        TextView itemNewsNumber;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
