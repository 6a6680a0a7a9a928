/*
 * Lists the entries of a program day for editing. Each item is either an Action or a Workout, and
 * each row has an image, a name, an info line, a count line and a delete button. getView first
 * tries the Action path, which sets the shared types flag to 1, and then runs the Workout path
 * only while that flag is not 1. A click listener given through setOnClickListener is shared by
 * every delete button, and each button carries its row position as its tag for the listener to
 * read.
 */
package com.ralmevio.fitness.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ralmevio.fitness.R;
import com.ralmevio.fitness.bean.base.Action;
import com.ralmevio.fitness.bean.base.Workout;
import com.ralmevio.fitness.utils.BitmapUtil;

import java.util.List;

public class NewProgramDayModifyAdapter extends BaseAdapter {
    private List<Object> mObjects;
    private Context mContext;
    /**
     * Starts at 0 and is set to 1 by the first Action row that is bound. Nothing here sets it
     * back, and it decides whether the Workout block runs.
     */
    private int types = 0;
    private View.OnClickListener onClickListener;

    public NewProgramDayModifyAdapter(List<Object> objects, Context context) {
        mObjects = objects;
        mContext = context;
    }

    /**
     * Only rows bound after this call get the listener, so set it before the list is shown or
     * refresh the list afterward.
     */
    public void setOnClickListener(View.OnClickListener listener) {
        this.onClickListener = listener;
    }

    @Override
    public int getCount() {
        int ret = 0;
        if (mObjects != null) {
            ret = mObjects.size();
        }
        return ret;
    }

    @Override
    public Object getItem(int position) {
        return mObjects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Object obj = mObjects.get(position);
        View ret;
        if (convertView != null) {
            ret = convertView;
        } else {
            //加载视图
            ret = LayoutInflater.from(mContext).inflate(R.layout.item_new_add_action, parent, false);
        }
        ViewHolder holder = (ViewHolder) ret.getTag();
        if (holder == null) {
            holder = new ViewHolder(ret);
            ret.setTag(holder);
        }

        try {
            if (obj instanceof Action) {
                Action action = (Action) obj;
                types = 1;
                Glide
                        .with(mContext)
                        .load("http://img.server.example:3116/FTServer/service/exercise/exercise_image/" + action.getPicture())
                        .fitCenter()
                        .placeholder(R.drawable.common_list_divider)
                        .centerCrop()
                        .into(holder.itemImg);

                holder.itemName.setText(action.getName() + "");
                // Joins two fields with a slash: type A and body part B show "A / B". Null values
                // print as "null".
                holder.itemInfo.setText(action.getTrainingType() + " / " + action.getBodyPart());
                if (action.getWorkoutItem() != null) {
                    // A list of 4 items shows "共4组". With no list the text is cleared, so a
                    // recycled row drops the old count.
                    holder.itemGroups.setText("共" + action.getWorkoutItem().size() + "组");
                } else {
                    holder.itemGroups.setText("");
                }
                //设置点击事件
                if (onClickListener != null) {
                    holder.itemDelete.setOnClickListener(onClickListener);
                }
                // Stores the position, boxed as an Integer, for the shared listener. It is set on
                // every bind because a recycled button still carries the previous row's tag.
                holder.itemDelete.setTag(position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (types != 1) {
                // If the item is neither type, this cast throws ClassCastException, which the
                // catch below prints, and the row keeps its recycled content.
                Workout workout = (Workout) obj;
                Glide
                        .with(mContext)
                        .load("http://img.server.example:3116/FTServer/service/training/workout_image/User/" + BitmapUtil.getPictureFileName(workout.getPicture()))
                        .fitCenter()
                        .placeholder(R.drawable.common_list_divider)
                        .centerCrop()
                        .into(holder.itemImg);

                holder.itemName.setText(workout.getName() + "");
                holder.itemInfo.setText(workout.getTrainingType());
                if (workout.getExercises() != null && workout.getExercises().size() > 0)
                    holder.itemGroups.setText("共" + workout.getExercises().size() + "个动作");
                else
                    holder.itemGroups.setText("共0个动作");
                if (onClickListener != null) {
                    holder.itemDelete.setOnClickListener(onClickListener);
                }
                holder.itemDelete.setTag(position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    class ViewHolder {
        @Bind(R.id.item_new_add_action_img)
        ImageView itemImg;

        @Bind(R.id.item_new_add_actionname)
        TextView itemName;

        @Bind(R.id.item_new_add_action_info)
        TextView itemInfo;

        @Bind(R.id.item_new_add_action_time)
        TextView itemTime;

        @Bind(R.id.item_new_add_action_groups)
        TextView itemGroups;

        @Bind(R.id.item_new_add_action_drag)
        TextView itemDrag;

        @Bind(R.id.item_new_add_action_delete)
        Button itemDelete;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
