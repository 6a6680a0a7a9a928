/*
 * Feeds an ExpandableListView from one flat list of Workout and Action objects, where each element
 * is a group. Workout groups have no children, while an Action group expands into one child per
 * WorkoutItem set. getGroupView picks bindWorkoutView or bindActionView by element type; each
 * inflates a fresh row and fills it through a ButterKnife-bound holder. getChildView recycles
 * convertView and renders one set. Taps on an Action row's image or notepad become Handler
 * messages carrying the tap kind, the group position and the Action, so the Handler's owner
 * decides what happens next.
 */
package com.ralmevio.fitness.ui.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ralmevio.fitness.R;
import com.ralmevio.fitness.bean.ResProgramDay;
import com.ralmevio.fitness.bean.base.Action;
import com.ralmevio.fitness.bean.base.ProgramDay;
import com.ralmevio.fitness.bean.base.Workout;
import com.ralmevio.fitness.bean.base.WorkoutItem;
import com.ralmevio.fitness.utils.BitmapUtil;
import com.ralmevio.library.utils.StringUtils;

import java.util.List;

/***
 * 方案动作表 Adapter
 */
public class ProgramEListAdapter extends BaseExpandableListAdapter {

    /**
     * Values of Message.what sent to the Handler: 1 for a tap on an Action row's image, 2 for a
     * tap on its notepad.
     */
    public static final int CLICK_INDEX_IMG = 1;
    public static final int ClICK_INDEX_NOTE = 2;

    /**
     * Bundle key for the tapped group's Action. The value is null when the element at that
     * position is not an Action.
     */
    public static final String BUNDLE_KEY_LIDATA = "itemData";

    private ResProgramDay dataList;
    /**
     * Mixed group list whose index is the group position used by every method below. Elements are
     * expected to be Workout or Action.
     */
    private List<Object> mDataList;
    private Context mContext;
    private LayoutInflater layoutInflater;
    /**
     * Receives every tap message built by OnExpandableListClickListener, so it must be set before
     * any row is tapped.
     */
    private Handler mHandle;


