/*
 * Shows a list of Classify items. Each row is a title above a four-column grid, and the grid's
 * adapter depends on which target list the item carries. Every row owns a selection-state map in
 * gridStates, created in the constructor. That same map object is handed to the grid adapter each
 * time the row is bound, so selections made in a grid survive scrolling and can be read from
 * outside through gridStates.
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
import com.ralmevio.fitness.bean.base.Classify;
import com.ralmevio.fitness.widget.NoScrollGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ClassifyListAda2 extends BaseAdapter {

    // Selection state of each row's grid, one map per row
    public List<HashMap<String, Boolean>> gridStates = new ArrayList<>();

    private HashMap<String, HashMap<String, Boolean>> statesList = new HashMap<>();

    private Context mContext;
    private List<Classify> data;

    public ClassifyListAda2(Context mContext, List<Classify> data) {
        this.mContext = mContext;
        this.data = data;

        // One map is made for each item present now; if data grows later, gridStates.get in
        // getView throws for the new positions.
        for (int i = 0; i < data.size(); i++) {
            gridStates.add(new HashMap<String, Boolean>());
        }
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Classify itemData = (Classify) getItem(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_classify_view, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.mTitle.setText(itemData.getName());
        viewHolder.mGridView.setNumColumns(4);

        // statesList maps the position as text, for example "3", to gridStates.get(3); the get
        // calls below read back that same map.
        statesList.put(String.valueOf(position), gridStates.get(position));
        if (itemData.getExerciseTarget() != null) {
            ClassfyActionGridAda gridAda = new ClassfyActionGridAda(mContext, itemData.getExerciseTarget(), statesList.get(String.valueOf(position)));
            viewHolder.mGridView.setAdapter(gridAda);
        }
        // When an item has both target lists, this adapter is set last and replaces the
        // exercise-target adapter.
        if (itemData.getTrainingTarget() != null) {
            ClassfyGridAda gridAda = new ClassfyGridAda(mContext, itemData.getTrainingTarget(), statesList.get(String.valueOf(position)));
            viewHolder.mGridView.setAdapter(gridAda);
        }

        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.item_classify_title)
        TextView mTitle;
        @Bind(R.id.item_classify_grid)
        NoScrollGridView mGridView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
