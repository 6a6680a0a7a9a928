/*
 * Lists the actions of a workout being built. Each row shows the name, training type and body
 * part, set count, total time, a picture and a delete button. getView reuses a recycled row and
 * its tagged ViewHolder, then fills every view from the Action at that position. The delete button
 * carries its row position as a tag and uses the listener from setOnClickListener. The time comes
 * from CalculateUtil.getActionTime.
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
import com.ralmevio.fitness.utils.CalculateUtil;

import java.util.List;

public class NewAddWorkoutActionAdapter extends BaseAdapter {
    private List<Action> mActions;
    private Context mContext;
    private View.OnClickListener onClickListener;

    public NewAddWorkoutActionAdapter(List<Action> actions, Context context) {
        this.mActions = actions;
        this.mContext = context;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public int getCount() {
        int ret = 0;
        if (mActions != null) {
            ret = mActions.size();
        }
        return ret;
    }

    @Override
    public Object getItem(int position) {
        return mActions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View ret;
        if (convertView != null) {
            ret = convertView;
        } else {
            ret = LayoutInflater.from(mContext).inflate(R.layout.item_new_add_action, parent, false);
        }
        // The holder is created and tagged only on a row's first use. Later binds reuse it.
        ViewHolder holder = (ViewHolder) ret.getTag();
        if (holder == null) {
            holder = new ViewHolder(ret);
            ret.setTag(holder);
        }

        Action action = mActions.get(position);
        // Concatenating with a string turns a null name, type or body part into the text null
        // rather than throwing.
        holder.itemName.setText(""+action.getName());
        holder.itemInfo.setText(action.getTrainingType() + " / " + action.getBodyPart());
        // With no workout items, the set count text is cleared.
        if (action.getWorkoutItem() != null) {
            // The count is the number of workout items, so three items give 共3组.
            holder.itemGroups.setText("共" + action.getWorkoutItem().size() + "组");
        } else {
            holder.itemGroups.setText("");
        }

        try {
            // The result is split by 60 into minutes and remaining seconds, so 125 becomes 2分5秒.
            // Any exception is printed, and the row is still returned.
            int actionTime = CalculateUtil.getActionTime(action);
            holder.itemTime.setText(actionTime/60+"分"+actionTime%60+"秒");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A null listener leaves any earlier listener on a recycled button. The position tag is
        // refreshed on every bind either way.
        if (onClickListener != null) {
            holder.itemDelete.setOnClickListener(onClickListener);
        }
        holder.itemDelete.setTag(position);

        // Each bind starts a new Glide load from the fixed exercise image path plus the action's
        // picture name. The placeholder shows until the load finishes.
        Glide.with(mContext).load("http://img.app-host.example:3116/FTServer/service/exercise/exercise_image/"+action.getPicture())
                .fitCenter().placeholder(R.drawable.common_list_divider).centerCrop().into(holder.itemImg);

        return ret;
    }

    class ViewHolder {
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
        @Bind(R.id.item_new_add_action_img)
        ImageView itemImg;
        @Bind(R.id.item_new_add_action_delete)
        Button itemDelete;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
