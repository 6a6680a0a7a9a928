/*
 * Array adapter for the list of VIP show posts: each row shows the author, save date,
 * Base64-decoded content, like and comment counts, a head image and a first picture loaded with
 * Glide, plus a picture grid when the picture field holds a comma-separated list. Tapping a grid
 * cell opens BeautifulPicDetailAct, while the delete, comment, like, share and item_action_img1
 * views all report to one shared click listener, each tagged with its row position so the listener
 * can tell which entry was hit.
 */
package com.ralmevio.fitness.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ralmevio.fitness.R;
import com.ralmevio.fitness.bean.base.User;
import com.ralmevio.fitness.constans.URLs;
import com.ralmevio.fitness.db.TokenDao;
import com.ralmevio.fitness.ui.act.BeautifulPicDetailAct;
import com.ralmevio.fitness.widget.NoScrollGridView;
import com.ralmevio.library.utils.StringUtils;

public class VipShowListAda extends ArrayAdapter<User> {
    private Context mContext;
    /**
     * Attached to five views in every row; getView attaches whatever value this field holds at
     * that moment, so it has to be set before rows are built.
     */
    private View.OnClickListener onClickListener;
    /**
     * Holds only the grid adapter made for the most recently built row; each row's grid keeps its
     * own through setAdapter.
     */
    private VipGridAdapter mGridAdapter;
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener;

    public VipShowListAda(Context context) {
        super(context, R.layout.item_vip_view);
        mContext = context;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }


    /**
     * Replaces the grid's item listener on every call, so a recycled row opens the pictures of the
     * entry it now shows. The inner position is the tapped cell, not the row, and is sent
     * one-based: the first cell sends 1, along with the raw picture string.
     */
    public void gridClick(ViewHolder holder, final int position,final String putPic) {
        holder.itemOtherPic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(VipShowListAda.this.mContext,
                        BeautifulPicDetailAct.class);
                intent.putExtra("pics", putPic);
                intent.putExtra("position", (position+1));
                VipShowListAda.this.mContext.startActivity(intent);
            }
        });
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        User itemData = getItem(position);

        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_vipview, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.itemUserName.setText(itemData.getUserName());
        // Both a null and an empty picture value hide the picture view.
        if (itemData.getPicture() != null && !itemData.getPicture().equals(""))
            viewHolder.itemUserPic.setVisibility(View.VISIBLE);// 图片地址显示
        else
            viewHolder.itemUserPic.setVisibility(View.GONE);
        // Same Base64-to-UTF-8 decoding as the text; a failure is only printed and keeps the
        // previous text.
        if (!StringUtils.isEmpty(itemData.getContent()))
            try {
                viewHolder.itemUserSignature.setText((new String(android.util.Base64.decode(itemData.getContent(),
                        android.util.Base64.DEFAULT), "utf8")));
            } catch (Exception e) {
                e.printStackTrace();
            }
        else
            viewHolder.itemUserSignature.setText("");
        gridClick(viewHolder, position,itemData.getPicture());
        viewHolder.itemUserTime.setText(itemData.getSaveDate());
        final String putPic = itemData.getPicture();
        String[] pics = null;
        // A value without a comma leaves pics null, so 'a.jpg' is loaded whole below and the grid
        // is hidden; 'a.jpg,b.jpg' gives two names, the first for the main picture and the whole
        // array for the grid.
        if (putPic != null && putPic.contains(","))
            pics = putPic.split(",");
        // Tags are reset on every call because a recycled view still carries the previous row's
        // position.
        viewHolder.itemActionImg1.setTag(position);
        viewHolder.itemActionImg1.setOnClickListener(onClickListener);


        viewHolder.itemUserDelete.setOnClickListener(onClickListener);
        viewHolder.itemUserComment.setOnClickListener(onClickListener);
        viewHolder.itemUserGood.setOnClickListener(onClickListener);
        viewHolder.itemUserShare.setOnClickListener(onClickListener);
        viewHolder.itemUserCommentNum.setText(itemData.getCommentCount());
        viewHolder.itemUserGoodNum.setText(itemData.getLikeCount());


        // Set on every call so a recycled row does not keep another entry's like state; setChecked
        // does not fire the click listener.
        if (itemData.isLike()) {
            viewHolder.itemUserGood.setChecked(true);
        } else {
            viewHolder.itemUserGood.setChecked(false);
        }

        viewHolder.itemUserDelete.setTag(position);
        viewHolder.itemUserComment.setTag(position);
        viewHolder.itemUserGood.setTag(position);
        viewHolder.itemUserShare.setTag(position);

        // The delete button shows only when the entry's user id equals the one from
        // TokenDao.query().
        if (itemData.getUserID().equals(TokenDao.query().getUserID()))
            viewHolder.itemUserDelete.setVisibility(View.VISIBLE);
        else
            viewHolder.itemUserDelete.setVisibility(View.GONE);
        if (pics != null && pics.length > 0)
            Glide.with(mContext).load(URLs.BEAUTIFUL_PAGER_IMG + pics[0]).fitCenter().placeholder
                    (R.drawable.common_list_divider).centerCrop()
                    .into(viewHolder.itemUserPic);
        else
            Glide.with(mContext).load(URLs.BEAUTIFUL_PAGER_IMG + putPic).fitCenter().placeholder
                    (R.drawable.common_list_divider).centerCrop()
                    .into(viewHolder.itemUserPic);
        // The head image URL is the user-head base followed by the entry's head picture name.
        Glide.with(mContext).load(URLs.GET_USER_HEAD + itemData.getHeadPicture()).fitCenter().placeholder
                (R.drawable.common_list_divider).centerCrop()
                .into(viewHolder.itemActionImg);
        // A new grid adapter is built from the split names for each row with a comma-separated
        // picture list; otherwise the grid is hidden.
        if (pics != null && putPic.length() > 1) {
            mGridAdapter = new VipGridAdapter(mContext, pics);
            viewHolder.itemOtherPic.setVisibility(View.VISIBLE);
            viewHolder.itemOtherPic.setAdapter(mGridAdapter);
        } else {
            viewHolder.itemOtherPic.setVisibility(View.GONE);
            mGridAdapter = null;
        }
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.item_action_img1)
        ImageView itemActionImg1;
        @Bind(R.id.item_action_img)
        ImageView itemActionImg;
        @Bind(R.id.item_user_name)
        TextView itemUserName;
        @Bind(R.id.item_user_time)
        TextView itemUserTime;
        @Bind(R.id.item_user_signature)
        TextView itemUserSignature;
        @Bind(R.id.item_vip_view_goodnum)
        TextView itemUserGoodNum;
        @Bind(R.id.item_vip_view_commentnum)
        TextView itemUserCommentNum;

        @Bind(R.id.item_user_pic)
        ImageView itemUserPic;

        @Bind(R.id.item_user_otherpics)
        NoScrollGridView itemOtherPic;

        @Bind(R.id.item_user_delete)
        Button itemUserDelete;
        @Bind(R.id.item_vip_view_share)
        ImageView itemUserShare;
        @Bind(R.id.item_vip_view_good)
        CheckBox  itemUserGood;
        @Bind(R.id.item_vip_view_comment)
        ImageView itemUserComment;

        ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }
}
