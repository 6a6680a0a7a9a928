/*
 * Feeds a list that shows one program day: row 0 is a header with day selector buttons and the
 * day's description, and each later row shows one exercise of that day. getView sends row 0 to
 * bindDayView and the rest to bindActionView, which maps row n to exercise n-1 and fills a holder
 * cached in the view's tag. The program, day, click listener, selected day and data type are
 * shared state read at bind time, so the setters only store values that take effect at the next
 * bind. The listener must be set before the header is first drawn.
 */
package com.ralmevio.fitness.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ralmevio.fitness.R;
import com.ralmevio.fitness.bean.base.Action;
import com.ralmevio.fitness.bean.base.Program;
import com.ralmevio.fitness.bean.base.ProgramDay;
import com.ralmevio.fitness.bean.base.Workout;
import com.ralmevio.fitness.bean.base.WorkoutItem;
import com.ralmevio.fitness.utils.BitmapUtil;
import com.ralmevio.fitness.widget.FullListView;

import java.util.ArrayList;
import java.util.List;

public class NewProgramPageAdapter extends BaseAdapter {
    private Program mProgram;
    private Context mContext;
    private ProgramDay mProgramDay;
    /**
     * Mode for the header: 2 relabels the header button, and the constructor sets it to 1, so the
     * initial -1 is overwritten.
     */
    private int datatType = -1;
    public void setDatatType(int type) {
        datatType = type;
    }

    /**
     * Index of the selected day button; -1 means none, in which case the header checks the first
     * day.
     */
    private int clickPosition = -1;

    public void setClickPosition(int clickPosition) {
        this.clickPosition = clickPosition;
    }

    /**
     * Shared by the header button and every day button; bindDayView throws if it is still null.
     */
    private View.OnClickListener onClickListener;

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public NewProgramPageAdapter(Program program, ProgramDay programDay, Context context) {
        mProgram = program;
        mContext = context;
        mProgramDay = programDay;
        datatType =1;
    }

    @Override
    public int getCount() {
        // One header row plus one row per exercise, so 4 exercises give 5 rows; with no day or no
        // exercise list only the header remains.
        if (mProgramDay == null || mProgramDay.getExercises() == null) {
            return 1;
        }
        return mProgramDay.getExercises().size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Every position returns the whole program, not the row's exercise.
        return mProgram;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View ret = null;
        // Row 0 is always the header, matching getItemViewType, so a recycled convertView passed
        // here is of the same kind.
        if (position == 0) {
            ret = bindDayView(position, convertView, parent);
        } else {
            ret = bindActionView(position, convertView, parent);
        }
        return ret;
    }

