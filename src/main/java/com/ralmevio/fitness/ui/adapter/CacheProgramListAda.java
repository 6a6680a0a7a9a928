/*
 * Shows cached training programs in a list, one row per Program held by the ArrayAdapter. getView
 * reuses or inflates a row and takes its holder from the tag. It writes the name, save date,
 * difficulty, day count, target and type. Glide then loads the program picture from a local cache
 * directory when the file check passes, and otherwise from a remote image service.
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
import com.ralmevio.fitness.bean.base.Program;
import com.ralmevio.fitness.constans.Constants;
import com.ralmevio.fitness.utils.BitmapUtil;
import com.ralmevio.library.utils.FileUtil;

public class CacheProgramListAda extends ArrayAdapter<Program> {
	private Context mContext;

	public CacheProgramListAda(Context context) {
		// The resource id goes to ArrayAdapter, but rows come from getView, which inflates
		// item_cache_program itself.
		super(context, R.layout.item_cache_program);

		mContext = context;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Program itemData = getItem(position);
		ViewHolder viewHolder = null;
		if (convertView == null) {
			// Inflated with a null parent, so the root's layout width and height attributes from
			// the XML are not applied against the list.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_cache_program, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.mName.setText(itemData.getName());
		viewHolder.mSavetime.setText(itemData.getSaveDate());
		// The difficulty text gets the suffix 难度 appended.
		viewHolder.mDifficulty.setText(itemData.getTrainDifficulty() + "难度");

		// A null day list shows 0天; otherwise the number of program days is shown, so a list of 5
		// entries gives 5天.
		if (itemData.getProgramDay() == null) {
			viewHolder.mTime.setText("0天");
		} else {
			viewHolder.mTime.setText(itemData.getProgramDay().size() + "天");
		}

		viewHolder.mType.setText(itemData.getTrainingTarget());
		viewHolder.mTanringType.setText(itemData.getTrainingType());

		// The existence check uses this path, built from the program id and the file name that
		// BitmapUtil derives from the picture field.
		String path = "/gp2p/upzip/Program" + itemData.getProgramID() + "/Picture/"
				+ BitmapUtil.getPictureFileName(itemData.getPicture());
		if (FileUtil.checkFileExists(path)) {
			// When the check passes, the image is read from Constants.ZIP_CACHE_PATH with the same
			// Program<id>/Picture/<name> tail, and the divider drawable shows while it loads.
			Glide.with(mContext)
					.load(Constants.ZIP_CACHE_PATH + "/Program" + itemData.getProgramID() + "/Picture/" + BitmapUtil.getPictureFileName(itemData.getPicture())).fitCenter()
					.placeholder(R.drawable.common_list_divider).centerCrop().into(viewHolder.mImg);
		} else {
			// Otherwise, the same file name is fetched from the remote program image service.
			Glide.with(mContext)
					.load("http://img.trainhub.example:3116/FTServer/service/training/program_image/User/"
							+ BitmapUtil.getPictureFileName(itemData.getPicture())).fitCenter()
					.centerCrop().placeholder(R.drawable.common_list_divider).into(viewHolder.mImg);
		}

		return convertView;
	}

	/**
	 * Static, so it holds no reference to the adapter; the generated ViewBinder fills these fields
	 * from the ids in the annotations.
	 */
	static class ViewHolder {
		@Bind(R.id.item_train_group_layout_img) ImageView mImg;
		@Bind(R.id.item_train_group_name) TextView mName;
		@Bind(R.id.item_train_group_savetime) TextView mSavetime;
		@Bind(R.id.item_train_group_difficulty) TextView mDifficulty;
		@Bind(R.id.item_train_group_time) TextView mTime;
		@Bind(R.id.item_train_group_type) TextView mType;
		@Bind(R.id.item_train_group_tanringtype) TextView mTanringType;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
