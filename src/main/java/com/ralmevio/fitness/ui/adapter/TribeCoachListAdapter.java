/*
 * Lists coaches from a caller-supplied list, one avatar and name per row, and reuses rows through
 * a ViewHolder kept in each view's tag. getView makes the avatar a square one fifth of the
 * parent's width. It loads the avatar from the user-head base URL plus the coach's head picture
 * name.
 */
package com.ralmevio.fitness.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ralmevio.fitness.R;
import com.ralmevio.fitness.bean.base.Coach;
import com.ralmevio.fitness.constans.URLs;

import java.util.List;

public class TribeCoachListAdapter extends BaseAdapter {
    private List<Coach> mCoachList;
    private Context mContext;

    public TribeCoachListAdapter(List<Coach> mCoachList, Context mContext) {
        this.mCoachList = mCoachList;
        this.mContext = mContext;
    }

    /**
     * A null list reports zero rows, so the list asks getItem and getView for none.
     */
    @Override public int getCount() {
        return mCoachList != null ? mCoachList.size() : 0;
    }

    @Override public Object getItem(int position) {
        return mCoachList.get(position);
    }

    @Override public long getItemId(int position) {
        return position;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        View ret = null;
        if (convertView != null) {
            ret = convertView;
        } else {
            ret = LayoutInflater.from(mContext).inflate(R.layout.item_tribe_professor, parent, false);
        }
        ViewHolder holder = (ViewHolder) ret.getTag();
        if (holder == null) {
            holder = new ViewHolder(ret);
            ret.setTag(holder);
        }

        Coach coach = mCoachList.get(position);
        // Avatar side is width / 5 with 5 px margins each side, so a 1000 px parent gives a 200 x
        // 200 image in a 210 px slot.
        int width = parent.getWidth();
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width / 5, width / 5);
        lp.setMargins(5, 0, 5, 0);
        holder.itemHead.setLayoutParams(lp);
        // A null coach, user name or head picture leaves a recycled row's earlier name or image in
        // place.
        if (coach != null) {
            if (coach.getUserName() != null) {
                holder.itemName.setText(coach.getUserName());
            }
            if (coach.getHeadPicture() != null) {
                Glide.with(mContext)
                        .load(URLs.GET_USER_HEAD + coach.getHeadPicture())
                        .fitCenter()
                        .placeholder(R.drawable.common_list_divider)
                        .centerCrop()
                        .into(holder.itemHead);
            }
        }
        return ret;
    }

    class ViewHolder {
        @Bind(R.id.item_tribe_professor_head) ImageView itemHead;
        @Bind(R.id.item_tribe_professor_name) TextView itemName;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
