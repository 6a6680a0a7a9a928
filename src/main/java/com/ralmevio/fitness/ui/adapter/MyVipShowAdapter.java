/*
 * Builds album cells from User records used as posts. The first name in the comma-separated
 * picture list becomes the cell image. The Base64 content is decoded to UTF-8 text, and like and
 * comment counts fill a summary line. Each cell caches its views in a ViewHolder stored as the
 * view's tag.
 */
package com.ralmevio.fitness.ui.adapter;

import android.content.Context;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.ralmevio.fitness.R;
import com.ralmevio.fitness.bean.base.User;
import com.ralmevio.fitness.constans.URLs;

import java.util.List;

/**
 * 相册格子: 每个帖子一格, 显示第一张图片、文字、赞数和评论数.
 */
public class MyVipShowAdapter extends BaseAdapter {
    private Context mContext;
    private List<User> mUsers;
    private RequestManager glideRequest;

    public MyVipShowAdapter(Context context, List<User> users) {
        this.mContext = context;
        this.mUsers = users;
        // A single Glide manager bound to the given context serves every cell.
        glideRequest = Glide.with(context);
    }

    @Override
    public int getCount() {
        return mUsers == null ? 0 : mUsers.size();
    }

    @Override
    public Object getItem(int position) {
        return mUsers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_my_vip_show, parent, false);
            holder = new ViewHolder();
            holder.img = (ImageView) convertView.findViewById(R.id.item_my_vip_show_img);
            holder.content = (TextView) convertView.findViewById(R.id.item_my_vip_show_content);
            holder.count = (TextView) convertView.findViewById(R.id.item_my_vip_show_count);
            // The holder rides on the view's tag so recycled cells skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        User post = mUsers.get(position);
        // 多张图片以逗号分隔, 格子里只放第一张
        if (post.getPicture() != null && post.getPicture().length() > 0) {
            holder.img.setVisibility(View.VISIBLE);
            // The length check above rules out an empty string; "a.jpg,b.jpg" loads a.jpg, and a
            // value without commas is used whole.
            glideRequest.load(URLs.BEAUTIFUL_PAGER_IMG + post.getPicture().split(",")[0])
                    .placeholder(R.drawable.common_list_divider).centerCrop().into(holder.img);
        } else {
            // Clearing cancels any pending load from the cell's previous post, so an old image
            // cannot land in a cell that now has no picture.
            Glide.clear(holder.img);
            holder.img.setVisibility(View.GONE);
        }
        String text = "";
        if (post.getContent() != null && post.getContent().length() > 0) {
            try {
                // Invalid Base64 is logged and leaves the text empty.
                text = new String(Base64.decode(post.getContent(), Base64.DEFAULT), "utf-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        holder.content.setText(text);
        // Null counts show as 0, e.g. likes "3" and comments null give "赞 3   评论 0".
        holder.count.setText("赞 " + (post.getLikeCount() == null ? "0" : post.getLikeCount())
                + "   评论 " + (post.getCommentCount() == null ? "0" : post.getCommentCount()));
        return convertView;
    }

    private static class ViewHolder {
        ImageView img;
        TextView content;
        TextView count;
    }
}
