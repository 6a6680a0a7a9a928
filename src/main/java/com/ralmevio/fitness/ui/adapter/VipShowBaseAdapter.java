/*
 * Fills each row of a picture-post list from a User record: name, raw save date, Base64-decoded
 * text, like and comment counts, avatar, a main image and a grid of the remaining pictures.
 * getView splits the comma-separated picture string, loads the first entry into the main image,
 * and passes the whole array to a new VipGridAdapter, which shows entries from the second on. All
 * row buttons report to one listener set through setOnClickListener, which reads the row position
 * from each view's tag. Grid taps open BeautifulPicDetailAct with the full picture string and an
 * index adjusted for the skipped first picture.
 */
package com.ralmevio.fitness.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralmevio.fitness.R;
import com.ralmevio.fitness.bean.base.User;
import com.ralmevio.fitness.constans.URLs;
import com.ralmevio.fitness.db.TokenDao;
import com.ralmevio.fitness.ui.act.BeautifulPicDetailAct;
import com.ralmevio.fitness.widget.NoScrollGridView;
import com.ralmevio.library.utils.StringUtils;

import java.util.List;

public class VipShowBaseAdapter extends BaseAdapter {
    private List<User> mUser;
    private Context mContext;
    private VipGridAdapter mGridAdapter;
    private View.OnClickListener onClickListener;
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener;

