/*
 * Feeds the secondary picture grid of VipShowBaseAdapter with every picture after the first, since
 * the first is shown as the post's main image. Positions are shifted by one, so grid position 0 is
 * array index 1. For example, "a,b,c" gives a grid showing b and c, and getItem(1) returns c. Each
 * cell loads its picture from the image base URL through Glide into a cached image view.
 */
package com.ralmevio.fitness.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ralmevio.fitness.R;
import com.ralmevio.fitness.constans.URLs;

public class VipGridAdapter extends BaseAdapter {
    private String[] picUrl;
    private Context context;
    public VipGridAdapter( Context context, String[] picUrl) {
        this.context = context;
        this.picUrl = picUrl;
    }

    @Override
    public int getCount() {
        int ret = 0;
        // An empty array gives zero cells rather than minus one, and a single picture also gives
        // zero.
        if (picUrl.length > 0) {
            ret = picUrl.length - 1;
        }
        return ret;
    }

    @Override
    public Object getItem(int position) {
        // The same one-step shift as getView, so the item matches the picture shown in the cell.
        return picUrl[position + 1];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View ret;
        if (convertView != null) {
            ret = convertView;
        } else {
            ret = LayoutInflater.from(context).inflate(R.layout.vip_show_grid_pics, parent, false);
        }
        ViewHolder holder = (ViewHolder) ret.getTag();
        if (holder == null) {
            holder = new ViewHolder();
            holder.img = (ImageView) ret.findViewById(R.id.item_single_picture);
            ret.setTag(holder);
        }

        if (position != picUrl.length - 1) {
            Glide.with(context)
                    .load(URLs.BEAUTIFUL_PAGER_IMG + picUrl[position + 1])
                    .fitCenter()
                    .placeholder(R.drawable.common_list_divider)
                    .centerCrop()
                    .into(holder.img);
        }else {
            Glide.with(context)
                    .load(URLs.BEAUTIFUL_PAGER_IMG + picUrl[position])
                    .fitCenter()
                    .placeholder(R.drawable.common_list_divider)
                    .centerCrop()
                    .into(holder.img);
        }

        return ret;
    }

    /**
     * Kept on the cell's tag so a recycled cell skips the findViewById lookup.
     */
    private static class ViewHolder {
        ImageView img;
    }
}
