/*
 * Adapter that shows Workout items in item_recommend_view rows. It fills name, difficulty, type,
 * duration in minutes, move count and copy count. The picture comes from the unpacked zip cache
 * when FileUtil finds it, and from a remote service otherwise. Rows are recycled through a
 * ButterKnife-bound ViewHolder stored as the row's tag.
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
import com.ralmevio.fitness.app.L;
import com.ralmevio.fitness.bean.base.Workout;
import com.ralmevio.fitness.constans.Constants;
import com.ralmevio.library.utils.FileUtil;
import com.ralmevio.library.utils.StringUtils;

public class RecommendListAda extends ArrayAdapter<Workout> {
    /**
     * Needed by the inflater and by Glide.with in getView.
     */
    private Context mContext;

    public RecommendListAda(Context context) {
        super(context, R.layout.item_recommend_view);
        mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The item can be null; the guard below then leaves the row untouched.
        final Workout data = getItem(position);
        ViewHolder holder;
        if (convertView == null) {
            // Inflated with a null root, so the root's layout parameters are dropped. The holder
            // is cached in the tag for reuse.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_recommend_view, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // With a null item the recycled row keeps whatever it showed before.
        if (data != null) {
            // An empty value, as StringUtils.isEmpty judges it, becomes "", which clears old text
            // from a reused row.
            holder.mName.setText(StringUtils.isEmpty(data.getName()) ? "" : data.getName());
            holder.mDifficulty.setText(StringUtils.isEmpty(data.getTrainDifficulty()) ? "" : data.getTrainDifficulty());
            holder.mType.setText(StringUtils.isEmpty(data.getTrainingType()) ? "" : data.getTrainingType());
            // Empty training time leaves the field "". A non-empty value is written here only to
            // be overwritten by the minutes text below.
            holder.mTime.setText(StringUtils.isEmpty(data.getTrainingTime()) ? "" : data.getTrainingTime() + "");
            // The action field counts moves, e.g. a group total of 8 gives "8个动作".
            holder.mAction.setText(data.getGroupTotal() + "个动作");
            // Copy count is shown as is, e.g. 5 gives "5人 使用".
            holder.mUse.setText(data.getCopyTimes() + "人 使用");
            // Training time is divided by 60 and shown as minutes, rounded to the nearest minute,
            // so "750" gives 13 ("约13分钟") and "59" gives "约1分钟". A
            // non-numeric value throws NumberFormatException. This text replaces the raw value set
            // just above.
            if (!StringUtils.isEmpty(data.getTrainingTime()))
                holder.mTime.setText("约" + Math.round(Integer.parseInt(data.getTrainingTime()) / 60.0) + "分钟");
            L.d("pictureworkout", data.getPicture());
            // The check path is fixed and relative, while the load path starts with
            // Constants.ZIP_CACHE_PATH. Both end in Workout<ID>/Picture/<picture>.
            if (FileUtil.checkFileExists("/gp2p/upzip/Workout" + data.getWorkoutID() + "/Picture/" + data.getPicture())) {
                Glide.with(mContext)
                        .load(Constants.ZIP_CACHE_PATH + "/Workout" + data.getWorkoutID() + "/Picture/" + data.getPicture())
                        .fitCenter()
                        .placeholder(R.drawable.common_list_divider)
                        .centerCrop()
                        .into(holder.mImg);
            } else {
                // The fallback is a remote workout_image address under User, unlike
                // RecommendWorkoutAdapter, which uses System. The picture name is appended as is.
                Glide.with(mContext)
                        .load("http://img.service-host.example:3116/FTServer/service/training/workout_image/User/"
                                + data.getPicture())
                        .fitCenter()
                        .placeholder(R.drawable.common_list_divider)
                        .centerCrop()
                        .into(holder.mImg);
            }
        }
        return convertView;
    }

    /**
     * Static holder with package-visible fields for the ButterKnife binder to assign.
     */
    static class ViewHolder {

        @Bind(R.id.item_recommend_img)
        ImageView mImg;
        @Bind(R.id.item_recommend_name)
        TextView mName;
        @Bind(R.id.item_recommend_difficulty)
        TextView mDifficulty;
        @Bind(R.id.item_recommend_type)
        TextView mType;
        @Bind(R.id.item_recommend_time)
        TextView mTime;
        @Bind(R.id.item_recommend_action)
        TextView mAction;
        @Bind(R.id.item_recommend_use)
        TextView mUse;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