    private View bindActionView(int position, View convertView, ViewGroup parent) {
        View ret = null;
        if (convertView != null) {
            ret = convertView;
        } else {
            ret = LayoutInflater.from(mContext).inflate(R.layout.item_new_workout_list, parent, false);
        }
        if (mProgramDay != null && mProgramDay.getExercises() != null) {
            List<Object> obj = mProgramDay.getExercises();
            // Row n shows exercise n-1 because row 0 is the header; the check guards a position
            // past the end of the list.
            if ((position - 1) < obj.size()) {
                // Only Workout and Action elements are bound; each branch creates the holder on
                // first use and keeps it in the view's tag for reuse.
                if (obj.get(position - 1) instanceof Workout) {
                    Workout data = (Workout) obj.get(position - 1);
                    ActionViewHolder holder = (ActionViewHolder) ret.getTag();
                    if (holder == null) {
                        holder = new ActionViewHolder(ret);
                        ret.setTag(holder);
                    }
                    if (data.getName() != null) {
                        holder.itemName.setText("" + data.getName());
                    } else {
                        holder.itemName.setText("");
                    }
                    if (data.getWorkoutItem() != null) {
                        holder.itemCount.setText("共" + (data.getWorkoutItem().size()) + "组");
                    } else {
                        holder.itemCount.setText("共0组");
                    }
                    // Seconds are rounded to the nearest minute, so "150" shows 3 minutes. A
                    // null or non-numeric value leaves the time empty.
                    try {
                        holder.itemTime.setText("约" +
                                Math.round(Integer.parseInt(data.getTrainingTime()) / 60.0) + "分钟");
                    } catch (NumberFormatException e) {
                        holder.itemTime.setText("");
                    }
                    if (data.getTrainingTarget() != null) {
                        holder.itemPart.setText(data.getTrainingTarget() + "");
                    } else {
                        holder.itemPart.setText("");
                    }
                    if (data.getPicture() != null) {
                        Glide.with(mContext)
                                .load("http://img.fitness.example:3116/FTServer/service/training/workout_image/User/"
                                        + BitmapUtil.getPictureFileName(data.getPicture()))
                                .fitCenter().placeholder(R.drawable.common_list_divider)
                                .centerCrop().into(holder.itemPic);
                    } else {
                        // Clearing drops any image a recycled row still shows from an earlier
                        // exercise.
                        Glide.clear(holder.itemPic);
                    }
                    // A workout shows no nested list, so an adapter left by an Action previously
                    // bound to this recycled row is removed.
                    holder.itemListView.setAdapter(null);
                } else if (obj.get(position - 1) instanceof Action) {
                    Action data = (Action) obj.get(position - 1);
                    ActionViewHolder holder = (ActionViewHolder) ret.getTag();
                    if (holder == null) {
                        holder = new ActionViewHolder(ret);
                        ret.setTag(holder);
                    }
                    if (data.getName() != null) {
                        holder.itemName.setText("" + data.getName());
                    } else {
                        holder.itemName.setText("");
                    }
                    if (data.getWorkoutItem() != null) {
                        holder.itemCount.setText("共" + (data.getWorkoutItem().size()) + "组");
                    } else {
                        holder.itemCount.setText("共0组");
                    }
                    // The total of rest and group times is split into minutes and seconds, so 125
                    // gives 2分5秒.
                    int actionTime = getActionTime(data);
                    holder.itemTime.setText(actionTime / 60 + "分" + actionTime % 60 + "秒");
                    if (data.getBodyPart() != null) {
                        holder.itemPart.setText(data.getBodyPart() + "");
                    } else {
                        holder.itemPart.setText("");
                    }
                    if (data.getPicture() != null) {
                        Glide.with(mContext)
                                .load("http://img.fitness.example:3116/FTServer/service/exercise/exercise_image/"
                                        + data.getPicture())
                                .fitCenter().placeholder(R.drawable.common_list_divider)
                                .centerCrop().into(holder.itemPic);
                    } else {
                        Glide.clear(holder.itemPic);
                    }
                    // A fresh adapter on each bind lists the action's items inside the row.
                    NewActionItemAdapter adapter = new NewActionItemAdapter(data.getWorkoutItem(), mContext);
                    holder.itemListView.setAdapter(adapter);
                }
            }
        }
        return ret;
    }

