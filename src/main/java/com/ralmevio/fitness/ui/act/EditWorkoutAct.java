/*
 * Shows the actions of the workout passed in the "workout" extra as an expandable list. initView
 * loads the locally stored actions for that workout ID, attaches each action's workout items, and
 * gives the list to the adapter together with mHandler. Messages sent to mHandler open
 * ActionDetailAct, either as a guide with the action's local video path or as a note page.
 */
package com.ralmevio.fitness.ui.act;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Bind;

import com.ralmevio.fitness.R;
import com.ralmevio.fitness.app.L;
import com.ralmevio.fitness.bean.base.Action;
import com.ralmevio.fitness.bean.base.Workout;
import com.ralmevio.fitness.bean.base.WorkoutItem;
import com.ralmevio.fitness.constans.Constants;
import com.ralmevio.fitness.db.LocalWorkoutDao;
import com.ralmevio.fitness.ui.adapter.WorkoutEListAda;
import com.ralmevio.library.base.BaseAct;

import java.util.ArrayList;
import java.util.List;

public class EditWorkoutAct extends BaseAct {

    @Bind(R.id.activity_edit_workout)
    ExpandableListView mListView;
    @Bind(R.id.common_title)
    TextView mTitle;

    private Workout mWorkout;
    private WorkoutEListAda mAdapter;


    /**
     * Built during field initialization, so it handles messages on the thread that created the
     * activity. Every message must carry a Serializable Action under "itemData", because the cast
     * happens before the switch on what.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            Action action= (Action)msg.getData().getSerializable("itemData");
            switch (msg.what){
                case 1: //点击跳转到动作指南页面
                    Bundle bundle=new Bundle();
                    bundle.putBoolean("type",true);
                    // For example, workout ID 12 and gif "a.gif" give ZIP_CACHE_PATH +
                    // "/Workout12/Video/a.gif".
                    bundle.putString("file", Constants.ZIP_CACHE_PATH +"/Workout"+ mWorkout.getWorkoutID()+"/Video/"+action.getGif());
                    bundle.putSerializable("class_key", action);
                    readyGo(ActionDetailAct.class, bundle);
                    break;
                case 2: //点击跳转到备注页面
                    Bundle bundle2=new Bundle();
                    // The "note" flag set to 1 marks the note view, in place of the "type" flag
                    // that the guide case sets.
                    bundle2.putInt("note",1);
                    bundle2.putSerializable("class_key", action);
                    readyGo(ActionDetailAct.class, bundle2);

                    break;
                default:break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_workout;
    }

    @Override
    public void initView() {
        getPutData();
        List<Action> actions = new ArrayList<Action>();
        // If the query throws, for example because mWorkout is null, the empty list is kept and
        // the screen shows no actions.
        try {
            actions = LocalWorkoutDao.queryLoaclAction(this.mWorkout.getWorkoutID());
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (int i = 0; i < actions.size(); i++) {
            L.d("WorkoutEListAda", actions.get(i).getLocalUUID());
            // The exercise ID is turned into a string by the "" + concatenation, and the items are
            // looked up by the action's local UUID and that ID.
            ArrayList<WorkoutItem> workoutItems = LocalWorkoutDao.quertLocalWorkoutItem(actions.get(i).getLocalUUID(), "" + actions.get(i).getExerciseID());
            actions.get(i).setWorkoutItem(workoutItems);
        }
        mAdapter = new WorkoutEListAda(this,actions,mHandler);
        mListView.setAdapter(mAdapter);
        mTitle.setText("详情");
    }

    @Override
    public void initData() {

    }

    private void getPutData(){
        // Null if the extra is missing. The cast fails if the extra holds a different type.
        mWorkout = (Workout) getIntent().getSerializableExtra("workout");
    }

    @Override
    public void onClick(View v) {

    }
}
