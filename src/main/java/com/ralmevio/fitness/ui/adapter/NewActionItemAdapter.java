/*
 * Renders each set of an exercise as a read-only row with set number, reps or duration, weight and
 * rest. A ViewHolder kept on the row's tag caches the four TextViews, and every bind rewrites all
 * four so recycled rows carry nothing over.
 */
package com.ralmevio.fitness.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralmevio.fitness.R;
import com.ralmevio.fitness.bean.base.WorkoutItem;

import java.util.List;

/**
 * 动作下的每一组(只读): 组号、次数或时间、重量、组间休息
 */
public class NewActionItemAdapter extends BaseAdapter {

    private List<WorkoutItem> mItems;
    private Context mContext;

    public NewActionItemAdapter(List<WorkoutItem> items, Context context) {
        this.mItems = items;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        // A null list gives no rows.
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_new_action_item, parent, false);
            holder = new ViewHolder();
            holder.mSet = (TextView) view.findViewById(R.id.item_new_action_item_set);
            holder.mTimes = (TextView) view.findViewById(R.id.item_new_action_item_times);
            holder.mWeight = (TextView) view.findViewById(R.id.item_new_action_item_weight);
            holder.mRest = (TextView) view.findViewById(R.id.item_new_action_item_rest);
            // Stored on the tag so a recycled row reuses its lookups.
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        WorkoutItem item = mItems.get(position);
        // Set numbers are 1-based: position 0 shows "第1组".
        holder.mSet.setText("第" + (position + 1) + "组");
        // 计次的动作显示次数, 计时的动作显示每组时间
        if (item.getTimesTotal() > 0) {
            // Any total above 0 counts as a rep-based set, e.g. 12 shows "12次".
            holder.mTimes.setText(item.getTimesTotal() + "次");
        } else {
            // A total of 0 or less falls through to the set's time, e.g. 30 shows "30秒".
            holder.mTimes.setText(item.getGroupTime() + "秒");
        }
        // Weight and rest are shown as stored, with units appended and no further formatting.
        holder.mWeight.setText(item.getWeight() + "kg");
        holder.mRest.setText("休息" + item.getRestTime() + "秒");
        return view;
    }

    private static class ViewHolder {
        TextView mSet;
        TextView mTimes;
        TextView mWeight;
        TextView mRest;
    }
}
