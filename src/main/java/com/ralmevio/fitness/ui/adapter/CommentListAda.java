/*
 * Lists User entries held in ArrayAdapter's own list, which is filled through its add methods.
 * Each row shows a name, signature text, avatar and save time. Rows are inflated from
 * item_comment_view, and their ButterKnife holder is kept in the view tag; only the name,
 * signature, avatar and time views are filled here.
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

import com.bumptech.glide.Glide;
import com.ralmevio.fitness.R;
import com.ralmevio.fitness.bean.base.User;
import com.ralmevio.fitness.constans.URLs;
import com.ralmevio.library.utils.StringUtils;

public class CommentListAda extends ArrayAdapter<User> {

    private Context mContext;

    public CommentListAda(Context mContext) {
        // The layout id passed here is used only by ArrayAdapter's default getView, which this
        // class overrides.
        super(mContext, R.layout.item_user_view);
        this.mContext = mContext;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // getItem reads ArrayAdapter's list, so the position must be below getCount.
        User itemData = getItem(position);
        ViewHolder viewHolder;

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_comment_view, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.itemUserName.setText(itemData.getUserName());
        // Content is Base64 of UTF-8 text and is decoded only when non-empty. On a decode failure
        // the error is logged and the signature text stays empty.
        viewHolder.itemUserSignature.setText("");
        // The text is decoded with Base64.DEFAULT flags, and the bytes are read as UTF-8 through
        // the charset name "utf8".
        if (!StringUtils.isEmpty(itemData.getContent())) {
            try {
                viewHolder.itemUserSignature.setText(new String(Base64.decode(itemData.getContent(), Base64.DEFAULT), "utf8"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The avatar URL is the user-head base URL followed by the stored picture name; the
        // placeholder shows until the image loads.
        Glide.with(mContext)
                .load(URLs.GET_USER_HEAD + itemData.getHeadPicture())
                .fitCenter()
                .placeholder(R.drawable.common_list_divider)
                .centerCrop()
                .into(viewHolder.itemActionImg);

        viewHolder.itemUserTime.setText(itemData.getSaveDate());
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


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
