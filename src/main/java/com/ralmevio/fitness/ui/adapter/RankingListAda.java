/*
 * Adapter that turns Ranking items into rows of item_ranking_view. Each row shows the description,
 * the ranking name, the first listed user's name and that user's head picture. Each inflated row
 * gets a ViewHolder, bound once through ButterKnife and kept as the view's tag, so a recycled row
 * reuses its widget lookups.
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
import com.ralmevio.fitness.bean.base.Ranking;
import com.ralmevio.fitness.bean.base.User;
import com.ralmevio.fitness.constans.URLs;

/**
 * 排行榜
 */
public class RankingListAda extends ArrayAdapter<Ranking> {

    /**
     * Used for inflating rows and as the Glide request context in getView.
     */
    Context mContext;

    /**
     * Items are added through ArrayAdapter's own methods, and the layout id passed here is also
     * the one getView inflates.
     */
    public RankingListAda(Context context) {
        super(context, R.layout.item_ranking_view);
        mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Ranking data = getItem(position);

        ViewHolder holder;
        if (convertView == null) {
            // With a null root the inflater drops the layout parameters of the row's root element.
            // The holder is stored as the tag so later calls with this recycled view skip binding.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_ranking_view, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.itemRankingTitle.setText(data.getDescription());
        holder.itemRankingName.setText(data.getRankingName());
        // Only element 0 of getUserInfo() is read, cast to User. An empty list throws
        // IndexOutOfBoundsException, and a null item is not checked.
        holder.itemRankingUser.setText(((User) data.getUserInfo().get(0)).getUserName());

        // The image address is URLs.GET_USER_HEAD followed directly by the head picture name, with
        // no separator added. Glide shows common_list_divider while it loads.
        StringBuilder builder = new StringBuilder();
        builder.append(URLs.GET_USER_HEAD);
        builder.append(((User) data.getUserInfo().get(0)).getHeadPicture());
        Glide.with(mContext).load(builder.toString())
                .fitCenter()
                .centerCrop()
                .placeholder(R.drawable.common_list_divider)
                .into(holder.itemNewsImg);

        return convertView;
    }


    /**
     * Static holder with package-visible fields, so the ButterKnife binder in the same package can
     * assign them.
     */
    static class ViewHolder {

        @Bind(R.id.item_ranking_title)
        TextView itemRankingTitle;
        @Bind(R.id.item_ranking_name)
        TextView itemRankingName;
        @Bind(R.id.item_ranking_user)
        TextView itemRankingUser;
        @Bind(R.id.item_news_img)
        ImageView itemNewsImg;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