    private View bindDayView(int position, View convertView, ViewGroup parent) {
        View ret = null;
        if (convertView != null) {
            ret = convertView;
        } else {
            ret = LayoutInflater.from(mContext).inflate(R.layout.item_programday_horizontal_btns, parent, false);
        }
        HorizontalViewHolder holder = (HorizontalViewHolder) ret.getTag();
        if (holder == null) {
            holder = new HorizontalViewHolder(ret);
            ret.setTag(holder);
        }
        // Precondition: setOnClickListener must be called before the header row is drawn.
        if (onClickListener == null) {
            throw new NullPointerException();
        }
        holder.itemLayout.setOnClickListener(onClickListener);
        // Only type 2 changes the label; other types keep the text from the layout.
        if (datatType == 2) {
            holder.itemText.setText("编辑");
        }
        if (mProgramDay != null && mProgramDay.getDescription() != null
                && mProgramDay.getDescription().length() > 0) {
            holder.itemDes.setText(mProgramDay.getDescription() + "");
        } else {
            holder.itemDes.setText("暂时没有说明");
        }
        // A day without an exercise list is a rest day, and its notice replaces any description
        // set above.
        if (mProgramDay != null) {
            if (mProgramDay.getExercises() == null) {
                holder.itemDes.setText("今日休息注意饮食营养");
            }
        }
        if (mProgram != null && mProgram.getProgramDay() != null) {
            List<ProgramDay> programDays = mProgram.getProgramDay();
            // One params object, 120 by 120 pixels with 10 pixel side margins, is shared by all
            // day buttons.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(120, 120);
            lp.setMargins(10, 0, 10, 0);
            // The group is rebuilt on every bind, and clearing the check first drops the selection
            // left from the previous buttons.
            holder.itemGroup.clearCheck();
            holder.itemGroup.removeAllViews();
            for (int i = 0; i < programDays.size(); i++) {
                // Tag and id both hold the day index, so the shared listener can tell days apart
                // and check can select by index; the label is 1-based, so index 0 reads Day 1.
                RadioButton radioButton = (RadioButton) LayoutInflater.from(mContext).inflate(R.layout.item_new_program_day_btn, null);
                radioButton.setTag(i);
                radioButton.setId(i);
                radioButton.setText("Day" + "\n" + (i + 1));
                radioButton.setLayoutParams(lp);
                radioButton.setOnClickListener(onClickListener);
                holder.itemGroup.addView(radioButton);
            }
            // Because ids equal indices, a clickPosition of 2 checks the third day; with no
            // selection the first day is checked if any days exist.
            if (clickPosition != -1) {
                if (holder.itemGroup != null)
                    holder.itemGroup.check(clickPosition);
            } else {
                if (mProgram != null && mProgram.getProgramDay() != null) {
                    if (mProgram.getProgramDay().size() > 0 && holder.itemGroup != null) {
                        holder.itemGroup.check(0);
                    }
                }
            }
        }
        return ret;
    }

    /**
     * Sums rest and group time over the action's items, so items of 30+45 and 30+20 give 125. A
     * null item list or any exception stops the sum and returns what was added so far, so a null
     * list yields 0.
     */
    private int getActionTime(Action action) {
        int ret = 0;
        try {
            ArrayList<WorkoutItem> workoutItem = action.getWorkoutItem();
            if (workoutItem == null) {
                throw new NullPointerException("workoutitem is null");
            }
            for (int i = 0; i < workoutItem.size(); i++) {
                ret = ret + workoutItem.get(i).getRestTime();
                ret = ret + workoutItem.get(i).getGroupTime();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Header row views, filled from the view by ButterKnife.bind in the constructor.
     */
    public static class HorizontalViewHolder {
        @Bind(R.id.item_programday_radiogroup)
        public RadioGroup itemGroup;
        @Bind(R.id.item_programday_horizontal)
        HorizontalScrollView itemScrollView;
        @Bind(R.id.workout_list_header_btn)
        LinearLayout itemLayout;
        @Bind(R.id.workout_list_header_text)
        TextView itemText;
        @Bind(R.id.workout_list_header_des)
        TextView itemDes;

        HorizontalViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Exercise row views, filled by ButterKnife.bind; all six ids must be present in the row
     * layout.
     */
    class ActionViewHolder {
        @Bind(R.id.item_new_workout_list_pic)
        ImageView itemPic;
        @Bind(R.id.item_new_workout_list_name)
        TextView itemName;
        @Bind(R.id.item_new_workout_list_part)
        TextView itemPart;
        @Bind(R.id.item_new_workout_list_time)
        TextView itemTime;
        @Bind(R.id.item_new_workout_list_count)
        TextView itemCount;
        @Bind(R.id.item_new_workout_list_item)
        FullListView itemListView;

        ActionViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Two view types, header 0 and exercise 1, keep the list from handing a header view to an
        // exercise row or the reverse.
        if (position == 0) {
            return 0;
        }else{
            return 1;
        }
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }
}
