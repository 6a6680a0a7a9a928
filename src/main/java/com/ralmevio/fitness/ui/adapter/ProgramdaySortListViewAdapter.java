/*
 * Feeds a list that mixes two kinds of rows. Workout entries get a plan-style row; every other
 * entry is treated as an Action and gets an exercise row. getItemViewType and getView use the same
 * instanceof test, so a recycled view always comes from the layout that its bind method expects.
 * Each bind method inflates only when there is no view to reuse, keeps its holder in the view's
 * tag, and then rewrites or clears every field it shows, so values from an earlier row do not
 * carry over.
 */
package com.ralmevio.fitness.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ralmevio.fitness.R;
import com.ralmevio.fitness.bean.base.Action;
import com.ralmevio.fitness.bean.base.Workout;
import com.ralmevio.fitness.bean.base.WorkoutItem;
import com.ralmevio.fitness.utils.BitmapUtil;
import com.ralmevio.library.utils.StringUtils;

import java.util.List;

public class ProgramdaySortListViewAdapter extends BaseAdapter {



    /**
     * Stored by reference, not copied. Changes the caller makes to this list show up here once the
     * list view refreshes.
     */
    private List<Object> mDataList;

    private Context mContext;

    private int mode = 1;

    private View.OnClickListener onClickListener;

    public ProgramdaySortListViewAdapter(List<Object> dataList, Context context) {
        this.mDataList = dataList;
        this.mContext = context;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows. The other methods index the list directly and only work
        // while it is non-null.
        return mDataList != null ? mDataList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the slot, not the entry, when the list
        // is reordered.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 1 for Workout and 0 for anything else. Both values lie in the range 0 to
        // getViewTypeCount minus one, which the list view requires for recycling by type.
        if (mDataList.get(position) instanceof Workout) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Uses the same test as getItemViewType. If the two disagreed, a view tagged with one
        // holder class would reach the other bind method and fail its cast.
        if (mDataList.get(position) instanceof Workout) {
            return bindWorkoutView(position, convertView, parent);
        } else {
            return bindActionView(position, convertView, parent);
        }
    }

