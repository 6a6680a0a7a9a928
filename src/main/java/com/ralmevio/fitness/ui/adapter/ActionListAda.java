/*
 * Presents a list of exercise Action records as rows in a list view. getView reuses a recycled row
 * when one is given and keeps its ViewHolder in the view tag. It then fills in the text, the
 * download state, a checkbox, a one-to-five star rating and a remote image. The mode set through
 * setMode switches rows between a pick layout, which shows the checkbox, and a normal layout,
 * which shows the download button. The two listeners set from outside are attached to every row,
 * and the position stored in each widget's tag tells them which item was touched.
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
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ralmevio.fitness.R;
import com.ralmevio.fitness.bean.base.Action;
import com.ralmevio.fitness.constans.Constants;
import com.ralmevio.library.utils.StringUtils;

import java.util.HashMap;
import java.util.List;

public class ActionListAda extends BaseAdapter {

    private Context mContext;
    /**
     * getCount, getItem and getView all read this list, and positions index straight into it.
     */
    private List<Action> allList;
    private List<Action> actionList;

    public static final int RADIOBTN_VISBLE_STATUS = 1;
    public static final int DOWNBTN_VISBLE_STATUS = 2;
    private int status;

    /**
     * Starts at 0. Rows use the pick layout only when this equals Constants.ADAPTER_EDIT_MODE.
     */
    private int mode = 0;

    private View.OnClickListener onClickListener;
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener;

    private static HashMap<Integer,Boolean> isSelected;


    /**
     * The list is kept by reference, not copied, so changes the caller makes to it appear on the
     * next redraw.
     */
    public ActionListAda(Context mContext, List<Action> allList) {
        this.mContext = mContext;
        this.allList = allList;
    }


    /**
     * This one listener instance is attached to the download image of every row, anew each time a
     * row is bound.
     */
    public void setOnClickListener(View.OnClickListener onClickListener){
        this.onClickListener = onClickListener;
    }

    /**
     * This one listener is attached to the checkbox of every row on each bind.
     */
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    public void setMode(int mode){
        this.mode = mode;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows rather than an exception.
        return allList != null ? allList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return allList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an item's id changes when items before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;
        Action itemData = allList.get(position);

        if (convertView != null) {
            view = convertView;
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_action_view, parent, false);
        }

        // A recycled row already carries its holder in its tag, so the views are looked up only
        // once, for a newly inflated row.
        holder = (ViewHolder) view.getTag();
        if (holder == null) {
            holder = new ViewHolder(view);
            view.setTag(holder);
        }
        // The row's position goes into the tags so the shared listeners can tell which item the
        // click or check belongs to. The tags are rewritten on every bind because a recycled row
        // may now stand for another position.
        holder.mDownImg.setTag(position);
        holder.mCheckBox.setTag(position);
        if (mode == Constants.ADAPTER_EDIT_MODE){
            holder.mCheckBox.setVisibility(View.VISIBLE);
            holder.mDownImg.setVisibility(View.GONE);
            holder.mDone.setVisibility(View.GONE);
            // On a recycled row the listener from the earlier bind is still attached when
            // setChecked runs. A change of state therefore reaches that listener, and the tag
            // already holds the new position.
            if (itemData.isChecked()){
                holder.mCheckBox.setChecked(true);
            }else {
                holder.mCheckBox.setChecked(false);
            }
        }else {
            // The download image is made visible here, but the progress branch below may hide it
            // again.
            holder.mCheckBox.setVisibility(View.GONE);
            holder.mDownImg.setVisibility(View.VISIBLE);
        }
        if (itemData != null) {
            // When a value is empty the text is cleared, so a recycled row does not keep the
            // text it last showed.
            if (!StringUtils.isEmpty(itemData.getName())){
                holder.mName.setText(itemData.getName());
            } else {
                holder.mName.setText("");
            }
            if (!StringUtils.isEmpty(itemData.getTrainingType())){
                holder.mType.setText(itemData.getTrainingType());
            } else {
                holder.mType.setText("");
            }
            if (!StringUtils.isEmpty(itemData.getBodyPart())){
                holder.mLoca.setText(itemData.getBodyPart());
            } else {
                holder.mLoca.setText("");
            }
            if (!StringUtils.isEmpty(itemData.getEquipment())){
                holder.mUtil.setText(itemData.getEquipment());
            } else {
                holder.mUtil.setText("");
            }

            // isProgress 1 shows the spinner and hides both download states. Otherwise isDowned 1
            // shows the done label and anything else shows the download image. In the pick (edit)
            // mode all three stay hidden.
            if (mode == Constants.ADAPTER_EDIT_MODE) {
                holder.mProgressbar.setVisibility(View.INVISIBLE);
            } else if(itemData.getIsProgress() == 1){
                holder.mProgressbar.setVisibility(View.VISIBLE);
                holder.mDownImg.setVisibility(View.INVISIBLE);
                holder.mDone.setVisibility(View.INVISIBLE);
            }else {
                holder.mProgressbar.setVisibility(View.INVISIBLE);
                if(itemData.getIsDowned() == 1){
                    holder.mDone.setVisibility(View.VISIBLE);
                    holder.mDownImg.setVisibility(View.INVISIBLE);
                    holder.mProgressbar.setVisibility(View.INVISIBLE);
                }else {
                    holder.mDone.setVisibility(View.INVISIBLE);
                    holder.mDownImg.setVisibility(View.VISIBLE);
                    holder.mProgressbar.setVisibility(View.INVISIBLE);
                }
            }
        }

        holder.mDownImg.setOnClickListener(onClickListener);
        holder.mCheckBox.setOnCheckedChangeListener(onCheckedChangeListener);

        // The total use count picks the stars. Up to 10 gives one star, 11 to 50 gives two, 51 to
        // 100 gives three, 101 to 500 gives four, and anything higher gives five. For example, 75
        // uses gives 3 stars.
        if (itemData.getUseTimesTotal()<= 10){
            holder.mRating.setRating(1f);
        }else if (itemData.getUseTimesTotal() > 10 && itemData.getUseTimesTotal() <= 50){
            holder.mRating.setRating(2f);
        }else if (itemData.getUseTimesTotal() > 50 && itemData.getUseTimesTotal() <= 100){
            holder.mRating.setRating(3f);
        }else if (itemData.getUseTimesTotal() > 100 && itemData.getUseTimesTotal() <= 500){
            holder.mRating.setRating(4f);
        }else {
            holder.mRating.setRating(5f);
        }
        // The item's picture value is appended to a fixed base path, and the placeholder drawable
        // shows until the image loads.
        Glide.with(mContext)
                .load("http://images.example:3116/FTServer/service/exercise/exercise_image/" + itemData.getPicture())
                .fitCenter()
                .placeholder(R.drawable.common_list_divider)
                .centerCrop()
                .into(holder.mImg);

        return view;
    }

    /**
     * The holder is static, so it keeps no reference to the adapter. The progress bar, checkbox,
     * download image and done label are public; the other fields are package-private.
     */
    public static class ViewHolder {

        @Bind(R.id.item_action_pb)public ProgressBar mProgressbar;
        @Bind(R.id.item_action_img) ImageView mImg;
        @Bind(R.id.item_action_name) TextView mName;
        @Bind(R.id.item_action_type) TextView mType;
        @Bind(R.id.item_action_util) TextView mUtil;
        @Bind(R.id.item_action_loca)TextView mLoca;
        @Bind(R.id.item_action_rating)RatingBar mRating;
        @Bind(R.id.item_action_rd)public CheckBox mCheckBox;
        @Bind(R.id.item_action_down)public ImageView mDownImg;
        @Bind(R.id.item_action_done)public TextView mDone;



        ViewHolder(View view) {
            ButterKnife.bind(this,view);
        }
    }
}
