/*
 * Feeds a list with one workout as three kinds of rows: row 0 shows the workout description, row 1
 * shows a module header whose clickable area uses a listener supplied by the caller, and each
 * later row shows one exercise as an Action with its picture, name, body part, total time, set
 * count and a nested list of its sets. getView picks a bind method by position, and each bind
 * method reuses the recycled view and the holder stored in its tag, or inflates a new view.
 * setOnClickListener must be called before the header row is drawn.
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
import com.ralmevio.fitness.utils.CalculateUtil;
import com.ralmevio.fitness.widget.FullListView;

/**
 * 使用新版的workout采用不同type的布局
 * 1.header des
 * 2.action header
 * 3.action item
 */
public class NewWorkoutListAdapter extends BaseAdapter {


    /**
     * Only the value 2 changes output, switching the header label to 编辑; the constructor sets 1,
     * so -1 is never seen after construction.
     */
    private int dataType=-1;

    private Context mContext;
    private Workout mWorkout;
    private View.OnClickListener onClickListener;

    public NewWorkoutListAdapter(Context context, Workout workout) {
        this.mContext = context;
        this.mWorkout = workout;
        dataType = 1;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    @Override
    public int getCount() {
        // The two header rows are always present, so a workout with no exercise list still yields
        // 2 rows, and one with 3 exercises yields 5.
        if (mWorkout == null || mWorkout.getExercises() == null) {
            return 2;
        }
        return mWorkout.getExercises().size() + 2;
    }

    @Override
    public Object getItem(int position) {
        // Header positions have no data item; position p from 2 on maps to exercise p - 2, so
        // position 4 returns exercise 2.
        if (position < 2 || mWorkout == null || mWorkout.getExercises() == null) {
            return null;
        }
        return mWorkout.getExercises().get(position - 2);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Types 0, 1 and 2 match getViewTypeCount, so the list only recycles a view into the
        // position kind it came from, and each bind method gets back its own layout with its own
        // holder in the tag.
        if (position == 0) {
            return 0;
        } else if (position == 1) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if (position == 0) {
            view = bindDesView(position, convertView, parent);
        } else if (position == 1) {
            view = bindModuleView(position, convertView, parent);
        } else {
            view = bindActionView(position, convertView, parent);
        }
        return view;
    }

    private View bindActionView(int position, View convertView, ViewGroup parent) {
        // Positions from 2 on exist only when the exercise list is non-null, because getCount
        // returns 2 otherwise; each exercise is treated as an Action.
        Action data = (Action) mWorkout.getExercises().get(position - 2);
        View view;
        if (convertView != null) {
            view = convertView;
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_new_workout_list, parent, false);
        }
        // A recycled type-2 view already carries an ActionViewHolder; a fresh view has no tag, so
        // a holder is built once and stored on it.
        ActionViewHolder holder = (ActionViewHolder) view.getTag();
        if (holder == null) {
            holder = new ActionViewHolder(view);
            view.setTag(holder);
        }
        if (data.getName() != null) {
            holder.itemName.setText(data.getName() + "");
        } else {
            holder.itemName.setText("");
        }
        // The set count is the size of the action's workout item list, so 4 items show 共4组; a
        // missing list shows 共0组.
        if (data.getWorkoutItem() != null) {
            holder.itemCount.setText("共" + data.getWorkoutItem().size() + "组");
        } else {
            holder.itemCount.setText("共0组");
        }

        // Seconds are split into minutes and seconds, e.g. 125 gives 2分5秒. If the calculation
        // throws, the time text is cleared.
        try {
            int sec = CalculateUtil.getActionTime(data);
            holder.itemTime.setText(sec / 60 + "分" + sec % 60 + "秒");
        } catch (Exception e) {
            e.printStackTrace();
            holder.itemTime.setText("");
        }

        if (data.getBodyPart() != null) {
            holder.itemPart.setText(data.getBodyPart());
        } else {
            holder.itemPart.setText("");
        }

        // The picture value is appended to a fixed image service path; when it is null,
        // Glide.clear cancels any load still running for this recycled ImageView, so an earlier
        // row's image cannot arrive after the placeholder is set.
        if (data.getPicture() != null) {
            Glide.with(mContext)
                    .load("http://img.app-images.example:3116/FTServer/service/exercise/exercise_image/"
                    + data.getPicture()).fitCenter().placeholder(R.drawable.common_list_divider)
                    .centerCrop()
                    .into(holder.itemPic);
        } else {
            Glide.clear(holder.itemPic);
            holder.itemPic.setImageResource(R.drawable.common_list_divider);
        }

        // A new nested adapter is built on every bind, so the sets list reflects this row's action
        // and not the one the recycled view showed before.
        NewActionItemAdapter adapter = new NewActionItemAdapter(data.getWorkoutItem(), mContext);
        holder.itemListView.setAdapter(adapter);
        return view;
    }

    private View bindModuleView(int position, View convertView, ViewGroup parent) {
        View view;
        if (convertView != null) {
            view = convertView;
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_new_workout_module, parent, false);
        }
        ModuleViewHolder holder = (ModuleViewHolder) view.getTag();
        if (holder == null) {
            holder = new ModuleViewHolder(view);
            view.setTag(holder);
        }
        // The header row requires a listener; without one, drawing row 1 throws
        // NullPointerException.
        if (onClickListener != null) {
            holder.itemLayout.setOnClickListener(onClickListener);
        } else {
            throw new NullPointerException();
        }

        if (dataType == 2) {
            holder.itemText.setText("编辑");
        }
        return view;
    }

    private View bindDesView(int position, View convertView, ViewGroup parent) {
        View view;
        if (convertView != null) {
            view = convertView;
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_new_workout_des, parent, false);
        }
        DesViewHolder holder = (DesViewHolder) view.getTag();
        if (holder == null) {
            holder = new DesViewHolder(view);
            view.setTag(holder);
        }
        // A null workout, a null description or an empty description each show the 暂时没有说明 text.
        if (mWorkout == null || mWorkout.getDescription() == null || mWorkout.getDescription().length() <= 0) {
            holder.itemDes.setText("暂时没有说明");
        } else {
            holder.itemDes.setText(mWorkout.getDescription() + "");
        }
        return view;
    }

    /**
     * Each holder's constructor runs ButterKnife.bind, which fills the annotated fields from the
     * row view by id.
     */
    class DesViewHolder {
        @Bind(R.id.workout_list_header_des)
        TextView itemDes;

        DesViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    class ModuleViewHolder {
        @Bind(R.id.workout_list_header_text)
        TextView itemText;
        @Bind(R.id.workout_list_header_btn)
        LinearLayout itemLayout;

        public ModuleViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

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


}
