/*
 * Shows a list of Program entries, one row each with the program's name and completion state.
 * getView reuses recycled rows and caches their child views in a ViewHolder stored as the row's
 * tag. It then writes the name and maps the status code to a label and an icon. A null list counts
 * as empty.
 */
package com.ralmevio.fitness.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralmevio.fitness.R;
import com.ralmevio.fitness.bean.base.Program;

import java.util.List;

public class ProgramHistoryAdapter extends BaseAdapter {

    private List<Program> mPrograms;
    private Context context;

    /**
     * Stores the caller's list itself, so getCount and getView always read its current contents.
     */
    public ProgramHistoryAdapter(List<Program> mPrograms, Context context) {
        this.mPrograms = mPrograms;
        this.context = context;
    }

    @Override
    public int getCount() {
        int ret = 0;
        if (mPrograms != null) {
            ret = mPrograms.size();
        }
        return ret;
    }

    @Override
    public Object getItem(int position) {
        return mPrograms.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View ret = null;
        if (convertView != null) {
            ret = convertView;
        } else {
            // Inflated against parent for layout params but not attached, because the list
            // attaches the returned view itself.
            ret = LayoutInflater.from(context).inflate(R.layout.item_programm, parent, false);
        }
        // A recycled row already carries its holder in the tag, while a newly inflated row has
        // none. The findViewById lookups below therefore run once per inflated view.
        ViewHolder holder = (ViewHolder) ret.getTag();
        Program program = mPrograms.get(position);
        if (holder == null) {
            holder = new ViewHolder();
            holder.proName = (TextView) ret.findViewById(R.id.item_program_name);
            holder.proDay = (TextView) ret.findViewById(R.id.item_program_day);
            holder.proStatus = (TextView) ret.findViewById(R.id.item_program_status);
            holder.proImg = (ImageView) ret.findViewById(R.id.item_program_statusimg);
            ret.setTag(holder);
        }
        // Prefixing "" makes a null name display as the text null instead of throwing.
        holder.proName.setText("" + program.getName());

        // Status "1" shows the finished label and icon. "0" and any other value both show the
        // unfinished label and icon, so an unknown code reads as unfinished.
        if (program.getStatus().equals("1")) {
            holder.proStatus.setText("已完成");
            holder.proImg.setImageResource(R.mipmap.schedule_finish_2_icon);
        } else if (program.getStatus().equals("0")) {
            holder.proStatus.setText("未完成");
            holder.proImg.setImageResource(R.mipmap.schedule_undone_icon);
        } else {
            holder.proStatus.setText("未完成");
            holder.proImg.setImageResource(R.mipmap.schedule_undone_icon);
        }
        return ret;
    }

    /**
     * Cached child views of one program row, filled once when the row is first inflated and then
     * reused from its tag.
     */
    class ViewHolder {
        TextView proName;
        TextView proDay;
        TextView proStatus;
        ImageView proImg;
    }

}
