/*
 * Shows a list of Action entries as an expandable list: each Action is one group row, and each
 * WorkoutItem in its list is one child row under it. Rows are reused through convertView, with a
 * ViewHolder or ViewHolderChild kept in the view's tag so the views are looked up once per row. A
 * group row shows the name, the equipment, the number of items and the summed training and rest
 * seconds, and loads the picture with Glide. Taps on a group's image or notepad are not handled
 * here; they post a Message to the Handler given to the constructor.
 */
package com.ralmevio.fitness.ui.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ralmevio.fitness.R;
import com.ralmevio.fitness.bean.base.Action;
import com.ralmevio.fitness.bean.base.WorkoutItem;
import com.ralmevio.library.utils.StringUtils;

import java.io.Serializable;
import java.util.List;

/**
 * workout Adapter
 * 使用ExpandableListView,child选项为每组单独的变量
 */
public class WorkoutEListAda extends BaseExpandableListAdapter {

    /**
     * Values put in Message.what so the Handler can tell an image tap (1) from a notepad tap (2).
     */
    public static final int CLICK_INDEX_IMG = 1;
    public static final int ClICK_INDEX_NOTE = 2;
    private List<Action> dataList;
    private LayoutInflater layoutInflater;
    private Context mContext;
    private Handler mHandle;

    /**
     * The list is kept by reference, not copied, and the handler receives every click message.
     */
    public WorkoutEListAda(Context mContext, List<Action> exercisesEntity, Handler mHandler) {
        this.mContext = mContext;
        this.mHandle = mHandler;
        this.dataList = exercisesEntity;
        this.layoutInflater = LayoutInflater.from(this.mContext);
    }

