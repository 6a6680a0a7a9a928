/*
 * Array adapter that turns a list of User entries into comment rows showing the user's name, save
 * date and Base64-decoded content, and showing or hiding the picture view by whether a picture
 * value exists. Rows are recycled through a ViewHolder kept in the view tag, and each row's
 * utility layout is hidden.
 */
package com.ralmevio.fitness.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralmevio.fitness.R;
import com.ralmevio.fitness.bean.base.User;
import com.ralmevio.library.utils.StringUtils;

public class VipShowCommentListAda extends ArrayAdapter<User> {
    private Context mContext;

    public VipShowCommentListAda(Context context) {
        super(context, R.layout.item_vip_view);
        mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        User itemData = getItem(position);

        ViewHolder viewHolder;
        // A row is inflated and bound only when no recycled view is offered; storing the holder as
        // the tag lets later calls reuse it without new lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_vip_view, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.itemUserName.setText(itemData.getUserName());
        if(itemData.getPicture()!=null)
            viewHolder.itemUserPic.setVisibility(View.VISIBLE);// 图片地址显示
        else
            viewHolder.itemUserPic.setVisibility(View.GONE);
        // Content is read as Base64 text decoded to UTF-8, so 'aGk=' shows as 'hi'. A value
        // StringUtils.isEmpty accepts clears the text, while a decode failure is only printed and
        // leaves the row's previous text.
        if (!StringUtils.isEmpty(itemData.getContent()))
            try {
                viewHolder.itemUserSignature.setText((new String(android.util.Base64.decode(itemData.getContent(),

                        android.util.Base64.DEFAULT), "utf8")));
            } catch (Exception e) {
                e.printStackTrace();
            }
        else
            viewHolder.itemUserSignature.setText("");
        viewHolder.itemUserTime.setText(itemData.getSaveDate());

        // Hidden on every call, recycled rows included, so the utility layout stays out of this
        // list.
        viewHolder.itemLayoututil.setVisibility(View.GONE);
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.item_action_img)
        ImageView itemActionImg;
        @Bind(R.id.item_user_name)
        TextView itemUserName;
        @Bind(R.id.item_user_time)
        TextView itemUserTime;
        @Bind(R.id.item_user_age)
        TextView itemUserAge;
        @Bind(R.id.item_user_sex)
        TextView itemUserSex;
        @Bind(R.id.item_user_signature)
        TextView itemUserSignature;
        @Bind(R.id.item_user_pic)
        ImageView itemUserPic;
        @Bind(R.id.item_vip_view_util)
        LinearLayout itemLayoututil;

        /**
         * Fills the annotated fields from itemView through ButterKnife, so every bound id must
         * exist in the inflated row layout.
         */
        ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }
}
