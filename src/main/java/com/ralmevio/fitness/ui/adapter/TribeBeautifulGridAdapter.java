/*
 * Feeds a grid of shared pictures, one row per Picture in a caller-supplied list, and reuses row
 * views through a ViewHolder kept in each view's tag. getView sizes each image to about half the
 * parent's width, loads the first picture and a circular avatar, decodes the Base64 post text, and
 * fills the like and comment counts. Avatars load through the RequestManager the caller passes in,
 * while the main image uses Glide.with on the context. Taps on the avatar area all go to one
 * shared listener, which is attached to rows only as getView runs.
 */
package com.ralmevio.fitness.ui.adapter;

import android.content.Context;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.ralmevio.fitness.R;
import com.ralmevio.fitness.bean.base.Picture;
import com.ralmevio.fitness.constans.URLs;
import com.ralmevio.fitness.utils.GlideCircleTransform;
import com.ralmevio.fitness.widget.CircleImageView;
import com.ralmevio.library.utils.StringUtils;

import java.util.List;

public class TribeBeautifulGridAdapter extends BaseAdapter {
    /**
     * Backing list, kept as the reference the constructor received; a null list gives a count of
     * zero.
     */
    List<Picture> mPics;
    private Context mContext;
    private View.OnClickListener onClickListener;
    private RequestManager glideRequest;

    public TribeBeautifulGridAdapter(List<Picture> mPics, Context mContext, RequestManager glideRequest) {
        this.mPics = mPics;
        this.mContext = mContext;
        this.glideRequest = glideRequest;
    }

    @Override public int getCount() {
        return mPics != null ? mPics.size() : 0;
    }

    @Override public Object getItem(int position) {
        return mPics.get(position);
    }

    @Override public long getItemId(int position) {
        return position;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * A recycled view already carries its holder in its tag, so a holder is created only for a
     * freshly inflated row.
     */
    @Override public View getView(int position, View convertView, ViewGroup parent) {
        View ret = null;
        if (convertView != null) {
            ret = convertView;
        } else {
            ret = LayoutInflater.from(mContext).inflate(R.layout.item_beautifulpic_grid, parent, false);
        }
        ViewHolder holder = (ViewHolder) ret.getTag();
        if (holder == null) {
            holder = new ViewHolder(ret);
            ret.setTag(holder);
        }
        Picture picture = mPics.get(position);

        // Image side is half the parent width minus the 30 px taken by the left and right margins.
        // A 1080 px parent gives a 510 x 510 image plus 15 px each side, which fills exactly 540
        // px, half the width.
        int width = parent.getWidth();
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width / 2 - 30, width / 2 - 30);
        lp.setMargins(15, 0, 15, 0);
        holder.itemImg.setLayoutParams(lp);

        // getPicture holds comma-separated names and only the first is shown: "a.jpg,b.jpg" loads
        // the base URL plus "a.jpg".
        Glide.with(mContext)
                .load(URLs.BEAUTIFUL_PAGER_IMG + picture.getPicture().split(",")[0])
        .fitCenter()
        .centerCrop()
                .placeholder(R.drawable.common_list_divider)
                .into(holder.itemImg);
        glideRequest.load(URLs.GET_USER_HEAD + picture.getHeadPicture())
                .fitCenter()
                .placeholder(R.drawable.common_list_divider)
                .centerCrop()
                .transform(new GlideCircleTransform(mContext))
                .into(holder.itemHead);
        // A null user name leaves the recycled row's previous name in place, and a content string
        // that fails to decode does the same for the text.
        if (picture.getUserName() != null) {
            holder.itemName.setText("" + picture.getUserName());
        }
        if (!StringUtils.isEmpty(picture.getContent())) {
            try {
                // Content arrives Base64-encoded without line wraps and is decoded as UTF-8.
                holder.itemContent.setText(new String(Base64.decode(picture.getContent(), Base64.NO_WRAP), "utf8"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            holder.itemContent.setText("");
        }

        if (picture.isLiked()) {
            holder.itemPraise.setChecked(true);
        } else {
            holder.itemPraise.setChecked(false);
        }
        // The praise box only mirrors isLiked and is disabled, so taps cannot toggle it.
        holder.itemPraise.setEnabled(false);
        // Storing the position as the tag lets the shared listener tell which row's avatar was
        // tapped.
        holder.itemClick.setTag(position);
        holder.itemClick.setOnClickListener(onClickListener);
        holder.itemPraise.setText("" + picture.getLikeCount());
        holder.itemComment.setText("" + picture.getCommentCount());
        return ret;
    }

    class ViewHolder {
        @Bind(R.id.item_beautiful_grid_img) ImageView itemImg;
        @Bind(R.id.item_beautiful_grid_head) CircleImageView itemHead;
        @Bind(R.id.item_beautiful_grid_name) TextView itemName;
        @Bind(R.id.item_beautiful_grid_content) TextView itemContent;
        @Bind(R.id.item_beautiful_grid_praise) CheckBox itemPraise;
        @Bind(R.id.item_beautiful_grid_comment) TextView itemComment;
        @Bind(R.id.item_beautiful_grid_headclick) ImageView itemClick;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
