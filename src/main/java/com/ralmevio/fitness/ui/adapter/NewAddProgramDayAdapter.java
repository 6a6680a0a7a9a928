/*
 * Lists the days of a program being built, numbering each day from its position. Each row shows
 * either the day's exercise pictures or a rest label. getView reuses the recycled row and its
 * tagged ViewHolder, then decides for each day. A day with at least one ProgramDayItem gets a grid
 * of all its exercises, and a day with none is shown as rest. Delete buttons carry their row
 * position as a tag and share the listener from setOnClickListener.
 */
package com.ralmevio.fitness.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralmevio.fitness.R;
import com.ralmevio.fitness.bean.base.ProgramDay;
import com.ralmevio.fitness.bean.base.ProgramDayItem;
import com.ralmevio.fitness.widget.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

public class NewAddProgramDayAdapter extends BaseAdapter {
    private List<ProgramDay> mLists;
    private Context mContext;
    private View.OnClickListener onClickListener;

    public NewAddProgramDayAdapter(List<ProgramDay> mLists, Context mContext) {
        this.mLists = mLists;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
        int ret = 0;
        if (mLists != null) {
            ret = mLists.size();
        }
        return ret;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        View ret;
        if (convertView != null) {
            ret = convertView;
        } else {
            ret = LayoutInflater.from(mContext).inflate(R.layout.item_new_program_day_item, parent, false);
        }

        ViewHolder holder = (ViewHolder) ret.getTag();
        if (holder == null) {
            holder = new ViewHolder(ret);
            ret.setTag(holder);
        }
        ProgramDay data = mLists.get(position);
        // The number comes from position, not from the ProgramDay. Position 0 reads Day 1, and
        // once the list is redrawn after a deletion, the days that follow are renumbered.
        holder.itemDayNumber.setText("Day " + (position + 1));

        // A null listener leaves any earlier listener on a recycled button in place. The tag below
        // is set either way, so the listener always reads the current position.
        if (onClickListener != null) {
            holder.itemDelete.setOnClickListener(onClickListener);
        }
        holder.itemDelete.setTag(position);


        // A null item list and an empty one both count as a rest day.
        if (data.getProgramDayItem()!=null&&data.getProgramDayItem().size() > 0) {
            holder.itemPics.setVisibility(View.VISIBLE);
            holder.itemRest.setVisibility(View.GONE);

            // Exercises from every item of the day are joined into one list, in item order. A day
            // whose items hold 2 and 3 exercises shows 5 pictures.
            List<Object> picUrls = new ArrayList<>();
            for (int i = 0; i < data.getProgramDayItem().size(); i++) {
                ProgramDayItem dayItem = data.getProgramDayItem().get(i);
                picUrls.addAll(dayItem.getExercises());
            }
            if (picUrls != null && picUrls.size() > 0) {
                // A new picture adapter is built on each bind and replaces whatever the recycled
                // grid held. A day whose items contain no exercises gets a null adapter, which
                // leaves the grid empty.
                NewProgramDayPicAdapter adapter = new NewProgramDayPicAdapter(picUrls, mContext);
                holder.itemPics.setAdapter(adapter);
            } else {
                holder.itemPics.setAdapter(null);
            }
        } else {
            holder.itemPics.setVisibility(View.GONE);
            holder.itemRest.setVisibility(View.VISIBLE);
        }
        return ret;
    }

    class ViewHolder {
        @Bind(R.id.item_add_program_day_number)
        TextView itemDayNumber;
        @Bind(R.id.item_add_program_day_rest)
        TextView itemRest;
        @Bind(R.id.item_add_program_day_delete)
        TextView itemDelete;
        @Bind(R.id.item_add_program_day_pics)
        NoScrollGridView itemPics;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
