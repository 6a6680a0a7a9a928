/*
 * Shows comments in a list, one row per Comment with avatar, user name, date and text. getView
 * reuses a recycled row together with the ViewHolder stored in its tag. It then tags the clickable
 * avatar with the row position and the name view with the commenter's user id, so the single click
 * listener set through setOnClickListener can tell which row was tapped. Comment text arrives
 * Base64-encoded and is decoded before display.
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
import com.ralmevio.fitness.R;
import com.ralmevio.fitness.bean.base.Comment;
import com.ralmevio.fitness.constans.URLs;

import java.util.List;

public class CommentAdapter extends BaseAdapter {

    private Context context;
    private List<Comment> mList;

    private View.OnClickListener onClickListener;

    /**
     * Rows pick up the listener each time they are bound, so a listener set after the list is
     * shown reaches a row only when that row is next bound.
     */
    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public CommentAdapter(Context context, List<Comment> list) {
        this.context = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty here; getItem and getView index the list directly.
        return (mList != null) ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Comment comment = mList.get(position);
        View view;
        if (convertView != null) {
            view = convertView;
        } else {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            view = layoutInflater.inflate(R.layout.item_comment, parent ,false);
        }

        // The holder is built once per inflated view and cached in its tag, so the findViewById
        // lookups run only for new views.
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        if (viewHolder == null) {
            viewHolder = new ViewHolder();
            viewHolder.mContent = (TextView) view.findViewById(R.id.item_comment_reply);
            viewHolder.mUserName = (TextView) view.findViewById(R.id.item_comment_username); //评论者
            viewHolder.mDate = (TextView) view.findViewById(R.id.item_comment_date);
            viewHolder.mPhoto = (ImageView) view.findViewById(R.id.item_comment_head);
            viewHolder.mPhotoClick = (ImageView) view.findViewById(R.id.item_comment_head1);
            view.setTag(viewHolder);
        }

        viewHolder.mPhotoClick.setTag(position);
        viewHolder.mPhotoClick.setOnClickListener(onClickListener);
        viewHolder.mUserName.setTag(comment.getUserID());
        // getToUserName must not be null. A non-empty name puts "回复", the name and ": " before the
        // decoded text. Decoding uses NO_WRAP, and the bytes become text through the platform
        // default charset.
        if (comment.getToUserName().length() > 0) {
            viewHolder.mContent.setText("回复" + comment.getToUserName() + ": " +  new String(Base64.decode(comment.getContent(), Base64.NO_WRAP)));
        } else {
            viewHolder.mContent.setText(new String(Base64.decode(comment.getContent(), Base64.NO_WRAP)));

        }
        // Appending "" turns the save date into text whatever its type.
        viewHolder.mDate.setText(comment.getSaveDate() + "");
        viewHolder.mUserName.setText(comment.getUserName());

        Glide.with(context)
                .load(URLs.GET_USER_HEAD + comment.getHeadPicture())
                .fitCenter()
                .placeholder(R.drawable.common_list_divider)
                .centerCrop()
                .into(viewHolder.mPhoto);
        return view;
    }

    private static class ViewHolder {
        TextView mContent;//评论内容
        TextView mUserName;
        TextView mDate;
        ImageView mPhoto;
        ImageView mPhotoClick;
    }
}
