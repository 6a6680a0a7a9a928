/*
 * Shows a list of VipShow posts. Each row has a name, up to three picture slots, a Base64-decoded
 * title and body, a time string, and like and comment totals. Items live in the ArrayAdapter's own
 * storage, filled through its inherited add methods, and getItem reads them back by position. The
 * first call for a row inflates the layout and stores a ViewHolder in the view's tag, and later
 * calls reuse both.
 */
package com.ralmevio.fitness.ui.adapter;

import android.content.Context;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralmevio.fitness.R;
import com.ralmevio.fitness.bean.base.VipShow;
import com.ralmevio.library.utils.StringUtils;

public class TribeChildListAda extends ArrayAdapter<VipShow> {
    private Context mContext;

    /**
     * The superclass needs a layout resource, but getView below inflates the row itself.
     */
    public TribeChildListAda(Context context) {
        super(context, R.layout.item_tribe_child_view);
        this.mContext = context;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        VipShow itemData = getItem(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_tribe_child_view, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.itemUserName.setText(itemData.getName());
        // All three image views are hidden first. A non-empty picture string then shows one image
        // view per name, up to three, as in "a,b,c".
        viewHolder.itemUserPic1.setVisibility(View.GONE);
        viewHolder.itemUserPic2.setVisibility(View.GONE);
        viewHolder.itemUserPic3.setVisibility(View.GONE);
        // A null or empty picture string leaves all three slots hidden; "a,b" shows the first two.
        if (itemData.getPicture() != null && !itemData.getPicture().equals("")) {
            String[] itemPic = itemData.getPicture().split(",");
            if (itemPic == null) {
                viewHolder.itemUserPic1.setVisibility(View.VISIBLE);
            } else {
                viewHolder.itemUserPic1.setVisibility(View.VISIBLE);
                if (itemPic.length > 1) {
                    viewHolder.itemUserPic2.setVisibility(View.VISIBLE);
                }
                if (itemPic.length > 2) {
                    viewHolder.itemUserPic3.setVisibility(View.VISIBLE);
                }
            }
        }

        // Title and body are decoded only when the body is non-empty. With an empty body, both
        // text views keep whatever a recycled row showed.
        if (!StringUtils.isEmpty(itemData.getContent())) {
            try {
                // Both fields use Base64.DEFAULT and UTF-8. A decode failure is printed and skips
                // only that one field, so a failed title still lets the body be set.
                viewHolder.itemUserTitle.setText(new String(Base64.decode(itemData.getTitle(), Base64.DEFAULT), "utf8"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                viewHolder.itemUserSignature.setText(
                        new String(Base64.decode(itemData.getContent(), Base64.DEFAULT), "utf8"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Time, like and comment values are set on every call, so they replace any recycled text.
        viewHolder.itemUserTime.setText(StringUtils.getDataTime(itemData.getSaveDate()));
        viewHolder.itemTribeChildLike.setText(itemData.getLikeTotal());
        viewHolder.itemTribeChildCommnet.setText(itemData.getCommentTotal());
        return convertView;
    }

    class ViewHolder {
        @Bind(R.id.item_action_img) ImageView itemActionImg;
        @Bind(R.id.item_user_name) TextView itemUserName;
        @Bind(R.id.item_user_time) TextView itemUserTime;
        @Bind(R.id.item_user_title) TextView itemUserTitle;
        @Bind(R.id.item_user_pic1) ImageView itemUserPic1;
        @Bind(R.id.item_user_pic2) ImageView itemUserPic2;
        @Bind(R.id.item_user_pic3) ImageView itemUserPic3;
        @Bind(R.id.item_user_signature) TextView itemUserSignature;
        @Bind(R.id.item_tribe_child_like) TextView itemTribeChildLike;
        @Bind(R.id.item_tribe_child_commnet) TextView itemTribeChildCommnet;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