    public VipShowBaseAdapter(List<User> mUser, Context mContext) {
        this.mUser = mUser;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return mUser != null ? mUser.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mUser.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void gridClick(ViewHolder holder, int position, final String putPic) {
        holder.itemOtherPic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, BeautifulPicDetailAct.class);
                intent.putExtra("pics", putPic);
                // Adds one because the grid starts at the second picture. For "a,b,c", tapping the
                // first grid cell sends 1, which is the index of b in the full string.
                intent.putExtra("position", position + 1);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        User itemData = mUser.get(position);
        View ret;
        if (convertView != null) {
            ret = convertView;
        } else {
            ret = LayoutInflater.from(mContext).inflate(R.layout.item_vipview, parent, false);
        }
        // View lookups happen once per inflated row and are kept on its tag; later binds of a
        // recycled row reuse them.
        ViewHolder viewHolder = (ViewHolder) ret.getTag();
        if (viewHolder == null) {
            viewHolder = new ViewHolder();
            viewHolder.itemUserName = (TextView) ret.findViewById(R.id.item_user_name);
            viewHolder.itemUserTime = (TextView) ret.findViewById(R.id.item_user_time);
            viewHolder.itemUserSignature = (TextView) ret.findViewById(R.id.item_user_signature);
            viewHolder.itemUserGoodNum = (TextView) ret.findViewById(R.id.item_vip_view_goodnum);
            viewHolder.itemUserCommentNum = (TextView) ret.findViewById(R.id.item_vip_view_commentnum);
            viewHolder.itemActionImg = (ImageView) ret.findViewById(R.id.item_action_img);
            viewHolder.itemActionImg1 = (ImageView) ret.findViewById(R.id.item_action_img1);
            viewHolder.itemUserPic = (ImageView) ret.findViewById(R.id.item_user_pic);
            viewHolder.itemUserShare = (ImageView) ret.findViewById(R.id.item_vip_view_share);
            viewHolder.itemUserComment = (ImageView) ret.findViewById(R.id.item_vip_view_comment);
            viewHolder.itemOtherPic = (NoScrollGridView) ret.findViewById(R.id.item_user_otherpics);
            viewHolder.itemUserGood = (CheckBox) ret.findViewById(R.id.item_vip_view_good);
            viewHolder.itemUserDelete = (Button) ret.findViewById(R.id.item_user_delete);
            ret.setTag(viewHolder);
        }

        viewHolder.itemUserName.setText(itemData.getUserName());
        // The main image is shown for any non-empty picture string, with or without commas.
        if (itemData.getPicture() != null && !itemData.getPicture().equals("")) {
            viewHolder.itemUserPic.setVisibility(View.VISIBLE);
        } else {
            viewHolder.itemUserPic.setVisibility(View.GONE);
        }
        final String putPic = itemData.getPicture();
        gridClick(viewHolder, position, putPic);
        viewHolder.itemUserTime.setText(itemData.getSaveDate());
        String[] pics = null;
        String pic = itemData.getPicture();
        // Only a string containing a comma is split. A single name leaves pics null, so the name
        // goes to the main image alone and the grid stays hidden.
        if (pic != null && pic.contains(",")) {
            pics = pic.split(",");
        }
        // Clickable views get the row position as their tag so the shared listener can find the
        // item. The tags are rewritten on each bind because rows are recycled.
        viewHolder.itemActionImg1.setTag(position);
        viewHolder.itemActionImg1.setOnClickListener(onClickListener);
        viewHolder.itemUserDelete.setOnClickListener(onClickListener);
        viewHolder.itemUserComment.setOnClickListener(onClickListener);
        viewHolder.itemUserGood.setOnClickListener(onClickListener);
        viewHolder.itemUserShare.setOnClickListener(onClickListener);
        viewHolder.itemUserCommentNum.setText(itemData.getCommentCount());
        viewHolder.itemUserGoodNum.setText(itemData.getLikeCount());
        // Both branches set the state because a recycled row may carry another post's like state.
        if (itemData.isLike()) {
            viewHolder.itemUserGood.setChecked(true);
        } else {
            viewHolder.itemUserGood.setChecked(false);
        }
        viewHolder.itemUserDelete.setTag(position);
        viewHolder.itemUserComment.setTag(position);
        viewHolder.itemUserGood.setTag(position);
        viewHolder.itemUserShare.setTag(position);

        //删除按钮的显示
        if (itemData.getUserID().equals(TokenDao.query().getUserID())){
            viewHolder.itemUserDelete.setVisibility(View.VISIBLE);
        }else {
            viewHolder.itemUserDelete.setVisibility(View.GONE);
        }

        // Text is Base64 without line wrapping, read as UTF-8. If decoding throws, the error is
        // printed and the text view is not updated.
        if (!StringUtils.isEmpty(itemData.getContent())) {
            try {
                viewHolder.itemUserSignature.setText(new String(Base64.decode(itemData.getContent(), Base64.NO_WRAP), "utf8"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            viewHolder.itemUserSignature.setText("");
        }
        // With several pictures the main image is the first one. Otherwise it is the whole picture
        // string, when there is one.
        if (pics != null && pics.length > 0) {
            Glide.with(mContext)
                    .load(URLs.BEAUTIFUL_PAGER_IMG + pics[0])
                    .fitCenter()
                    .placeholder(R.drawable.common_list_divider)
                    .centerCrop()
                    .into(viewHolder.itemUserPic);
        } else if (pic != null && !pic.equals("")) {
            Glide.with(mContext)
                    .load(URLs.BEAUTIFUL_PAGER_IMG + pic)
                    .fitCenter()
                    .placeholder(R.drawable.common_list_divider)
                    .centerCrop()
                    .into(viewHolder.itemUserPic);
        }

        // The avatar URL is the head-picture name appended to the user-head base URL.
        Glide.with(mContext)
                .load(URLs.GET_USER_HEAD + itemData.getHeadPicture())
                .fitCenter()
                .placeholder(R.drawable.common_list_divider)
                .centerCrop()
                .into(viewHolder.itemActionImg);
        // pics is set only after a comma split. For example, "a,b" gives two entries: a in the
        // main image and b as the only grid cell.
        if (pics != null && pic.length() > 1) {
            mGridAdapter = new VipGridAdapter(mContext, pics);
            viewHolder.itemOtherPic.setVisibility(View.VISIBLE);
            viewHolder.itemOtherPic.setAdapter(mGridAdapter);
        } else {
            // Posts without a split list only hide the grid; the grid view keeps whatever adapter
            // it was last given.
            viewHolder.itemOtherPic.setVisibility(View.GONE);
            mGridAdapter = null;
        }
        return ret;
    }

    /**
     * Holds the row's views, found once in getView and stored on the row's tag.
     */
    static class ViewHolder {
        TextView itemUserName;
        TextView itemUserTime;
        TextView itemUserSignature;
        TextView itemUserGoodNum;
        TextView itemUserCommentNum;
        ImageView itemActionImg;
        ImageView itemActionImg1;
        ImageView itemUserComment;
        ImageView itemUserShare;
        CheckBox itemUserGood;
        ImageView itemUserPic;
        NoScrollGridView itemOtherPic;
        Button itemUserDelete;
    }
}