    @Override
    public int getGroupCount() {
        return dataList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null or empty item list gives 0 children, so such a group cannot be expanded.
        int result = 0;
        if (dataList.get(groupPosition).getWorkoutItem() != null
                && dataList.get(groupPosition).getWorkoutItem().size() > 0) {
            return dataList.get(groupPosition).getWorkoutItem().size();
        }
        return result;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return dataList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Only called for child positions below getChildrenCount, so the item list is non-null
        // here.
        return dataList.get(groupPosition).getWorkoutItem().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions; child ids restart at 0 in every group.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        Action itemData = dataList.get(groupPosition);
        ViewHolder mViewHolder;
        int durnTotal = 0;

        // A new row is inflated only when there is nothing to reuse; otherwise the holder stored
        // in the tag is taken back.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_workout_list, null);
            mViewHolder = new ViewHolder(convertView);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        if (itemData != null) {
            // An empty value clears the text, so a reused row does not keep the previous
            // group's text.
            if (!StringUtils.isEmpty(itemData.getName()))
                mViewHolder.mNameTxt.setText(itemData.getName());
            else
                mViewHolder.mNameTxt.setText("");
            if (!StringUtils.isEmpty(itemData.getEquipment()))
                mViewHolder.mTypeTxt.setText(itemData.getEquipment());
            else
                mViewHolder.mTypeTxt.setText("");
            if (itemData.getWorkoutItem() != null && itemData.getWorkoutItem().size() > 0) {
                for (int i = 0; i < itemData.getWorkoutItem().size(); i++) {
                    int groupTime = itemData.getWorkoutItem().get(i).getGroupTime();
                    durnTotal += groupTime;
                }
            }
            if (itemData.getWorkoutItem() != null && itemData.getWorkoutItem().size() > 0) {
                mViewHolder.mGroupTxt.setText(itemData.getWorkoutItem().size() + "组");
            } else {
                mViewHolder.mGroupTxt.setText("0组");
            }

            // The picture value is appended to a fixed base address; with no picture the pending
            // load is cleared and the image emptied, so a reused row does not show another group's
            // picture.
            if (!StringUtils.isEmpty(itemData.getPicture()))
                Glide.with(mContext).load("http://img.workout-images.example:3116/FTServer/service/exercise/exercise_image/"
                        + itemData.getPicture())
                    .fitCenter()
                    .placeholder(R.drawable.common_list_divider)
                    .centerCrop()
                    .into(mViewHolder.mWorkoutImage);
            else {
                Glide.clear(mViewHolder.mWorkoutImage);
                mViewHolder.mWorkoutImage.setImageDrawable(null);
            }

        }

        // The time label adds both training and rest seconds of every item.
        durnTotal = 0;
        if (itemData.getWorkoutItem() != null && itemData.getWorkoutItem().size() > 0) {
            for (int i = 0; i < itemData.getWorkoutItem().size(); i++) {
                durnTotal = durnTotal + (itemData.getWorkoutItem().get(i).getGroupTime());
                durnTotal = durnTotal + (itemData.getWorkoutItem().get(i).getRestTime());
            }
        }

        // Example: two items of 30 s training and 15 s rest give 90, shown as 90 / 60 = 1 minute
        // and 90 % 60 = 30 seconds.
        mViewHolder.mTimeTxt.setText(durnTotal / 60 + "分" + durnTotal % 60 + "秒");

        //添加点击事件
        mViewHolder.mWorkoutImage.setOnClickListener(new OnExpandableListClickListener(CLICK_INDEX_IMG, groupPosition));
        mViewHolder.mNotePad.setOnClickListener(new OnExpandableListClickListener(ClICK_INDEX_NOTE, groupPosition));

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Reuses the child holder from the tag the same way as group rows do.
        WorkoutItem itemData = dataList.get(groupPosition).getWorkoutItem().get(childPosition);
        ViewHolderChild mViewHolder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_workout_child, null);
            mViewHolder = new ViewHolderChild(convertView);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolderChild) convertView.getTag();
        }

        // The set label uses the child's position plus one, so the first child shows set 1
        // whatever its sequence value is.
        if (!StringUtils.isEmpty("" + itemData.getSequence()))
            mViewHolder.mGroupTxt.setText("第" + (childPosition + 1) + "组");
        if (!StringUtils.isEmpty("" + itemData.getTimesTotal()))
            mViewHolder.mNumTxt.setText(itemData.getTimesTotal() + "次");
        if (!StringUtils.isEmpty("" + itemData.getGroupTime()))
            mViewHolder.mTrainTxt.setText("训练:" + (itemData.getGroupTime()) + "秒");
        if (!StringUtils.isEmpty("" + itemData.getRestTime()))
            mViewHolder.mRestTxt.setText("休息:" + (itemData.getRestTime()) + "秒");

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


    /**
     * Carries the click kind and group position and turns a tap into a Message for the adapter's
     * Handler.
     */
    private class OnExpandableListClickListener implements View.OnClickListener {

        private int position;
        private int clickIndex;

        public OnExpandableListClickListener(int clickIndex, int position) {
            this.clickIndex = clickIndex;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // The Message gets what = click kind and arg1 = group position, and the Action itself
            // goes in its data Bundle.
            Message msg = new Message();
            msg.what = clickIndex;
            msg.arg1 = position;

            //将数据放入Bundle
            Bundle b = new Bundle();
            // The cast throws ClassCastException if the Action is not Serializable; the receiver
            // reads it back under BUNDLE_KEY_LIDATA.
            b.putSerializable(BUNDLE_KEY_LIDATA, (Serializable) dataList.get(position));
            msg.setData(b);

            mHandle.sendMessage(msg);
        }
    }

    /**
     * Bundle key under which onClick stores the tapped group's Action.
     */
    public static final String BUNDLE_KEY_LIDATA = "itemData";

    /**
     * 布局元素,与属性
     */
    static class ViewHolder {
        @Bind(R.id.workout_list_item_img)
        ImageView mWorkoutImage;
        @Bind(R.id.workout_list_item_name)
        TextView mNameTxt;    //名称
        @Bind(R.id.workout_list_item_time)
        TextView mTimeTxt;   //时段
        @Bind(R.id.workout_list_item_type)
        TextView mTypeTxt;    //器械名称
        @Bind(R.id.workout_list_item_group_text)
        TextView mGroupTxt;
        @Bind(R.id.workout_list_item_group)
        LinearLayout mGroupLayout;

        @Bind(R.id.workout_list_item_layout)
        LinearLayout mItemLayout;

        @Bind(R.id.workout_list_item_notepad)
        LinearLayout mNotePad;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    static class ViewHolderChild {
        @Bind(R.id.item_workout_child_group)
        TextView mGroupTxt;
        @Bind(R.id.item_workout_child_num)
        TextView mNumTxt;
        @Bind(R.id.item_workout_child_train)
        TextView mTrainTxt;
        @Bind(R.id.item_workout_child_rest)
        TextView mRestTxt;

        /**
         * Binds the four text views of an item_workout_child row.
         */
        ViewHolderChild(View view) {
            ButterKnife.bind(this, view);
        }

    }

}