    /**
     * Keeps the caller's list itself rather than a copy, so every count and view call reads the
     * list's current contents.
     */
    public ProgramEListAdapter(Context context, Handler handle, List<Object> dataList) {
        this.mContext = context;
        mHandle = handle;
        this.mDataList = dataList;
        this.layoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * Returns 0 for a Workout element and 1 for anything else, including an Action or null.
     */
    public int getItemViewType(int position) {
        if (mDataList.get(position) instanceof Workout) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public int getGroupCount() {
        // A null list counts as empty and gives zero groups.
        int ret = 0;
        if (mDataList != null) {
            ret = mDataList.size();
        }
        return ret;
    }

    /**
     * Only an Action has children, one per WorkoutItem. An Action with three sets gives 3. A
     * Workout, any other element, or a null list gives 0.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        int ret = 0;
        if (mDataList != null) {
            if (mDataList.get(groupPosition) instanceof Action) {
                Action action = (Action) mDataList.get(groupPosition);
                ret = action.getWorkoutItem().size();
            } else if (mDataList.get(groupPosition) instanceof Workout) {
                ret = 0;
            }
        }
        return ret;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Falls back to a fresh placeholder Object rather than null when the list or the element
        // is null.
        Object obj = new Object();
        if (mDataList != null) {
            if (mDataList.get(groupPosition) != null) {
                if (mDataList.size() > 0)
                    obj = mDataList.get(groupPosition);
            }
        }
        return obj;
    }

    /**
     * An Action group yields the WorkoutItem at childPosition. A Workout group yields null, and
     * any other element yields the Integer 0.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        Object obj = null;
        if (mDataList.get(groupPosition) instanceof Workout) {
            obj = null;
        } else if (mDataList.get(groupPosition) instanceof Action) {
            Action action = null;
            if (mDataList.get(groupPosition) instanceof Action) {
                action = (Action) mDataList.get(groupPosition);
                obj = action.getWorkoutItem().get(childPosition);
            } else {
                obj = null;
            }
        } else {
            obj = 0;
        }
        return obj;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain indexes: a group's id is its list position and a child's id is its index
        // within its group. Children of different groups therefore share ids, and an id holds only
        // for the current list order.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * Picks the row by element type. A null element or any other type gets an empty Action-row
     * layout with no data filled in. convertView is passed on, but both bind methods inflate a new
     * view anyway.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View ret;
        if (mDataList.get(groupPosition) != null && mDataList.get(groupPosition) instanceof Workout) {
            ret = bindWorkoutView(groupPosition, isExpanded, convertView, parent);
        } else if (mDataList.get(groupPosition) != null && mDataList.get(groupPosition) instanceof Action) {
            ret = bindActionView(groupPosition, isExpanded, convertView, parent);
        } else {
            ret = layoutInflater.inflate(R.layout.item_workout_list, null);
        }
        return ret;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Stays null unless the group is an Action whose set at childPosition is non-null. In that
        // case every setter below is skipped, and a recycled view keeps the texts it showed
        // before.
        WorkoutItem itemData = null;
        if (mDataList.get(groupPosition) instanceof Action) {
            Action action = (Action) mDataList.get(groupPosition);
            if (action != null) {
                if (action.getWorkoutItem().get(childPosition) != null) {
                    itemData = (WorkoutItem) action.getWorkoutItem().get(childPosition);
                }
            }
        }

        ViewHolderChild viewHolder;
        // The tag is set only on views inflated here, so a recycled child view always carries its
        // ViewHolderChild.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_workout_child, null);
            viewHolder = new ViewHolderChild(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolderChild) convertView.getTag();
        }
        if (itemData != null) {
            // Joining the value with "" turns it into text. For a numeric value that text is never
            // empty, so once itemData is set the label is always written: sequence 3 shows 第3组.
            if (!StringUtils.isEmpty("" + itemData.getSequence())) {
                viewHolder.mGroupTxt.setText("第" + itemData.getSequence() + "组");
            }
        }
        if (itemData != null) {
            // The total count gets a unit suffix, so a total of 12 shows 12次.
            if (!StringUtils.isEmpty("" + itemData.getTimesTotal())) {
                viewHolder.mNumTxt.setText(itemData.getTimesTotal() + "次");
            }
        }
        if (itemData != null) {
            // Training and rest times are shown in seconds as stored, so a group time of 45 gives
            // 训练:45秒.
            if (!StringUtils.isEmpty("" + itemData.getGroupTime())) {
                viewHolder.mTrainTxt.setText("训练:" + itemData.getGroupTime() + "秒");
            }
        }
        if (itemData != null) {
            if (!StringUtils.isEmpty("" + itemData.getRestTime())) {
                viewHolder.mRestTxt.setText("休息:" + itemData.getRestTime() + "秒");
            }
        }

        return convertView;
    }

    /**
     * Inflates a new plan row on every call and ignores convertView. The cast relies on
     * getGroupView having checked that the element is a Workout.
     */
    public View bindWorkoutView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        Workout itemDataRecom = (Workout) mDataList.get(groupPosition);

        View view = layoutInflater.inflate(R.layout.item_workout_plan_list, null);
        ViewHolderRecom viewHolder = new ViewHolderRecom(view);

        // Because the row is freshly inflated, any field skipped for an empty value keeps the
        // layout's default text rather than stale data.
        if (!StringUtils.isEmpty(itemDataRecom.getName())) {
            viewHolder.mNameTxt.setText(itemDataRecom.getName());
        }
        if (!StringUtils.isEmpty(itemDataRecom.getSaveDate())) {
            viewHolder.mSaveTime.setText(itemDataRecom.getSaveDate());
        }
        if (!StringUtils.isEmpty(itemDataRecom.getTrainingType())) {
            viewHolder.mTypeTxt.setText(itemDataRecom.getTrainingType());
        }
        // Difficulty falls back to the fixed label 初级难度 when the stored value is empty.
        if (!StringUtils.isEmpty(itemDataRecom.getTrainDifficulty())) {
            viewHolder.mLv.setText(itemDataRecom.getTrainDifficulty());
        } else {
            viewHolder.mLv.setText("初级难度");
        }
        // Workout rows show training time in seconds, so 600 gives 约600秒, whereas Action rows show
        // minutes.
        if (!StringUtils.isEmpty("" + itemDataRecom.getTrainingTime())) {
            viewHolder.mTimeTxt.setText("约" + itemDataRecom.getTrainingTime() + "秒");
        }
        // With 5 exercises and 12 groups the text reads 动作*5  组*12.
        if (!StringUtils.isEmpty("" + itemDataRecom.getExerciseTotal())) {
            viewHolder.mActionNum.setText("动作*" + itemDataRecom.getExerciseTotal());
        }
        if (!StringUtils.isEmpty("" + itemDataRecom.getGroupTotal())) {
            // Appended after the action count above, so the row shows both counts.
            viewHolder.mActionNum.append("  组*" + itemDataRecom.getGroupTotal());
        }
        // The URL joins a fixed workout-image base with the result of
        // BitmapUtil.getPictureFileName on the stored picture. Glide loads it asynchronously and
        // shows the divider drawable until the image arrives.
        if (!StringUtils.isEmpty(itemDataRecom.getPicture())) {
            String strUrl = "http://img.trainer.example:3116/FTServer/service/training/workout_image/User/"
                    + BitmapUtil.getPictureFileName(itemDataRecom.getPicture());

            Glide.with(mContext)
                    .load(strUrl)
                    .fitCenter()
                    .placeholder(R.drawable.common_list_divider)
                    .centerCrop()
                    .into(viewHolder.mWorkoutImage);
        }
        return view;
    }

    /**
     * Inflates a new exercise row on each call, filled from the Action at groupPosition.
     * getGroupView calls it only after confirming that the element is an Action, so itemDataExerc
     * is set before use.
     */
    public View bindActionView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        Action itemDataExerc = null;
        if (mDataList.get(groupPosition) instanceof Action) {
            itemDataExerc = (Action) mDataList.get(groupPosition);
        }
        View view = layoutInflater.inflate(R.layout.item_workout_list, null);
        ViewHolder viewHolder = new ViewHolder(view);

        if (!StringUtils.isEmpty(itemDataExerc.getName())) {
            viewHolder.mNameTxt.setText(itemDataExerc.getName());
        }
        if (!StringUtils.isEmpty(itemDataExerc.getEquipment())) {
            viewHolder.mTypeTxt.setText(itemDataExerc.getEquipment());
        }
        // Sums the group time of every set, then divides by 60 with integer division. Sets of 45,
        // 45 and 50 seconds total 140 and show 约2分钟. Any total under 60 shows 约0分钟.
        int timeCount = 0;
        if (itemDataExerc.getWorkoutItem() != null && itemDataExerc.getWorkoutItem().size() > 0) {
            for (int i = 0; i < itemDataExerc.getWorkoutItem().size(); i++) {
                timeCount += ((WorkoutItem) itemDataExerc.getWorkoutItem().get(i)).getGroupTime();
            }
        }
        viewHolder.mTimeTxt.setText("约" + (timeCount / 60) + "分钟");
        // The set-count label, such as 3组, is written only when the Action has at least one set.
        // With none, the layout's default text stays.
        if (itemDataExerc.getWorkoutItem() != null) {
            if (itemDataExerc.getWorkoutItem().size() > 0) {
                viewHolder.mGroupTxt.setText(itemDataExerc.getWorkoutItem().size() + "组");
            }
        }
        // Unlike a Workout row, the picture value is appended to the exercise-image base
        // unchanged.
        if (!StringUtils.isEmpty(itemDataExerc.getPicture())) {
            String strUrl = "http://img.trainer.example:3116/FTServer/service/exercise/exercise_image/"
                    + itemDataExerc.getPicture();
            Glide.with(mContext)
                    .load(strUrl)
                    .fitCenter()
                    .placeholder(R.drawable.common_list_divider)
                    .centerCrop()
                    .into(viewHolder.mWorkoutImage);
        }
        // Each freshly inflated row gets its own listeners, which capture this group position. A
        // tap therefore reports the group the row was built for.
        viewHolder.mWorkoutImage.setOnClickListener(new OnExpandableListClickListener(CLICK_INDEX_IMG, groupPosition));
        viewHolder.mNotePad.setOnClickListener(new OnExpandableListClickListener(ClICK_INDEX_NOTE, groupPosition));

        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row reports as selectable, so the list can deliver child clicks.
        return true;
    }


