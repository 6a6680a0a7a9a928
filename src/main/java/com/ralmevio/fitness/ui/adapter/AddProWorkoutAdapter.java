/*
 * Shows saved Workout records as list rows. Each row has the name, difficulty, type, save date,
 * exercise and set counts, estimated duration and a remote image. getView reuses a recycled row
 * when given and keeps its ViewHolder in the view tag. The mode set through setMode decides
 * whether each row's checkbox is shown. The checkbox listener comes from outside, and each
 * checkbox carries its row position in its tag so that listener can find the workout.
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
import com.ralmevio.fitness.R;
import com.ralmevio.fitness.bean.base.Workout;
import com.ralmevio.fitness.utils.BitmapUtil;
import com.ralmevio.library.utils.StringUtils;

import java.util.List;

public class AddProWorkoutAdapter extends BaseAdapter {

    private Context mContext;
    private List<Workout> mWorkout;
    /**
     * Starts at 1, which hides the checkbox. A value other than 1 or 2 leaves the checkbox as the
     * recycled row last had it.
     */
    private int mode = 1;
    private View.OnClickListener onClickListener;
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener;

    public AddProWorkoutAdapter(Context mContext, List<Workout> mWorkout) {
        this.mContext = mContext;
        this.mWorkout = mWorkout;
    }

    public void setOnClickListener(View.OnClickListener onClickListener){
        this.onClickListener = onClickListener;
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    public void setMode(int mode){
        this.mode = mode;
    }


    @Override
    public int getCount() {
        // A null list gives no rows.
        return mWorkout != null && mWorkout.size() > 0 ? mWorkout.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mWorkout.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;
        Workout itemData = mWorkout.get(position);

        if (convertView != null) {
            view = convertView;
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_cache_workout, parent, false);
        }

        holder = (ViewHolder) view.getTag();
        if (holder == null) {
            holder = new ViewHolder(view);
            view.setTag(holder);
        }
        // The listener and the tag are set on every bind, because a recycled checkbox may have
        // belonged to another position.
        holder.mCheck.setOnCheckedChangeListener(onCheckedChangeListener);
        holder.mCheck.setTag(position);
        if (itemData != null) {
            if (!StringUtils.isEmpty(itemData.getName())){
                holder.mName.setText(itemData.getName());
            }else{
                holder.mName.setText("");
            }

            if (!StringUtils.isEmpty(itemData.getTrainDifficulty())){
                holder.mDifficulty.setText(itemData.getTrainDifficulty());
            }else{
                holder.mDifficulty.setText("");
            }
            if (!StringUtils.isEmpty(itemData.getTrainingType())){
                holder.mType.setText(itemData.getTrainingType());
            }else{
                holder.mType.setText("");
            }
            // Any non-null save date is shown through its string form, and null gives empty text.
            Object saveDate = itemData.getSaveDate();
            holder.mSaveTime.setText(saveDate != null ? saveDate + "" : "");

            // The exercise and set totals follow fixed prefixes, so a total of 0 still shows as 0.
            holder.mAction.setText("动作*" + itemData.getExerciseTotal());
            holder.mGroup.setText("组*" + itemData.getGroupTotal());
            // When the training time is empty, the duration text is left untouched, so a recycled
            // row keeps the text of the item it last showed.
            if (!StringUtils.isEmpty(itemData.getTrainingTime())){
                // Training time is divided by 60 to give minutes, rounded to the nearest minute,
                // so "150" shows 3 and "3600" shows 60. A non-numeric string
                // throws NumberFormatException.
                holder.mAbouttime.setText("约"+ Math.round(Integer.parseInt(itemData.getTrainingTime())/60.0) + "分钟");
            }
                // The picture value goes through BitmapUtil.getPictureFileName and is appended to
                // a fixed base path. The load runs for every non-null item.
                Glide.with(mContext)
                        .load("http://images.example:3116/FTServer/service/training/workout_image/User/" + BitmapUtil.getPictureFileName(itemData.getPicture()))
                        .fitCenter()
                        .placeholder(R.drawable.common_list_divider)
                        .centerCrop()
                        .into((holder.mImage));

        }
        // Visibility is set after the content, and it depends only on the adapter-wide mode, not
        // on the item.
        if (mode == 2){
            holder.mCheck.setVisibility(View.VISIBLE);
        }else if (mode == 1){
            holder.mCheck.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * This is an inner class, not a static one, so each holder keeps a reference to its adapter.
     */
    class ViewHolder {

        @Bind(R.id.item_train_group_layout_img)
        ImageView mImage;

        @Bind(R.id.item_train_group_name)
        TextView mName;

        @Bind(R.id.item_train_group_savetime)
        TextView mSaveTime;

        @Bind(R.id.item_train_group_difficulty)
        TextView mDifficulty;

        @Bind(R.id.item_train_group_type)
        TextView mType;

        @Bind(R.id.item_train_group_abouttime)
        TextView mAbouttime;

        @Bind(R.id.item_train_group_action)
        TextView mAction;

        @Bind(R.id.item_train_group_group)
        TextView mGroup;

        @Bind(R.id.item_train_group_check)
        CheckBox mCheck;


        ViewHolder(View view) {
            ButterKnife.bind(this,view);
        }
    }
}
