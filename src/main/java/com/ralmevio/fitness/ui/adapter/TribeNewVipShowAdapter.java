/*
 * Fills each row of a post list from a User record: name, Base64-decoded text, friendly time, like
 * and comment counts, avatar, a picture grid, and share, delete and like buttons. getView splits
 * the comma-separated picture string, picks a column count and hands the names to a fresh
 * TribeNewVipGridAdapter, whose cell sizes match those columns. Button clicks go to one listener
 * set through setOnClickListener, which learns the row from the position stored in each button's
 * tag; grid taps open BeautifulPicDetailAct. The signed-in user's ID from TokenDao decides whether
 * delete shows and whether like is enabled.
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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.ralmevio.fitness.R;
import com.ralmevio.fitness.bean.base.User;
import com.ralmevio.fitness.constans.URLs;
import com.ralmevio.fitness.db.TokenDao;
import com.ralmevio.fitness.ui.act.BeautifulPicDetailAct;
import com.ralmevio.fitness.utils.GlideCircleTransform;
import com.ralmevio.fitness.widget.CircleImageView;
import com.ralmevio.fitness.widget.NoScrollGridView;
import com.ralmevio.library.utils.StringUtils;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class TribeNewVipShowAdapter extends BaseAdapter {
    private List<User> mUsers;
    private Context mContext;
    private View.OnClickListener onClickListener;

    private RequestManager glideRequest;
    private TribeNewVipGridAdapter mGridAdapter;
    /**
     * ID of the signed-in user. If the lookup in the constructor fails, the field stays null and
     * getView tries again.
     */
    private String userID;
    /**
     * When 2, the delete button is hidden on every row whatever the ownership check decided.
     */
    private int type;

    public TribeNewVipShowAdapter(List<User> mUsers, Context mContext, RequestManager glideRequest) {
        this.mUsers = mUsers;
        this.mContext = mContext;
        this.glideRequest = glideRequest;
        try {
            userID = TokenDao.query().getUserID();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only rows bound after this call use the new value; rows already on screen keep their delete
     * visibility until they are rebound.
     */
    public void setType(int type) {
        this.type = type;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * The grid's item listener is replaced on each bind so a recycled row opens the pictures of
     * its current post. The activity gets the whole comma-separated string and the tapped grid
     * index, which lines up with the split order because this grid shows every picture.
     */
    public void gridClick(ViewHolder holder, int position, final String putPic) {
        holder.itemPics.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, BeautifulPicDetailAct.class);
                intent.putExtra("pics", putPic);
                intent.putExtra("position", position);
                mContext.startActivity(intent);
            }
        });
    }


    @Override
    public int getCount() {
        return mUsers != null ? mUsers.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mUsers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        View ret;
        if (convertView != null) {
            ret = convertView;
        } else {
            ret = LayoutInflater.from(mContext).inflate(R.layout.item_tribe_new_vipshow, parent, false);
        }

        ViewHolder holder = (ViewHolder) ret.getTag();
        if (holder == null) {
            holder = new ViewHolder(ret);
            ret.setTag(holder);
        }
        User user = mUsers.get(position);
        if (user != null) {
            // 昵称
            if (user.getUserName() != null) {
                holder.itemName.setText(user.getUserName());
            }
            // 正文
            if (user.getContent() != null) {
                try {
                    // Content is stored as Base64; it is decoded without line wrapping and read as
                    // UTF-8 text.
                    holder.itemContent.setText(new String(Base64.decode(user.getContent(), Base64.NO_WRAP), "utf8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            } else {
                holder.itemContent.setText("");
            }
            if (user.getSaveDate() != null) {
                String time = user.getSaveDate();
                holder.itemTime.setText(StringUtils.friendly_time(time));
            }
            // 点赞数量
            if (user.getLikeCount() != null) {
                holder.itemPraise.setText(user.getLikeCount() + "");
            }
            // 评论数量
            if (user.getCommentCount() != null) {
                holder.itemCommtent.setText(user.getCommentCount() + "");
            }
            // Retries the lookup the constructor may have failed on, so the ownership check below
            // has an ID to compare.
            if (userID == null) {
                userID = TokenDao.query().getUserID();
            }
            // 删除按钮
            if (user.getUserID().equals(userID)) {
                holder.itemDelete.setVisibility(View.VISIBLE);
            } else {
                holder.itemDelete.setVisibility(View.GONE);
            }
            // 展示图片
            if (!StringUtils.isEmpty(user.getPicture())) {
                String[] pics = null;
                String pic = user.getPicture();
                // For example, "a.jpg,b.jpg,c.jpg" gives three names and three columns, and a name
                // with no comma gives one. A string of only commas splits to an empty array, which
                // still gets one column and an empty grid.
                if (pic.contains(",")) {
                    pics = pic.split(",");
                } else {
                    pics = new String[]{pic};
                }
                if (pics != null) {
                    if (pics.length == 0 || pics.length == 1) {
                        holder.itemPics.setNumColumns(1);
                    } else if (pics.length == 2 || pics.length == 4) {
                        holder.itemPics.setNumColumns(2);
                    } else if (pics.length == 3 || pics.length == 5 || pics.length >= 6) {
                        holder.itemPics.setNumColumns(3);
                    }
                    // A new grid adapter is made on every bind, so this field holds only the one
                    // for the row bound last.
                    mGridAdapter = new TribeNewVipGridAdapter(mContext, pics);
                    holder.itemPics.setAdapter(mGridAdapter);
                    holder.itemPics.setVisibility(View.VISIBLE);
                } else {
                    holder.itemPics.setVisibility(View.GONE);
                }

            } else {
                // Clearing the adapter stops a reused row's grid from keeping the previous post's
                // pictures.
                holder.itemPics.setAdapter(null);
                holder.itemPics.setVisibility(View.GONE);
            }
            // 用户头像
            if (user.getHeadPicture() != null) {
                // The avatar is cropped to fill, then drawn as a circle by GlideCircleTransform.
                // It loads through the RequestManager given to the constructor.
                glideRequest
                        .load(URLs.GET_USER_HEAD + user.getHeadPicture())
                        .fitCenter()
                        .placeholder(R.drawable.common_list_divider)
                        .centerCrop()
                        .transform(new BitmapTransformation[]{new GlideCircleTransform(mContext)})
                        .into(holder.itemHead);
            }
            // Both branches set the state because a recycled row may carry another post's like
            // state.
            if (user.isLike()) {
                holder.itemPraise.setChecked(true);
            }else {
                holder.itemPraise.setChecked(false);
            }
            final String putPic = user.getPicture();
            gridClick(holder, position, putPic);
            holder.itemShare.setOnClickListener(onClickListener);
            holder.itemDelete.setOnClickListener(onClickListener);
            holder.itemPraise.setOnClickListener(onClickListener);
            // Position tags let the shared listener tell which row's share, delete or like was
            // tapped. They are rewritten on each bind since the view may be recycled.
            holder.itemShare.setTag(position);
            holder.itemDelete.setTag(position);
            holder.itemPraise.setTag(position);
            // This runs after the ownership check, so it overrides it.
            if (type == 2) {
                holder.itemDelete.setVisibility(View.GONE);
            }
            //如果用户点赞自己按钮不可点击
            if (mUsers.get(position).getUserID().equals(TokenDao.query().getUserID())){
                holder.itemPraise.setEnabled(false);
            } else {
                holder.itemPraise.setEnabled(true);
            }

        }
        return ret;
    }


    // ViewHolder类
    class ViewHolder {
        @Bind(R.id.item_tribe_new_vipshow_content)
        TextView itemContent;
        @Bind(R.id.item_tribe_new_vipshow_name)
        TextView itemName;
        @Bind(R.id.item_tribe_new_vipshow_time)
        TextView itemTime;
        @Bind(R.id.item_tribe_new_vipshow_comment)
        TextView itemCommtent;
        @Bind(R.id.item_tribe_new_vipshow_praise)
        CheckBox itemPraise;
        @Bind(R.id.item_tribe_new_vipshow_head)
        CircleImageView itemHead;
        @Bind(R.id.item_tribe_new_vipshow_pics)
        NoScrollGridView itemPics;
        @Bind(R.id.item_tribe_new_vipshow_share)
        Button itemShare;
        @Bind(R.id.item_tribe_new_vipshow_delete)
        Button itemDelete;

        /**
         * ButterKnife fills all nine fields from the row view, so a holder is complete once built
         * and is then cached on the row's tag.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