    /*
    * 列表条目的点击事件
    * */
    private class OnExpandableListClickListener implements View.OnClickListener {

        private int clickIndex;
        private int position;

        public OnExpandableListClickListener(int clickIndex, int position) {
            this.clickIndex = clickIndex;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Builds a new Message for each tap: what holds the tap kind and arg1 the group
            // position. The Action is read from the list at tap time, not when the row was drawn.
            // If the element now at that position is not an Action, the Bundle carries null.
            Message msg = new Message();
            msg.what = clickIndex;
            msg.arg1 = position;
            Bundle bundle = new Bundle();
            Action action = null;
            if (mDataList.get(position) instanceof Action) {
                action = (Action) mDataList.get(position);
            }

            bundle.putSerializable(BUNDLE_KEY_LIDATA, action);
            msg.setData(bundle);
            mHandle.sendMessage(msg);
        }
    }


    /**
     * Holder for an Action group row. The constructor has ButterKnife fill every field from the
     * row's workout_list_item ids.
     */
    class ViewHolder {
        @Bind(R.id.workout_list_item_name)
        TextView mNameTxt;
        @Bind(R.id.workout_list_item_time)
        TextView mTimeTxt;
        @Bind(R.id.workout_list_item_type)
        TextView mTypeTxt;
        @Bind(R.id.workout_list_item_img)
        ImageView mWorkoutImage;
        @Bind(R.id.workout_list_item_group_text)
        TextView mGroupTxt;
        @Bind(R.id.workout_list_item_group)
        LinearLayout mGroupLayout;
        @Bind(R.id.workout_list_item_layout)
        LinearLayout mItemLayout;
        @Bind(R.id.workout_list_item_notepad)
        LinearLayout mNotePad;

