/*
 * Lists Program entries held in ArrayAdapter's own list, each row showing a short end date and the
 * program name. Rows inflate item_his_view and keep their ButterKnife holder in the view tag for
 * reuse.
 */
package com.ralmevio.fitness.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralmevio.fitness.R;
import com.ralmevio.fitness.bean.base.Program;

public class HisListAda extends ArrayAdapter<Program> {

    private Context mContext;

    public HisListAda(Context mContext) {
        super(mContext, R.layout.item_his_view);
        this.mContext = mContext;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The end date must be non-null and at least ten characters long, laid out like
        // yyyy-MM-dd, since characters 5 to 9 are shown; for yyyy-MM-dd that is "MM-dd". A shorter
        // string throws.
        Program itemData = getItem(position);
        ViewHolder viewHolder;

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_his_view, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Show the month and day part of the end date
        viewHolder.itemHisSavedate.setText(itemData.getEndDate().substring(5, 10));
        viewHolder.itemHisName.setText(itemData.getName());

        return convertView;
    }


    static class ViewHolder {
        @Bind(R.id.item_his_savedate)
        TextView itemHisSavedate;
        @Bind(R.id.item_his_name)
        TextView itemHisName;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
