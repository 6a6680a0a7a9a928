/*
 * Shows the sets of a workout being built, one row per WorkoutItem labelled "SET n", with rest
 * time, duration, weight and a total. One chosen row is highlighted. getView reuses recycled rows,
 * looks up the six views by id once per inflated row and caches them in the view tag.
 * setChoosenPosition decides which row gets the darker background.
 */
package com.ralmevio.fitness.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralmevio.fitness.R;
import com.ralmevio.fitness.bean.base.WorkoutItem;

import java.util.List;

public class AddWorkoutItemAdapter extends BaseAdapter {

    private List<WorkoutItem> mLists;
    private Context mContext;
    private View.OnClickListener onClickListener;
    /**
     * Defaults to 0, so the first row is highlighted until setChoosenPosition is called.
     */
    private int choosenPosition;

    public AddWorkoutItemAdapter(List<WorkoutItem> mLists, Context mContext) {
        this.mLists = mLists;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return mLists != null ? mLists.size() : 0;
    }

    /**
     * This only stores the index. Rows repaint when the list view redraws, for example after
     * notifyDataSetChanged.
     */
    public void setChoosenPosition(int position){
        this.choosenPosition = position;
    }

    @Override
    public Object getItem(int position) {
        return mLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;
        if (convertView != null) {
            view = convertView;
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_addworkout_item, parent, false);
        }

        // The holder is built and the six views are found only when the row has no holder in its
        // tag yet, which means only for a freshly inflated row.
        holder = (ViewHolder) view.getTag();
        if (holder == null) {
            holder = new ViewHolder();
            holder.mRestTime = (TextView) view.findViewById(R.id.item_addworkout_resttime);
            holder.mTimes = (TextView) view.findViewById(R.id.item_addworkout_times);
            holder.mTime = (TextView) view.findViewById(R.id.item_addworkout_time);
            holder.mWeight = (TextView) view.findViewById(R.id.item_addworkout_weight);
            holder.mSet = (TextView) view.findViewById(R.id.item_addworkout_set);
            holder.mChoosenOne = (LinearLayout) view.findViewById(R.id.item_addworkout_choosen);
            view.setTag(holder);
        }
        WorkoutItem item = mLists.get(position);
        if (item != null){
            // The number fields get fixed units. For example, a rest time of 30 shows "Rest:30s"
            // and a weight of 20 shows "20kg".
            if (!TextUtils.isEmpty(String.valueOf(item.getRestTime()))){
                holder.mRestTime.setText("Rest:"+(item.getRestTime()) +"s");
            }
            if (!TextUtils.isEmpty(String.valueOf(item.getGroupTime()))){
                holder.mTime.setText("Time:"+(item.getGroupTime()) + "s");
            }
            if (!TextUtils.isEmpty(String.valueOf(item.getWeight()))){
                holder.mWeight.setText(item.getWeight()+"kg");
            }

            if (!TextUtils.isEmpty(String.valueOf(item.getTimesTotal()))){
                holder.mTimes.setText((item.getTimesTotal()) + "s");
            }
            // The set label counts from 1, so position 0 shows "SET 1".
            holder.mSet.setText("SET "+(position+1));
        }
        // Both branches set a colour, so a recycled row loses any highlight it had for another
        // position.
        if (choosenPosition == position){
            holder.mChoosenOne.setBackgroundColor(Color.GRAY);
        }else {
            holder.mChoosenOne.setBackgroundColor(Color.LTGRAY);
        }

        return view;
    }

    /**
     * Holds the six views that getView looks up for one row.
     */
    private class ViewHolder {
        TextView mRestTime;
        TextView mTimes;
        TextView mTime;
        TextView mWeight;
        TextView mSet;
        LinearLayout mChoosenOne;
    }
}
