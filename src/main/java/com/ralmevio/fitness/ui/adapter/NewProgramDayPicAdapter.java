/*
 * Shows a strip of up to seven thumbnails for a program day, one per Action or Workout item, each
 * sized to a seventh of the parent's width. getView decides for each item whether it is a Workout
 * and loads the matching server image through Glide. The seventh slot also gets an omission mark
 * as its background.
 */
package com.ralmevio.fitness.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralmevio.fitness.R;
import com.ralmevio.fitness.bean.base.Action;
import com.ralmevio.fitness.bean.base.Workout;
import com.ralmevio.fitness.utils.BitmapUtil;

import java.util.List;

public class NewProgramDayPicAdapter extends BaseAdapter {
    private List<Object> mObjects;
    private Context mContext;
    /**
     * Recomputed from the current item on every getView call: 0 for a Workout, 1 for anything
     * else.
     */
    private int types = -1;

    public NewProgramDayPicAdapter(List<Object> mPicUrls, Context mContext) {
        mObjects = mPicUrls;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {

        int ret = 0;
        if (mObjects != null) {
            // The count is capped at 7. With 10 items, 7 thumbnails show and the rest are never
            // requested.
            if (mObjects.size() <= 7) {
                ret = mObjects.size();
            } else {
                ret = 7;
            }
        }
        return ret;
    }

    @Override
    public Object getItem(int position) {
        return mObjects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View ret;
        if (convertView != null) {
            ret = convertView;
        } else {
            //加载视图
            ret = LayoutInflater.from(mContext).inflate(R.layout.single_image, parent, false);
        }
        ViewHolder holder = (ViewHolder) ret.getTag();
        if (holder == null) {
            holder = new ViewHolder(ret);
            ret.setTag(holder);
        }
        Object obj = mObjects.get(position);
        // Before the parent is laid out its width is 0, and the existing layout params are kept. A
        // 700 px parent gives 100 x 100 px squares with 5 px margins on the left and right.
        if (parent != null && parent.getWidth() != 0) {
            int parentWidth = parent.getWidth();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(parentWidth / 7, parentWidth / 7);
            params.setMargins(5, 0, 5, 0);
            holder.itemImg.setLayoutParams(params);
        }

        types = (obj instanceof Workout) ? 0 : 1;
        try {

            //生成json串将其解析即可获得属性状态。
            Gson gson = new Gson();
            // The round trip through JSON yields a fresh Action. Any serialization or parse error
            // is caught and printed, and the image view keeps whatever it showed before.
            String jsonStr = gson.toJson(obj);
            new TypeToken<Action>() {
            }.getType();
            // Gson fills matching field names and ignores the rest, so only non-Workout items are
            // parsed as an Action.
            if (types == 1) {
            Action action = gson.fromJson(jsonStr, Action.class);
            Glide
                    .with(mContext)
                    .load("http://img.server.example:3116/FTServer/service/exercise/exercise_image/" + action.getPicture())
                    .fitCenter()
                    .placeholder(R.drawable.common_list_divider)
                    .centerCrop()
                    .into(holder.itemImg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (types != 1) {
                // types is 0 here only for a Workout, so this cast does not throw for the items
                // that reach it.
                final Workout workout = (Workout) obj;
                Glide
                        .with(mContext)
                        .load("http://img.server.example:3116/FTServer/service/training/workout_image/User/" + BitmapUtil.getPictureFileName(workout.getPicture()))
                        .fitCenter()
                        .placeholder(R.drawable.common_list_divider)
                        .centerCrop()
                        .into(holder.itemImg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Index 6 is the last position getCount allows. The background is set here and cleared
        // for other positions.
        if (position == 6) {
            holder.itemImg.setBackgroundResource(R.mipmap.workbench_icon_omit);
        } else {
            holder.itemImg.setBackgroundResource(0);
        }

        return ret;
    }

    class ViewHolder {


        @Bind(R.id.singlepic)
        ImageView itemImg;


        /**
         * ButterKnife.bind finds the binder class by this holder's name and fills itemImg.
         */
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
