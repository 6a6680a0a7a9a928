/*
 * Supplies square picture cells for a post's image grid, sizing each cell from the screen width
 * and the post's picture count so that one, two-per-row and three-per-row layouts span the width.
 * getView reuses a recycled cell and its cached holder, then loads the picture through Glide by
 * appending its name to the image base URL.
 */
package com.ralmevio.fitness.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ralmevio.fitness.R;
import com.ralmevio.fitness.constans.URLs;
import com.ralmevio.fitness.widget.ListImageView;

public class TribeNewVipGridAdapter extends BaseAdapter {
    private String[] picUrl;
    private Context context;

    public TribeNewVipGridAdapter(Context context, String[] picUrl) {
        this.context = context;
        this.picUrl = picUrl;
    }

    @Override
    public int getCount() {
        // A null array counts as an empty grid.
        return picUrl == null ? 0 : picUrl.length;
    }

    @Override
    public Object getItem(int position) {
        return picUrl[position];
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
            holder.img = (ListImageView) ret.findViewById(R.id.item_single_picture);
            ret.setTag(holder);
        }
        // Sizes match the column counts that TribeNewVipShowAdapter picks. On a 1080-pixel-wide
        // screen, one picture is 1080 square. Two or four pictures are 530 each with 5-pixel
        // margins, so 540 per cell and two per row. Three or more are 345 each plus margins, so
        // 355 per cell and three per row.
        int width = context.getResources().getDisplayMetrics().widthPixels;
        LinearLayout.LayoutParams lp = null;
        if (picUrl.length == 1) {
            lp = new LinearLayout.LayoutParams(width, width);
        } else if (picUrl.length == 2 || picUrl.length == 4) {
            lp = new LinearLayout.LayoutParams(width / 2 - 10, width / 2 - 10);
            lp.setMargins(5, 5, 5, 5);
        } else if (picUrl.length == 3 || picUrl.length == 5 || picUrl.length >= 6) {
            lp = new LinearLayout.LayoutParams(width / 3 - 15, width / 3 - 15);
            lp.setMargins(5, 5, 5, 5);
        }
        Glide.with(context)
                .load(URLs.BEAUTIFUL_PAGER_IMG + picUrl[position])
                .fitCenter()
                .placeholder(R.drawable.common_list_divider)
                .diskCacheStrategy( DiskCacheStrategy.ALL )
                .centerCrop()
                .into(holder.img);
        // Params are set on every bind because a recycled cell may have been sized for a post with
        // a different picture count.
        holder.img.setLayoutParams(lp);
        return ret;
    }

    /**
     * Kept on the cell's tag so a recycled cell skips the findViewById lookup.
     */
    private static class ViewHolder {
        ListImageView img;
    }
}
