/*
 * Fills a grid with one round avatar per CommentGood. Each cell's image URL is URLs.GET_USER_HEAD
 * followed by the entry's head picture name. Images load through the RequestManager the caller
 * passes in, so the caller picks the Glide lifecycle scope the loads belong to.
 */
package com.ralmevio.fitness.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.ralmevio.fitness.R;
import com.ralmevio.fitness.bean.base.CommentGood;
import com.ralmevio.fitness.constans.URLs;
import com.ralmevio.fitness.utils.GlideCircleTransform;

import java.util.List;

/**
 * 帖子详情里点赞人的头像格子, 每格一个圆形头像.
 */
public class BeautifulPicPraiseHeadAdapter extends BaseAdapter {
    private Context mContext;
    private List<CommentGood> mGoods;
    private RequestManager glideRequest;

    public BeautifulPicPraiseHeadAdapter(Context context, List<CommentGood> goods, RequestManager glideRequest) {
        this.mContext = context;
        this.mGoods = goods;
        this.glideRequest = glideRequest;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows no cells instead of failing.
        return mGoods == null ? 0 : mGoods.size();
    }

    @Override
    public Object getItem(int position) {
        return mGoods.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated only when the grid offers no recycled view; a recycled cell is
            // reused and its image replaced by the new load.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_praise_head, parent, false);
        }
        ImageView head = (ImageView) convertView.findViewById(R.id.item_praise_head_img);
        // The placeholder shows while loading; centerCrop fills the cell before
        // GlideCircleTransform cuts it to a circle.
        glideRequest.load(URLs.GET_USER_HEAD + mGoods.get(position).getHeadPicture())
                .placeholder(R.drawable.common_list_divider)
                .centerCrop().transform(new GlideCircleTransform(mContext)).into(head);
        return convertView;
    }
}
