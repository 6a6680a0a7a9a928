/*
 * Fills a ranking list from RankingDetail entries kept by ArrayAdapter. Each row reuses a holder
 * stored in the view's tag. The first three positions show a medal image; later positions show
 * their 1-based rank as text. Each row shows the user's name, record with its unit, address, a
 * shortened save date and a head picture loaded by Glide.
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
import com.ralmevio.fitness.bean.base.RankingDetail;
import com.ralmevio.fitness.constans.URLs;

public class RankingDetailListAda extends ArrayAdapter<RankingDetail> {

    Context mContext;

    /**
     * The adapter starts empty, and entries arrive through ArrayAdapter's own methods such as add.
     * The layout passed to super is unused for rows because getView inflates its own.
     */
    public RankingDetailListAda(Context context) {
        super(context, R.layout.item_ranking_detail_view);
        mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final RankingDetail itemData = getItem(position);

        ViewHolder viewHolder;

        if (convertView == null) {
            // Inflating with a null parent means the root's layout_ attributes from the row layout
            // are not applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_ranking_detail_view, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Each branch sets both the medal and the number visibility. A recycled row may come from
        // a position in the other group.
        if (position == 0) {

            viewHolder.itemNewsMedal.setImageResource(R.mipmap.ranking_first);
            viewHolder.itemNewsMedal.setVisibility(View.VISIBLE);
            viewHolder.itemRankingNum.setVisibility(View.GONE);
        } else if (position == 1) {
            viewHolder.itemNewsMedal.setImageResource(R.mipmap.ranking_accessit);
            viewHolder.itemNewsMedal.setVisibility(View.VISIBLE);
            viewHolder.itemRankingNum.setVisibility(View.GONE);

        } else if (position == 2) {
            viewHolder.itemNewsMedal.setImageResource(R.mipmap.ranking_third);
            viewHolder.itemNewsMedal.setVisibility(View.VISIBLE);
            viewHolder.itemRankingNum.setVisibility(View.GONE);
        } else {

            // Ranks are 1-based, so position 3 shows "4".
            viewHolder.itemRankingNum.setText((position + 1) + "");
            viewHolder.itemNewsMedal.setVisibility(View.GONE);
            viewHolder.itemRankingNum.setVisibility(View.VISIBLE);
        }

        viewHolder.itemRankingTitle.setText(itemData.getUserName());
        // Shows the prefix literal followed by the value and unit, for example a value of 120 with
        // unit "kg" ends in "120kg".
        viewHolder.itemRankingName.setText("最高记录" + itemData.getValue() + itemData.getUnit());
        viewHolder.itemRankingUser.setText(itemData.getAddress());

        if (itemData.getSaveDate() != null && itemData.getSaveDate().length() > 0) {
            // Takes characters 5 to 10, so a value shaped "yyyy-MM-dd HH:mm" shows "MM-dd ". A
            // shorter value is cut at its end, and one of 5 characters or fewer shows nothing.
            String saveDate = itemData.getSaveDate();
            viewHolder.itemRankingDate.setText(saveDate.substring(Math.min(5, saveDate.length()), Math.min(11, saveDate.length())));
        } else {
            viewHolder.itemRankingDate.setText("");
        }


        // The head picture name is appended to URLs.GET_USER_HEAD. The placeholder shows until the
        // image loads into the row.
        Glide.with(mContext)
                .load(URLs.GET_USER_HEAD + itemData.getHeadPicture())
                .fitCenter().centerCrop().placeholder(R.drawable.common_list_divider)
                .into(viewHolder.itemNewsImg);


        return convertView;
    }

    /**
     * Static, so it holds no reference to the adapter. ButterKnife fills its fields once for each
     * inflated row.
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
        @Bind(R.id.item_ranking_medal)
        ImageView itemNewsMedal;
        @Bind(R.id.item_ranking_num)
        TextView itemRankingNum;
        @Bind(R.id.item_ranking_date)
        TextView itemRankingDate;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
