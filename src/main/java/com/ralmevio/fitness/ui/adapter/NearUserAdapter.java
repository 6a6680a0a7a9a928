/*
 * Shows a list of User records as rows with an avatar, sex icon, name, age, date, distance,
 * signature and a follow check box. getView reuses a recycled row when it gets one and keeps a
 * ViewHolder in the row's tag, so the views are looked up only once per row. It then copies the
 * user's fields into that holder. The follow box's checked state and label depend on two strings
 * fixed at construction, mActivityType and mViewType, together with User.getFollow. Taps on the
 * box go to the listener from setOnClickListener; rows bound before that call keep the older
 * listener until they are bound again.
 */
package com.ralmevio.fitness.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.ralmevio.fitness.R;
import com.ralmevio.fitness.bean.base.User;
import com.ralmevio.fitness.constans.URLs;
import com.ralmevio.fitness.db.TokenDao;
import com.ralmevio.fitness.utils.GlideCircleTransform;
import com.ralmevio.fitness.widget.CircleImageView;

import java.util.Calendar;
import java.util.List;

public class NearUserAdapter extends BaseAdapter {
    private List<User> mUserList;
    /**
     * getView compares this with "normal", "粉丝" and "关注" to choose how the follow box is set.
     */
    private String mViewType;
    private View.OnClickListener onClickListener;
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener;
    private Context context;
    private RequestManager glideRequest;
    /**
     * getView compares this with "my" and "other" by calling equals on it, so it must be non-null.
     */
    private String mActivityType;



    public NearUserAdapter(Context context, List<User> mUserList,String mViewType,String mActivityType) {
        this.context = context;
        this.mUserList = mUserList;
        this.mViewType = mViewType;
        this.mActivityType = mActivityType;
        // The RequestManager is made once here and reused for every row's avatar load.
        glideRequest = Glide.with(context);

    }


    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows.
        int ret = 0;
        if (mUserList != null) {
            ret = mUserList.size();
        }
        return ret;
    }

    @Override
    public Object getItem(int position) {
        // Unlike getCount, this expects a non-null list and a position within its range.
        return mUserList.get(position);

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        User user = mUserList.get(position);

        View ret = null;
        // A non-null convertView is a recycled row of this same layout, so inflating is skipped.
        if (convertView != null) {
            ret = convertView;
        } else {
            ret = LayoutInflater.from(context).inflate(R.layout.item_near_user, parent, false);
        }

        // The tag holds the ViewHolder that was bound when the row was first inflated. A null tag
        // means a fresh row that needs binding once.
        ViewHolder holder = (ViewHolder) ret.getTag();

        if (holder == null) {
            holder = new ViewHolder(ret);
            ret.setTag(holder);
        }
        // The position is stored on the box so the click listener can read which row was tapped.
        // It is reset on every bind because recycled rows move to new positions.
        holder.mFollow.setTag(position);
        holder.mFollow.setOnClickListener(onClickListener);

        if (user != null) {
            if (user.getSaveDate() != null)
                holder.mDate.setText(user.getSaveDate());
            if (user.getDistance() != null)
                holder.mDistance.setText(user.getDistance());

            // A sex value other than "Male" or "Female" shows no icon.
            holder.mSex.setImageDrawable(null);
            if (user.getSex() != null) {
                if (user.getSex().equals("Male"))
                    holder.mSex.setImageResource(R.mipmap.fill_in_man_selected);
                else if (user.getSex().equals("Female"))
                    holder.mSex.setImageResource(R.mipmap.fill_in_woman_selected);
            }

            if (user.getUserName() != null)
                holder.mUserName.setText(user.getUserName());
            if (user.getSignature() != null)
                holder.mDes.setText(""+user.getSignature());
            // Only the first four characters of the birthday are used, as the birth year, so the
            // string must start with a four-digit year. If the current year is N and the birthday
            // starts with N-25, the row shows 25岁. A null or empty birthday shows 0岁.
            if (user.getBirthday() != null && user.getBirthday().length() > 0) {
                Calendar ca = Calendar.getInstance();
                int currentYear = ca.get(Calendar.YEAR);
                int bornYear = Integer.parseInt(user.getBirthday().substring(0, 4));
                holder.mUserAge.setText(currentYear - bornYear + "岁");
            } else {
                holder.mUserAge.setText("0岁");
            }

            // The avatar URL is URLs.GET_USER_HEAD followed by the user's picture name. The
            // placeholder shows until the load finishes, and the circle transform crops the image
            // round.
            glideRequest.load(URLs.GET_USER_HEAD + user.getHeadPicture())
                    .fitCenter().placeholder(R.drawable.common_list_divider)
                    .centerCrop().transform(new GlideCircleTransform(context)).into(holder.mHeadPic);

            // On the "my" screen, the "normal" and "粉丝" lists mirror getFollow. The "关注" list
            // always shows the box checked with 已关注, without reading getFollow.
            if (mActivityType.equals("my")) {
                if (mViewType.equals("normal")) {
                    if (user.getFollow()) {
                        holder.mFollow.setChecked(true);
                        holder.mFollow.setText("已关注");
                    } else {
                        holder.mFollow.setChecked(false);
                        holder.mFollow.setText("关注");
                    }
                } else if (mViewType.equals("粉丝")) {
                    if (user.getFollow()){
                        holder.mFollow.setChecked(true);
                        holder.mFollow.setText("已关注");
                    } else {
                        holder.mFollow.setChecked(false);
                        holder.mFollow.setText("关注");
                    }
                } else if (mViewType.equals("关注")) {
                    holder.mFollow.setChecked(true);
                    holder.mFollow.setText("已关注");
                }
            } else if (mActivityType.equals("other")) {
                if (mViewType.equals("normal")){
                    if (user.getFollow()) {
                        holder.mFollow.setChecked(true);
                        holder.mFollow.setText("已关注");
                    } else {
                        holder.mFollow.setChecked(false);
                        holder.mFollow.setText("关注");
                    }
                } else {
                    if (user.getFollow()) {
                        holder.mFollow.setChecked(true);
                        holder.mFollow.setText("已关注");
                    } else {
                        holder.mFollow.setChecked(false);
                        holder.mFollow.setText("关注");
                    }

                    // the signed-in user cannot follow themselves
                    if (user.getFriendID().equals(TokenDao.query().getUserID())) {
                        holder.mFollow.setVisibility(View.GONE);
                    } else {
                        holder.mFollow.setVisibility(View.VISIBLE);
                    }

                }
            }

        }

        return ret;
    }

    /**
     * Holds one row's views once ButterKnife.bind has filled the annotated fields. One instance
     * lives in each row's tag.
     */
    class ViewHolder {
        @Bind(R.id.item_near_user_head)
        CircleImageView mHeadPic;
        @Bind(R.id.item_near_sex)
        ImageView mSex;
        @Bind(R.id.item_near_user_name)
        TextView mUserName;
        @Bind(R.id.item_near_user_age)
        TextView mUserAge;
        @Bind(R.id.item_near_date)
        TextView mDate;
        @Bind(R.id.item_near_distance)
        TextView mDistance;
        @Bind(R.id.item_near_user_des)
        TextView mDes;
        @Bind(R.id.item_near_follow)
        CheckBox mFollow;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);

        }
    }
}
