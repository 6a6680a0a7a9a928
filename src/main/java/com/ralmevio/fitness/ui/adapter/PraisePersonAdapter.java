/*
 * Lists the people who liked a post, one row per CommentGood with avatar, name, sex icon,
 * signature and time. Rows cache their views in a ViewHolder stored on the tag. Every bind
 * rewrites all five fields, so a recycled row keeps nothing from its previous entry.
 */
package com.ralmevio.fitness.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.ralmevio.fitness.R;
import com.ralmevio.fitness.bean.base.CommentGood;
import com.ralmevio.fitness.constans.URLs;
import com.ralmevio.fitness.utils.GlideCircleTransform;

import java.util.List;

/**
 * 点赞的人: 头像、昵称、性别、签名和点赞时间.
 */
public class PraisePersonAdapter extends BaseAdapter {
    private List<CommentGood> mDatas;
    private Context mContext;
    private RequestManager glideRequest;

    public PraisePersonAdapter(List<CommentGood> datas, Context context) {
        this.mDatas = datas;
        this.mContext = context;
        // One Glide manager bound to the given context serves all rows.
        glideRequest = Glide.with(context);
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_praise_person, parent, false);
            holder = new ViewHolder();
            holder.head = (ImageView) convertView.findViewById(R.id.item_praise_person_head);
            holder.sex = (ImageView) convertView.findViewById(R.id.item_praise_person_sex);
            holder.name = (TextView) convertView.findViewById(R.id.item_praise_person_name);
            holder.signature = (TextView) convertView.findViewById(R.id.item_praise_person_sign);
            holder.date = (TextView) convertView.findViewById(R.id.item_praise_person_date);
            // The holder stays on the view so later binds skip the lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CommentGood good = mDatas.get(position);
        holder.name.setText(good.getUserName());
        // Signature and date fall back to an empty string when null, so a recycled row does not
        // show stale text.
        holder.signature.setText(good.getSignature() != null ? good.getSignature() : "");
        holder.date.setText(good.getSaveDate() != null ? good.getSaveDate() : "");
        // Only the exact string "Female" picks the woman icon; any other value, including null,
        // shows the man icon. Calling equals on the constant keeps a null sex from throwing.
        if ("Female".equals(good.getSex())) {
            holder.sex.setImageResource(R.mipmap.fill_in_woman_selected);
        } else {
            holder.sex.setImageResource(R.mipmap.fill_in_man_selected);
        }
        // The avatar URL is the head-picture name appended to URLs.GET_USER_HEAD, cropped and then
        // cut to a circle.
        glideRequest.load(URLs.GET_USER_HEAD + good.getHeadPicture())
                .placeholder(R.drawable.common_list_divider)
                .centerCrop().transform(new GlideCircleTransform(mContext)).into(holder.head);
        return convertView;
    }

    private static class ViewHolder {
        ImageView head;
        ImageView sex;
        TextView name;
        TextView signature;
        TextView date;
    }
}
