/*
 * Lists statement strings one per row, prefixing each with its 1-based number.
 */
package com.ralmevio.fitness.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralmevio.fitness.R;

/**
 * 法律声明: 每条声明一行, 前面加序号
 */
public class LawStatementAdapter extends BaseAdapter {

    private String[] mInfos;
    private Context mContext;

    public LawStatementAdapter(String[] infos, Context context) {
        this.mInfos = infos;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        // A null array gives an empty list.
        return mInfos == null ? 0 : mInfos.length;
    }

    @Override
    public Object getItem(int position) {
        return mInfos[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // A row is inflated only when no recycled row is offered; its text is rewritten on
            // every bind.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_law_statement, parent, false);
        }
        TextView text = (TextView) view.findViewById(R.id.item_law_statement_text);
        // Positions start at 0, so ["A","B"] shows as "1. A" and "2. B".
        text.setText((position + 1) + ". " + mInfos[position]);
        return view;
    }
}
