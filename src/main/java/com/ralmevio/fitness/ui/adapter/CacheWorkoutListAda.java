/*
 * Shows cached workouts as list rows, one per Workout held by the ArrayAdapter. getView reuses or
 * inflates a row and reads its holder from the tag. It writes the workout's text fields and a
 * rounded time estimate, then has Glide load the workout picture from a remote image service.
 */
package com.ralmevio.fitness.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ralmevio.fitness.R;
import com.ralmevio.fitness.bean.base.Workout;
import com.ralmevio.fitness.utils.BitmapUtil;
import com.ralmevio.library.utils.StringUtils;

public class CacheWorkoutListAda extends ArrayAdapter<Workout> {
	private Context mContext;

	public CacheWorkoutListAda(Context context) {
		// Rows come from getView, which inflates item_cache_workout, so this resource id is not
		// what the rows display.
		super(context, R.layout.item_recommend_view);

		mContext = context;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Workout itemData = getItem(position);
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_cache_workout, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// A null item leaves the row as inflated or recycled, including its previous text and
		// image.
		if (itemData != null) {
			// An empty name, difficulty or type is skipped, so that view keeps whatever text it
			// already had.
			if (!StringUtils.isEmpty(itemData.getName())) {
				viewHolder.mName.setText(itemData.getName());
			}
			if (!StringUtils.isEmpty(itemData.getTrainDifficulty())) {
				viewHolder.mDifficulty.setText(itemData.getTrainDifficulty());
			}
			if (!StringUtils.isEmpty(itemData.getTrainingType())) {
				viewHolder.mType.setText(itemData.getTrainingType());
			}
			// Concatenating with "" turns the value into text, so a null save date shows as null.
			viewHolder.mSaveTime.setText("" + itemData.getSaveDate());
			// The counts get a label and an asterisk prefix; for example, 12 exercises give 动作*12.
			viewHolder.mAction.setText("动作*" + itemData.getExerciseTotal());
			viewHolder.mGroup.setText("组*" + itemData.getGroupTotal());
			if (!StringUtils.isEmpty(itemData.getTrainingTime())) {
				// Seconds are rounded to the nearest minute: "150" gives 150 / 60.0 = 2.5, shown as
				// "约3分钟". A non-numeric value throws NumberFormatException.
				viewHolder.mAbouttime.setText("约" + Math.round((Integer.parseInt(itemData.getTrainingTime()) / 60.0)) + "分钟");
			}
			// The image always comes from the remote workout image service, named by BitmapUtil's
			// file name for the picture field, and the divider drawable shows while it loads.
			Glide.with(mContext)
					.load("http://img.trainhub.example:3116/FTServer/service/training/workout_image/User/"
							+ BitmapUtil.getPictureFileName(itemData.getPicture()))
					.fitCenter()
					.placeholder(R.drawable.common_list_divider).centerCrop().into(viewHolder.mImage);
		}

		return convertView;
	}

	/**
	 * Static, so it holds no adapter reference; the generated ViewBinder fills these fields.
	 */
	static class ViewHolder {
		@Bind(R.id.item_train_group_layout_img) ImageView mImage;
		@Bind(R.id.item_train_group_name) TextView mName;
		@Bind(R.id.item_train_group_savetime) TextView mSaveTime;
		@Bind(R.id.item_train_group_difficulty) TextView mDifficulty;
		@Bind(R.id.item_train_group_type) TextView mType;
		@Bind(R.id.item_train_group_abouttime) TextView mAbouttime;
		@Bind(R.id.item_train_group_action) TextView mAction;
		@Bind(R.id.item_train_group_group) TextView mGroup;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