        ViewHolder(View convertView) {
            ButterKnife.bind(this, convertView);
        }
    }

    /**
     * Holder for a Workout group row. It is static, so it keeps no reference to the adapter
     * instance.
     */
    static class ViewHolderRecom {
        @Bind(R.id.item_workout_plan_list_layout)
        LinearLayout mItemLayout;
        @Bind(R.id.workout_plan_list_item_img)
        ImageView mWorkoutImage;
        @Bind(R.id.workout_plan_list_item_name)
        TextView mNameTxt;
        @Bind(R.id.workout_plan_list_item_savetime)
        TextView mSaveTime;
        @Bind(R.id.workout_plan_list_item_lv)
        TextView mLv;
        @Bind(R.id.workout_plan_list_item_type)
        TextView mTypeTxt;
        @Bind(R.id.workout_plan_list_item_abouttime)
        TextView mTimeTxt;
        @Bind(R.id.workout_plan_list_item_action)
        TextView mActionNum;

        ViewHolderRecom(View convertView) {
            ButterKnife.bind(this, convertView);
        }
    }

    /**
     * Holder for one set row, created once per inflated child view and kept in that view's tag for
     * reuse.
     */
    class ViewHolderChild {
        @Bind(R.id.item_workout_child_group)
        TextView mGroupTxt;
        @Bind(R.id.item_workout_child_num)
        TextView mNumTxt;
        @Bind(R.id.item_workout_child_train)
        TextView mTrainTxt;
        @Bind(R.id.item_workout_child_rest)
        TextView mRestTxt;

        ViewHolderChild(View convertView) {
            ButterKnife.bind(this, convertView);
        }
    }

}
