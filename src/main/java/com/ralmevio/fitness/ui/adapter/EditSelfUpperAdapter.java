/*
 * Shows three fixed profile rows for one User: the avatar row at position 0 and two text rows
 * below it. Position 0 has its own view type and uses the item_edit_head layout, while the others
 * share item_edit_normal. Because getViewTypeCount returns 2, the list only hands back a recycled
 * view of the same layout. One ViewHolder class serves both layouts and is cached in the view tag.
 */
package com.ralmevio.fitness.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralmevio.fitness.R;
import com.ralmevio.fitness.bean.base.User;
import com.ralmevio.fitness.constans.URLs;
import com.ralmevio.fitness.utils.BitmapUtil;

public class EditSelfUpperAdapter extends BaseAdapter {

    private User mUser;

    private Context context;

    public EditSelfUpperAdapter(User user, Context context) {
        this.mUser = user;
        this.context = context;
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public Object getItem(int position) {
        return mUser;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is type 0 and every other position is type 1; these values must stay below
        // getViewTypeCount.
        return position == 0 ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        if (convertView != null) {
            view = convertView;
        } else if (position == 0) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            view = layoutInflater.inflate(R.layout.item_edit_head, parent ,false);
        } else {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            view = layoutInflater.inflate(R.layout.item_edit_normal, parent ,false);
        }

        ViewHolder viewHolder = (ViewHolder) view.getTag();
        if (viewHolder == null) {
            viewHolder = new ViewHolder();
            // All four ids are looked up in either layout. findViewById gives null for ids the
            // inflated layout lacks, and each branch below touches only the fields of its own
            // layout.
            viewHolder.mType = (TextView) view.findViewById(R.id.item_edit_head_text);
            viewHolder.mType2 = (TextView) view.findViewById(R.id.item_edit_next_text);
            viewHolder.mPhoto = (ImageView) view.findViewById(R.id.item_edit_head);

            viewHolder.mValue = (TextView) view.findViewById(R.id.item_edit_text);
            view.setTag(viewHolder);
        }

        if (position == 0) {
            viewHolder.mType.setText("头像");
            // The launcher icon is shown first and stays when no head picture is set.
            viewHolder.mPhoto.setImageResource(R.mipmap.ic_launcher);

            if (mUser.getHeadPicture() != null) {
                // A value containing "/" is read as a local image through BitmapUtil and shown as
                // a scaled bitmap. Any other value is taken as a file name on the server and
                // appended to the user-head URL for Glide.
                if (mUser.getHeadPicture().contains("/")) {
                    byte[] bt = BitmapUtil.getBitmap(mUser.getHeadPicture());
                    Bitmap bitmap = BitmapFactory.decodeByteArray(bt, 0,bt.length);//将图片的字节流数据加工成位图
                    bitmap = BitmapUtil.imageZoom(bitmap, (double)64);
                    viewHolder.mPhoto.setImageBitmap(bitmap);
                } else {
                    Glide.with(context)
                            .load(URLs.GET_USER_HEAD + mUser.getHeadPicture())
                            .fitCenter()
                            .placeholder(R.drawable.common_list_divider)
                            .centerCrop()
                            .into(viewHolder.mPhoto);
                }
            }


        } else if (position == 1) {
            // The nickname row shows the user name only when it is not null.
            viewHolder.mType2.setText("昵称");
            if (mUser.getUserName() != null) {
                viewHolder.mValue.setText(mUser.getUserName());
            }

        } else if (position == 2) {
            viewHolder.mType2.setText("健身部落号");
            if (mUser.getUserName() != null) {
                viewHolder.mValue.setText(mUser.getUserName());
            }
            
        }
        return view;
    }

    private static class ViewHolder {
        TextView mType;
        TextView mType2;
        ImageView mPhoto;
        TextView mValue;
    }
}
