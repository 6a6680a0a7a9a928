/*
 * Renders a mixed list of saved Program and Workout objects as ListView rows of one layout,
 * filling in the name, save date, difficulty, a summary line and a background image. getView
 * reuses a recycled row and its ViewHolder from the view tag, then picks a branch by the item's
 * runtime type. Objects of any other type leave the row as it was. Images load asynchronously
 * through Glide: for programs they come from the local unzip cache when the picture file exists,
 * and from the image server otherwise.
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
import com.ralmevio.fitness.bean.base.Program;
import com.ralmevio.fitness.bean.base.Workout;
import com.ralmevio.fitness.constans.Constants;
import com.ralmevio.fitness.utils.BitmapUtil;
import com.ralmevio.library.utils.FileUtil;

import java.util.List;

public class NewLocalWorkoutProgramAdapter extends BaseAdapter {
    /**
     * Items are expected to be Program or Workout. The list is held by reference, so changes the
     * caller makes show up after notifyDataSetChanged.
     */
    private List<Object> mDatas;
    private Context mContext;

    public NewLocalWorkoutProgramAdapter(List<Object> datas, Context context) {
        mDatas = datas;
        mContext = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView asks for no rows.
        int ret = 0;
        if (mDatas != null) {
            ret = mDatas.size();
        }
        return ret;
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the ID, so IDs do not stay stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View ret;
        if (convertView != null) {
            ret = convertView;
        } else {
            ret = LayoutInflater.from(mContext).inflate(R.layout.item_new_workout_program, parent, false);
        }

        // A freshly inflated row has no tag, so the holder is built once and stored on the view.
        // Recycled rows reuse it and skip the view lookups.
        NewLocalWorkoutProgramAdapter.ViewHolder holder = (NewLocalWorkoutProgramAdapter.ViewHolder) ret.getTag();
        if (holder == null) {
            holder = new NewLocalWorkoutProgramAdapter.ViewHolder(ret);
            ret.setTag(holder);
        }

        Object obj = mDatas.get(position);
        // instanceof is false for null, so a null item falls through both branches and the inner
        // null check never fails.
        if (obj instanceof Program) {
            Program program = (Program) obj;
            if (program != null) {
                if (program.getName() != null) {
                    holder.itemName.setText(program.getName() + "");
                }
                //保存日期
                if (program.getSaveDate() != null) {
                    // Appending "" turns the date into a String, so setText treats it as text
                    // whatever its type.
                    holder.itemDates.setText(program.getSaveDate() + "");
                }


                //训练强度
                if (program.getTrainDifficulty() != null) {
                    holder.itemType.setText(program.getTrainDifficulty() + "");
                }

                //程序天数
                if (program.getProgramDay() != null) {
                    holder.itemDays.setText(program.getProgramDay().size() + "天");
                }

                //训练目标
                if (program.getTrainingTarget() != null) {
                    // All three summary writes go to the same itemDays view, so the last one that
                    // applies wins. A program with 3 days and target T ends up showing "3天/T",
                    // while one with only a target shows just the target.
                    holder.itemDays.setText(program.getTrainingTarget() + "");
                }

                //程序天数+训练目标
                if (program.getProgramDay() != null && program.getTrainingTarget() != null) {
                    holder.itemDays.setText(program.getProgramDay().size() + "天/" + program.getTrainingTarget());
                }

                //背景图
                if (FileUtil.checkFileExists("/gp2p/upzip/Program" + program.getProgramID() + "/Picture/" + BitmapUtil.getPictureFileName(program.getPicture()))) {
                    //本地的解压后的图片
                    Glide
                            .with(mContext)
                            .load(Constants.ZIP_CACHE_PATH + "/Program" + program.getProgramID() + "/Picture/" + BitmapUtil.getPictureFileName(program.getPicture()))
                            .fitCenter()
                            .placeholder(R.drawable.common_list_divider)
                            .centerCrop()
                            .into(holder.itemBg);
                } else {
                    //http地址的图片
                    Glide
                            .with(mContext)
                            .load("http://img.server.example:3116/FTServer/service/training/program_image/User/"
                                    + BitmapUtil.getPictureFileName(program.getPicture()))
                            .fitCenter()
                            .centerCrop()
                            .placeholder(R.drawable.common_list_divider)
                            .into(holder.itemBg);
                }
            }

        } else if (obj instanceof Workout) {
            // Summary precedence follows the program branch: exercise count first, then minutes,
            // then both combined.
            Workout workout = (Workout) obj;

            //训练计划名字
            if (workout.getName() != null) {
                holder.itemName.setText(workout.getName() + "");
            }
            //保存日期
            if (workout.getSaveDate() != null) {
                holder.itemDates.setText(workout.getSaveDate() + "");
            }


            //训练强度
            if (workout.getTrainDifficulty() != null) {
                holder.itemType.setText(workout.getTrainDifficulty() + "");
            }

            //训练动作数
            if (workout.getExercises() != null) {
                holder.itemDays.setText(workout.getExercises().size() + "个动作");
            }

            //训练时间
            if (workout.getTrainingTime() != null) {
                // Integer.parseInt throws NumberFormatException on non-numeric text. Nothing here
                // catches it, so getView fails. Seconds are rounded to the nearest minute,
                // e.g. 150 gives 3分钟.
                holder.itemDays.setText(Math.round(Integer.parseInt(workout.getTrainingTime()) / 60.0) + "分钟");
            }
            //训练时间+动作数
            if (workout.getTrainingTime() != null && workout.getExercises() != null) {
                // 600 seconds and 8 exercises give "10分钟8个动作", with the two parts joined by no
                // separator.
                holder.itemDays.setText(Math.round(Integer.parseInt(workout.getTrainingTime()) / 60.0) + "分钟" + workout.getExercises().size() + "个动作");
            }
            //训练计划图
            if (workout.getPicture() != null) {
                // With no picture the image view is cleared to the placeholder below.
                Glide
                        .with(mContext)
                        .load("http://img.server.example:3116/FTServer/service/training/workout_image/User/"
                                + BitmapUtil.getPictureFileName(workout.getPicture()))
                        .fitCenter()
                        .placeholder(R.drawable.common_list_divider)
                        .centerCrop()
                        .into(holder.itemBg);
            } else {
                // Cancels any pending Glide load for this recycled view, so a late image from an
                // earlier row cannot overwrite the placeholder.
                Glide.clear(holder.itemBg);
                holder.itemBg.setImageResource(R.drawable.common_list_divider);
            }
        }
        return ret;
    }

    /**
     * The binder class assigns these fields directly, which requires them to be non-private.
     */
    class ViewHolder {
        @Bind(R.id.item_bg)
        ImageView itemBg;
        @Bind(R.id.item_name)
        TextView itemName;
        @Bind(R.id.item_dates)
        TextView itemDates;
        @Bind(R.id.item_days)
        TextView itemDays;
        @Bind(R.id.item_type)
        TextView itemType;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
