/*
 * Shows a grid of toggleable text options. A states map is shared with the caller, keyed by the
 * item's position as a string. That map is read on each bind and written on each tap, so the
 * caller sees selections without any callback. Subclasses change only the label, through getName.
 */
package com.ralmevio.fitness.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralmevio.fitness.R;
import com.ralmevio.fitness.bean.base.Classify;

import java.util.HashMap;
import java.util.List;

/**
 * 筛选页一行里的选项格子(训练目标). 点击切换选中, 选中状态以 "下标"->true/false 记在传入的 map 里,
 * 由 ClassifyAct 读取
 */
public class ClassfyGridAda extends BaseAdapter {

    protected Context mContext;
    /**
     * The element type is left open; getName decides what each item is cast to.
     */
    protected List<?> mData;
    /**
     * Keys are positions as strings, e.g. "2" -> true; a missing key counts as unchecked.
     */
    protected HashMap<String, Boolean> mStates;

    public ClassfyGridAda(Context context, List<?> data, HashMap<String, Boolean> states) {
        this.mContext = context;
        this.mData = data;
        this.mStates = states;
    }

    /**
     * 格子上显示的名称
     */
    protected String getName(int position) {
        // Default items are Classify.TrainingTarget; a list of any other type needs a subclass
        // that overrides this method.
        return ((Classify.TrainingTarget) mData.get(position)).getName();
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_classify_grid, parent, false);
        }
        final TextView text = (TextView) view.findViewById(R.id.item_classify_grid_text);
        text.setText(getName(position));
        // The state is reapplied on every bind because the view may have been recycled from
        // another position.
        showState(text, isChecked(position));
        // The listener is replaced on each bind and captures the current position, so a recycled
        // cell toggles the right key.
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The map is read instead of a local flag, so repeated taps and rebinds stay
                // consistent.
                boolean checked = !isChecked(position);
                mStates.put(String.valueOf(position), checked);
                showState(text, checked);
            }
        });
        return view;
    }

    private boolean isChecked(int position) {
        Boolean checked = mStates.get(String.valueOf(position));
        // A null-safe unboxing: an absent entry counts as false rather than throwing.
        return checked != null && checked;
    }

    private void showState(TextView text, boolean checked) {
        text.setBackgroundColor(checked ? Color.parseColor("#2E8BE6") : Color.parseColor("#EEEEEE"));
        text.setTextColor(checked ? Color.WHITE : Color.parseColor("#333333"));
    }
}
