/*
 * Renders a private-message conversation from User records, each row showing avatar, name, date
 * and text. A row counts as the reader's own when its UserID equals the one stored by TokenDao,
 * and that choice sets both alignment and background colour. The message body arrives
 * Base64-encoded and is decoded to UTF-8 text on each bind.
 */
package com.ralmevio.fitness.ui.adapter;

import android.content.Context;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.ralmevio.fitness.R;
import com.ralmevio.fitness.bean.base.User;
import com.ralmevio.fitness.constans.URLs;
import com.ralmevio.fitness.db.TokenDao;
import com.ralmevio.fitness.utils.GlideCircleTransform;

import java.util.List;

/**
 * 私信对话: 自己发的靠右, 对方发的靠左; Content 为 Base64 文字.
 */
public class ChatMsgViewAda extends BaseAdapter {
    private Context mContext;
    private List<User> mList;
    private RequestManager glideRequest;

    public ChatMsgViewAda(Context context, List<User> list) {
        this.mContext = context;
        this.mList = list;
        // One Glide manager bound to the given context is created here and reused for every row.
        glideRequest = Glide.with(context);
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // There is no ViewHolder, so the five child views are looked up again on every bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_chat_msg, parent, false);
        }
        User msg = mList.get(position);
        LinearLayout row = (LinearLayout) convertView.findViewById(R.id.item_chat_row);
        ImageView head = (ImageView) convertView.findViewById(R.id.item_chat_head);
        TextView name = (TextView) convertView.findViewById(R.id.item_chat_name);
        TextView content = (TextView) convertView.findViewById(R.id.item_chat_content);
        TextView date = (TextView) convertView.findViewById(R.id.item_chat_date);

        // A null UserID is treated as the other side's message; TokenDao is queried on each bind
        // for the reader's id.
        boolean mine = msg.getUserID() != null && msg.getUserID().equals(TokenDao.query().getUserID());
        row.setGravity(mine ? Gravity.RIGHT : Gravity.LEFT);
        // Both branches set a colour, so a recycled row never keeps the previous message's
        // background.
        content.setBackgroundColor(mine ? 0xFFB8E0FF : 0xFFFFFFFF);
        // Null name or date become empty strings so a recycled row does not keep text from an
        // earlier message.
        name.setText(msg.getUserName() != null ? msg.getUserName() : "");
        date.setText(msg.getSaveDate() != null ? msg.getSaveDate() : "");
        String text = "";
        if (msg.getContent() != null) {
            try {
                // If decoding fails (for example invalid Base64), the exception is logged and the
                // row shows an empty string, because text keeps its initial value.
                text = new String(Base64.decode(msg.getContent(), Base64.DEFAULT), "utf-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        content.setText(text);
        // The avatar URL is the head-picture name appended to URLs.GET_USER_HEAD, cropped and then
        // cut to a circle, with the placeholder shown while it loads.
        glideRequest.load(URLs.GET_USER_HEAD + msg.getHeadPicture())
                .placeholder(R.drawable.common_list_divider)
                .centerCrop().transform(new GlideCircleTransform(mContext)).into(head);
        return convertView;
    }
}
