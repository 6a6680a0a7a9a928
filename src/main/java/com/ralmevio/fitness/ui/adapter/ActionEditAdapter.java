/*
 * Turns a list of Action records into workout list rows, each showing the action's name,
 * equipment, number of sets, image and total duration. getView reuses recycled row views through a
 * ViewHolder kept in the view's tag. Every field is either filled from the data or cleared, so a
 * recycled row never keeps values from the action it showed before.
 */
package com.ralmevio.fitness.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ralmevio.fitness.R;
import com.ralmevio.fitness.app.L;
import com.ralmevio.fitness.bean.base.Action;
import com.ralmevio.fitness.bean.base.WorkoutItem;
import com.ralmevio.library.utils.StringUtils;

import java.util.List;

public class ActionEditAdapter extends BaseAdapter {

	//数据
	private List<Action> actionList;
	//上下文引用
	private Context mContext;

	public ActionEditAdapter(Context ctx, List<Action> actionList)
	{
		this.mContext = ctx;
		this.actionList = actionList;
	}


	/**
	 * A null list counts as empty, so the list shows no rows instead of failing.
	 */
	@Override
	public int getCount() {
		int count = 0;
		if(actionList!=null){
			count = actionList.size();
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		return actionList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable across changes to the list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Action itemData = actionList.get(position);
		L.d("actionview",itemData.getName());
		ViewHolder mHolder;
		// A new row is inflated and bound only when there is no recycled view; otherwise the
		// holder stored in its tag is reused.
		if(convertView == null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_workout_list, null);
			mHolder = new ViewHolder(convertView);
			convertView.setTag(mHolder);
		}else{
			mHolder = (ViewHolder)convertView.getTag();
		}

		if(itemData != null){
			// Name, equipment, set count and image are set only when the data has a value;
			// otherwise the row's view is cleared.
			if(!StringUtils.isEmpty(itemData.getName())){
				mHolder.mNameTxt.setText(itemData.getName());
			}else{
				mHolder.mNameTxt.setText("");
			}
			if(!StringUtils.isEmpty(itemData.getEquipment())){
				mHolder.mTypeTxt.setText(itemData.getEquipment());
			}else{
				mHolder.mTypeTxt.setText("");
			}

			if(itemData.getWorkoutItem()!=null&&itemData.getWorkoutItem().size()>0){
				mHolder.mGroupTxt.setText(itemData.getWorkoutItem().size()+"组");
			}else{
				mHolder.mGroupTxt.setText("");
			}

			if(!StringUtils.isEmpty(itemData.getPicture())){
				// The file name from the data is appended to a fixed image service path; the
				// divider drawable shows while the image loads.
				Glide.with(mContext).load("http://img.service.example:3116/FTServer/service/exercise/exercise_image/" + itemData.getPicture()).fitCenter().placeholder(R.drawable.common_list_divider).centerCrop().into(mHolder.mWorkoutImage);
			}else{
				// Clearing cancels any load still pending for a recycled view, so an earlier row's
				// image cannot arrive after the drawable is reset.
				Glide.clear(mHolder.mWorkoutImage);
				mHolder.mWorkoutImage.setImageDrawable(null);
			}

			// total duration: group time plus rest time of every set, in seconds
			int second = 0;

			if(itemData.getWorkoutItem()!=null&&itemData.getWorkoutItem().size()>0){
				for(int i=0;i<itemData.getWorkoutItem().size();i++){
					second += ((WorkoutItem) itemData.getWorkoutItem().get(i)).getGroupTime();
					second += ((WorkoutItem) itemData.getWorkoutItem().get(i)).getRestTime();
				}
			}

			// For example, sets whose group and rest times add up to 125 seconds are shown as
			// 2分5秒; an action with no sets shows 0分0秒.
			mHolder.mTimeTxt.setText(second/60+"分"+second%60+"秒");
		}
		return convertView;
	}

	static class ViewHolder {
		@Bind(R.id.workout_list_item_img)
		ImageView mWorkoutImage;
		@Bind(R.id.workout_list_item_type)
		TextView mTypeTxt;
		@Bind(R.id.workout_list_item_name)
		TextView mNameTxt;
		@Bind(R.id.workout_list_item_time)
		TextView mTimeTxt;
		@Bind(R.id.workout_list_item_group_text)
		TextView mGroupTxt;
		@Bind(R.id.workout_list_item_group)
		LinearLayout mGroupLayout;
		@Bind(R.id.workout_list_item_layout)
		LinearLayout mItemLayout;
		@Bind(R.id.workout_list_item_notepad)
		LinearLayout mNotePad;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