    private View bindActionView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_workout_list, parent, false);
        }

        // The holder lives in the view's tag. A recycled view already has one, so the views are
        // bound only once for each inflated row.
        ActionViewHolder holder = (ActionViewHolder) convertView.getTag();
        if (holder == null) {
            holder = new ActionViewHolder(convertView);
            convertView.setTag(holder);
        }
        // Any entry that is not a Workout is cast to Action. Entries of a third type would throw
        // ClassCastException.
        Action itemDataExerc = (Action) mDataList.get(position);

        int totalTime = 0;
        if(!StringUtils.isEmpty(itemDataExerc.getName())){
            holder.mNameTxt.setText(itemDataExerc.getName());
        } else {
            holder.mNameTxt.setText("");
        }

        if (!StringUtils.isEmpty(itemDataExerc.getEquipment())) {
            holder.mTypeTxt.setText(itemDataExerc.getEquipment());
        } else {
            holder.mTypeTxt.setText("");
        }

        // Adds up getGroupTime over the entry's workout items. For example, items of 30, 45 and 60
        // give 135, which the next line shows followed by the suffix literal.
        if (itemDataExerc.getWorkoutItem() != null && itemDataExerc.getWorkoutItem().size() > 0) {
            for (int i = 0; i < itemDataExerc.getWorkoutItem().size(); i++) {
                totalTime = totalTime + ((WorkoutItem) itemDataExerc.getWorkoutItem().get(i)).getGroupTime();
            }
        }

        holder.mTimeTxt.setText(totalTime + "秒");

        if (itemDataExerc.getWorkoutItem() != null && itemDataExerc.getWorkoutItem().size() > 0) {
            // Shows how many workout items there are, for example 3. A null or empty item list
            // leaves the text blank.
            holder.mGroupTxt.setText(itemDataExerc.getWorkoutItem().size() + "");
        } else {
            holder.mGroupTxt.setText("");
        }

        // The picture name is appended to a fixed exercise-image path, and the placeholder shows
        // until the load finishes.
        if (!StringUtils.isEmpty(itemDataExerc.getPicture())) {

            Glide.with(mContext)
                    .load("http://img.media-host.example:3116/FTServer/service/exercise/exercise_image/"
                    + itemDataExerc.getPicture()).fitCenter()
                    .placeholder(R.drawable.common_list_divider).centerCrop().into(holder.mWorkoutImage);
        } else {
            // A recycled row may still have a pending load or the image of the row it last showed.
            // Clearing the request and the drawable keeps it empty.
            Glide.clear(holder.mWorkoutImage);
            holder.mWorkoutImage.setImageDrawable(null);
        }


        // An isClicked value of 1 paints the highlight color. Any other value restores the
        // selector, which a recycled row needs if it was highlighted before.
        if(itemDataExerc.getIsClicked()==1){
            holder.mItemLayout.setBackgroundResource(R.color.androidgreen);
        }else{
            holder.mItemLayout.setBackgroundResource(R.drawable.common_list_item_bg_selector);
        }

        return convertView;
    }

    private View bindWorkoutView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_workout_plan_list, parent, false);
        }

        WorkoutViewHolder holder = (WorkoutViewHolder) convertView.getTag();
        if (holder == null) {
            holder = new WorkoutViewHolder(convertView);
            convertView.setTag(holder);
        }

        Workout itemDataRecom = (Workout) mDataList.get(position);

        // Each text field is either set or emptied, so no value from the row's previous entry
        // remains.
        if (!StringUtils.isEmpty(itemDataRecom.getName())) {
            holder.mNameTxt.setText(itemDataRecom.getName());
        } else {
            holder.mNameTxt.setText("");
        }

        if (!StringUtils.isEmpty(itemDataRecom.getSaveDate())) {
            holder.mSaveTime.setText(itemDataRecom.getSaveDate());
        } else {
            holder.mSaveTime.setText("");
        }

        if (!StringUtils.isEmpty(itemDataRecom.getTrainingType())) {
            holder.mTypeTxt.setText(itemDataRecom.getTrainingType());
        } else {
            holder.mTypeTxt.setText("");
        }

        if (!StringUtils.isEmpty(itemDataRecom.getTrainDifficulty())) {
            holder.mLv.setText(itemDataRecom.getTrainDifficulty());
        } else {
            holder.mLv.setText("");
        }

        if (!StringUtils.isEmpty(itemDataRecom.getTrainDifficulty())) {
            holder.mLv.setText(itemDataRecom.getTrainDifficulty());
        }

        if (!StringUtils.isEmpty("" + itemDataRecom.getTrainingTime())) {
            holder.mTimeTxt.setText("约" + itemDataRecom.getTrainingTime() + "秒");
        }

        if (!StringUtils.isEmpty("" + itemDataRecom.getExerciseTotal())) {
            // setText replaces the old contents first, and the group count is then appended. With
            // 5 exercises and 12 groups the text reads "动作*5  组*12". Running the append without
            // the setText would keep adding to recycled text.
            holder.mActionNum.setText("动作*" + itemDataRecom.getExerciseTotal());
        }

        if (!StringUtils.isEmpty("" + itemDataRecom.getGroupTotal())) {
            holder.mActionNum.append("  组*" + itemDataRecom.getGroupTotal());
        }

        // The name returned by BitmapUtil.getPictureFileName is appended to the workout-image
        // path.
        if (!StringUtils.isEmpty(itemDataRecom.getPicture())) {
            //加载图片
            Glide.with(mContext)
                    .load("http://img.media-host.example:3116/FTServer/service/training/workout_image/User/"
                    + BitmapUtil.getPictureFileName(itemDataRecom.getPicture())).fitCenter()
                    .placeholder(R.drawable.common_list_divider).centerCrop().into(holder.mWorkoutImage);
        } else {
            Glide.clear(holder.mWorkoutImage);
            holder.mWorkoutImage.setImageDrawable(null);
        }


        if(itemDataRecom.getIsClicked()==1){
            holder.mItemLayout.setBackgroundResource(R.color.androidgreen);
        }else{
            holder.mItemLayout.setBackgroundResource(R.drawable.common_list_item_bg_selector);
        }

        return convertView;
    }

    /**
     * Built once for each inflated plan row. ButterKnife.bind fills the annotated fields from that
     * row, and the view's tag keeps the holder for reuse.
     */
    class WorkoutViewHolder {
        @Bind(R.id.workout_plan_list_item_img)
        ImageView mWorkoutImage;
        @Bind(R.id.workout_plan_list_item_name)
        TextView mNameTxt;
        @Bind(R.id.workout_plan_list_item_savetime)
        TextView mSaveTime;
        @Bind(R.id.workout_plan_list_item_lv)
        TextView mLv;
        @Bind(R.id.workout_plan_list_item_type)
        TextView mTypeTxt;
        @Bind(R.id.workout_plan_list_item_abouttime)
        TextView mTimeTxt;
        @Bind(R.id.workout_plan_list_item_action)
        TextView mActionNum;
        @Bind(R.id.item_workout_plan_list_layout)
        LinearLayout mItemLayout;

        WorkoutViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }



    /**
     * Built once for each inflated exercise row. Only some of its bound views are written by
     * bindActionView.
     */
    class ActionViewHolder {
        @Bind(R.id.workout_list_item_img)
        ImageView mWorkoutImage;
        @Bind(R.id.workout_list_item_name)
        TextView mNameTxt;
        @Bind(R.id.workout_list_item_time)
        TextView mTimeTxt;
        @Bind(R.id.workout_list_item_type)
        TextView mTypeTxt;
        @Bind(R.id.workout_list_item_group_text)
        TextView mGroupTxt;
        @Bind(R.id.workout_list_item_group)
        LinearLayout mGroupLayout;
        @Bind(R.id.workout_list_item_layout)
        LinearLayout mItemLayout;
        @Bind(R.id.workout_list_item_notepad)
        LinearLayout mNotePad;

        ActionViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


}
