/*
 * BaseAdapter that shows a caller-supplied list of Workout items in item_recommend_view rows.
 * getCount, getItem and getView all read the same list, so changes to it only appear once the
 * caller has the list redrawn. getView recycles rows through a ButterKnife-bound holder in the
 * view's tag. It fills text with empty fallbacks and converts seconds to minutes. It loads the
 * picture from the zip cache or a remote service.
 */
package com.ralmevio.fitness.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ralmevio.fitness.R;
import com.ralmevio.fitness.bean.base.Workout;
import com.ralmevio.fitness.constans.Constants;
import com.ralmevio.library.utils.FileUtil;
import com.ralmevio.library.utils.StringUtils;

import java.util.List;

public class RecommendWorkoutAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * The list is stored by reference, not copied. A null list gives a count of 0.
     */
    private List<Workout> mWorkout;

    public RecommendWorkoutAdapter(Context context, List<Workout> list) {
        mContext = context;
        mWorkout = list;
    }

    @Override
    public int getCount() {
        // Null-safe, so a null list shows an empty view.
        return mWorkout != null ? mWorkout.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Not null-guarded. It is only valid for positions below getCount(), which excludes the
        // null-list case.
        return mWorkout.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        final Workout data = mWorkout.get(position);

        if (convertView != null) {
            view = convertView;
        } else {
            // Unlike the ArrayAdapter-based adapters, this passes parent with attachToRoot false.
            // The row keeps its root layout parameters without being added to parent.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_recommend_view, parent, false);
        }
        // The holder is looked up on the view itself. A recycled view without a tag also gets a
        // fresh holder instead of failing.
        ViewHolder holder = (ViewHolder) view.getTag();
        if (holder == null) {
            holder = new ViewHolder(view);
            view.setTag(holder);
        }
        // A null item leaves a recycled row showing its previous data.
        if (data != null) {
            // Each text field falls back to "" when StringUtils.isEmpty reports its value empty,
            // so stale text never remains.
            if (!StringUtils.isEmpty(data.getName())) holder.mName.setText(data.getName());
            else holder.mName.setText("");
            if (!StringUtils.isEmpty(data.getTrainDifficulty()))
                holder.mDifficulty.setText(data.getTrainDifficulty());
            else holder.mDifficulty.setText("");
            if (!StringUtils.isEmpty(data.getTrainingType()))
                holder.mType.setText(data.getTrainingType());
            else holder.mType.setText("");
            if (!StringUtils.isEmpty(data.getTrainingTime()))
                holder.mTime.setText(data.getTrainingTime() + "");
            else holder.mTime.setText("");
            // The group total is shown as a count of move groups, e.g. 6 gives "6组动作".
            holder.mAction.setText(data.getGroupTotal() + "组动作");
            // Copy count shown as is, e.g. 20 gives "20人 使用".
            holder.mUse.setText(data.getCopyTimes() + "人 使用");
            // Training time is divided by 60 and shown as minutes. The result is rounded to the
            // nearest minute, so "750" gives "约13分钟". A non-numeric value throws
            // NumberFormatException. This text replaces the raw value set above.
            if (!StringUtils.isEmpty(data.getTrainingTime()))
                holder.mTime.setText("约" + Math.round(Integer.parseInt(data.getTrainingTime()) / 60f) + "分钟");
            // The existence check uses a fixed relative path, while the load path begins with
            // Constants.ZIP_CACHE_PATH. Both end in Workout<ID>/Picture/<picture>.
            if (FileUtil.checkFileExists("/gp2p/upzip/Workout" + data.getWorkoutID() + "/Picture/" + data.getPicture())) {
                Glide.with(mContext)
                        .load(Constants.ZIP_CACHE_PATH + "/Workout" + data.getWorkoutID() + "/Picture/" + data.getPicture())
                        .fitCenter()
                        .placeholder(R.drawable.common_list_divider)
                        .centerCrop()
                        .into(holder.mImg);
            } else {
                // The fallback is a remote workout_image address under System with the picture
                // name appended. The placeholder stays until the load finishes.
                Glide.with(mContext)
                        .load("http://img.service-host.example:3116/FTServer/service/training/workout_image/System/"
                                + data.getPicture())
                        .fitCenter()
                        .placeholder(R.drawable.common_list_divider)
                        .centerCrop()
                        .into(holder.mImg);
            }
        }

        return view;
    }

    /**
     * Package-visible fields let the binder in this package assign each widget.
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
