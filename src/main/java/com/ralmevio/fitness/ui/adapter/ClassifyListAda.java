/*
 * Lists classify groups, each row a title over a four-column grid. getView keeps one state map per
 * row position in statesList and hands that same map to the grid adapter it builds. As a result,
 * whatever the grid adapter stores there outlives both that adapter and a recycled row view.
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
import com.ralmevio.fitness.bean.base.Classify;
import com.ralmevio.fitness.widget.NoScrollGridView;
import com.ralmevio.library.utils.TLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ClassifyListAda extends ArrayAdapter<Classify> {

	private Context mContext;
	private HashMap<String, Boolean> states = new HashMap<String, Boolean>();
	private List<HashMap<String, Boolean>> gridStates = new ArrayList<HashMap<String, Boolean>>();
	/**
	 * Keyed by position as a string, such as "2". Maps are only ever added, so they stay tied to
	 * positions rather than to items.
	 */
	private HashMap<String, HashMap<String, Boolean>> statesList = new HashMap<String, HashMap<String, Boolean>>();

	public ClassifyListAda(Context context) {
		super(context, R.layout.item_classify_view);
		mContext = context;
		// Logs the count, which is 0 here because this constructor gives ArrayAdapter no objects.
		TLog.e("ClassifyListAda", getCount() + "");

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		Classify itemData = getItem(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_classify_view, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.mTitle.setText(itemData.getName());
		// Set on every bind, since the row may be a recycled view.
		viewHolder.mGridView.setNumColumns(4);

		// This row's map is created on first bind, keyed by position as a string,
		// and kept so grid state survives when the row is drawn again.
		if (!statesList.containsKey(String.valueOf(position))) {
			statesList.put(String.valueOf(position), new HashMap<String, Boolean>());
		}

		// A new grid adapter is built on every bind, and it receives the position's map from
		// statesList.
		if (itemData.getExerciseTarget() != null) {
			ClassfyActionGridAda classfyActionGridAda = new ClassfyActionGridAda(mContext, itemData.getExerciseTarget(),
					statesList.get(String.valueOf(position)));
			viewHolder.mGridView.setAdapter(classfyActionGridAda);
		}
		// When both target lists are present, this adapter replaces the one set above, so the
		// training target grid is the one shown.
		if(itemData.getTrainingTarget() !=null){
			ClassfyGridAda classfyGridAda = new ClassfyGridAda(mContext, itemData.getTrainingTarget(), statesList.get(String.valueOf(position)));
			viewHolder.mGridView.setAdapter(classfyGridAda);
		}

		return convertView;
	}

	/**
	 * Static, so it holds no adapter reference; the generated ViewBinder fills both fields.
	 */
	static class ViewHolder {
		@Bind(R.id.item_classify_title) TextView mTitle;
		@Bind(R.id.item_classify_grid) NoScrollGridView mGridView;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
