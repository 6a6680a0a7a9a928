/*
 * Lists Program and Workout records for syncing, one row per item, showing the name, the save
 * date, a status label, a checkbox and a progress bar. getView reads the item's progress and
 * synced flags, which hold the strings "0" or "1", and puts the row into one of three states: not
 * synced, syncing or synced. One click listener supplied by the caller is attached to every row's
 * checkbox. The checkbox's tag tells that listener which kind of item was clicked and at which
 * position.
 */
package com.ralmevio.fitness.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralmevio.fitness.R;
import com.ralmevio.fitness.bean.base.Program;
import com.ralmevio.fitness.bean.base.Workout;

import java.util.List;

public class SyncDataAdapter extends BaseAdapter {

    private List<Object> mLists;
    private Context mContext;
    /**
     * Shared by all rows and attached during getView, so rows built before it is set carry the
     * previous value.
     */
    private View.OnClickListener mOnClickListener;

    public SyncDataAdapter(List<Object> mLists, Context mContext) {
        this.mLists = mLists;
        this.mContext = mContext;
    }

    public void setmOnClickListener(View.OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    @Override
    public int getCount() {
        int ret = 0;
        if (mLists != null) {
            ret = mLists.size();
        }
        return ret;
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
        View ret;
        if (convertView != null) {
            ret = convertView;
        } else {
            ret = LayoutInflater.from(mContext).inflate(R.layout.item_sync_item, parent, false);
        }

        // The holder is stored as the view's tag, so ButterKnife binding runs only when a row view
        // is first inflated.
        ViewHolder holder = (ViewHolder) ret.getTag();

        if (holder == null) {
            holder = new ViewHolder(ret);
            ret.setTag(holder);
        }

        Program program = null;
        Workout workout = null;

        Object obj = mLists.get(position);
        if (obj instanceof Program) {
            program = (Program) obj;
        } else if (obj instanceof Workout) {
            workout = (Workout) obj;
        }

        // Both branches apply the same three status rules; only the source type differs.
        if (program == null) {
            if (workout.getName() != null) {
                holder.itemName.setText(workout.getName());
            }
            if (workout.getSaveDate() != null) {
                holder.itemTime.setText(workout.getSaveDate());
            }
            // Not in progress and not synced: the checkbox is ticked and enabled so it can be
            // chosen, the label reads "未同步" (not synced) in light blue, and the progress bar is
            // hidden.
            if (workout.getIsProgress().equals("0") && workout.getIsSynced().equals("0")) {
                holder.itemDown.setChecked(true);
                holder.itemDown.setEnabled(true);
                holder.itemStatus.setTextColor(mContext.getResources().getColor(R.color.androidLlightblue));
                holder.itemStatus.setText("未同步");
                holder.itemProgress.setVisibility(View.GONE);
            } else if (workout.getIsProgress().equals("1")) {
                holder.itemDown.setEnabled(false);
                holder.itemDown.setChecked(false);
                holder.itemStatus.setTextColor(mContext.getResources().getColor(R.color.androidLlightblue));
                holder.itemStatus.setText("同步中");
                holder.itemProgress.setVisibility(View.VISIBLE);
            } else if (workout.getIsProgress().equals("0") && workout.getIsSynced().equals("1")) {
                holder.itemStatus.setTextColor(mContext.getResources().getColor(R.color.gray));
                holder.itemDown.setEnabled(false);
                holder.itemDown.setChecked(false);
                holder.itemStatus.setText("同步完成");
                holder.itemProgress.setVisibility(View.GONE);
            }
        } else {
            if (program.getName() != null) {
                holder.itemName.setText(program.getName());
            }
            if (program.getSaveDate() != null) {
                holder.itemTime.setText(program.getSaveDate());
            }
            if (program.getIsProgress().equals("0") && program.getIsSynced().equals("0")) {
                holder.itemDown.setChecked(true);
                holder.itemDown.setEnabled(true);
                holder.itemStatus.setTextColor(mContext.getResources().getColor(R.color.androidLlightblue));
                holder.itemStatus.setText("未同步");
                holder.itemProgress.setVisibility(View.GONE);
            } else if (program.getIsProgress().equals("1")) {
                holder.itemDown.setEnabled(false);
                holder.itemDown.setChecked(false);
                holder.itemStatus.setTextColor(mContext.getResources().getColor(R.color.androidLlightblue));
                holder.itemStatus.setText("同步中");
                holder.itemProgress.setVisibility(View.VISIBLE);
            } else if (program.getIsProgress().equals("0") && program.getIsSynced().equals("1")) {
                holder.itemStatus.setTextColor(mContext.getResources().getColor(R.color.gray));
                holder.itemStatus.setText("同步完成");
                holder.itemDown.setEnabled(false);
                holder.itemDown.setChecked(false);
                holder.itemProgress.setVisibility(View.GONE);
            }
        }

        // Set again on every bind because the row view may have been recycled from another
        // position.
        holder.itemDown.setOnClickListener(mOnClickListener);
        // The tag encodes kind and position, for example "program3" for a Program at position 3,
        // so the shared listener can locate the item.
        if (program == null) {
            holder.itemDown.setTag("workout" + position);
        } else {
            holder.itemDown.setTag("program" + position);
        }

        return ret;
    }

    /**
     * Its fields are filled by ButterKnife.bind through the matching ViewBinder class, which
     * assigns them directly, so they cannot be private.
     */
    public class ViewHolder {
        @Bind(R.id.item_sync_itemname)
        TextView itemName;
        @Bind(R.id.item_sync_itemtime)
        TextView itemTime;
        @Bind(R.id.item_sync_actiontext)
        TextView itemStatus;
        @Bind(R.id.item_sync_actiondown)
        CheckBox itemDown;
        @Bind(R.id.item_sync_progress)
        public ProgressBar itemProgress;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
