/*
 * Edits the list of actions in a workout or a program. initData reads the workout, an is_program
 * flag and an optional starting action list from the intent, then shows the actions in a list.
 * Tapping an item opens AddWorkItemAct (request 3) to edit its items. Long-pressing an item
 * removes it after a confirmation. The right-hand image opens AddActionPagerAct (request 2) to add
 * actions. On submit, a program's list is written to local storage. A workout is instead posted to
 * the server, and on success the local tables are rewritten and the rebuilt workout is returned
 * with result code 888.
 */
package com.ralmevio.fitness.ui.act;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ralmevio.fitness.R;
import com.ralmevio.fitness.app.App;
import com.ralmevio.fitness.bean.base.Action;
import com.ralmevio.fitness.bean.base.Workout;
import com.ralmevio.fitness.bean.base.WorkoutItem;
import com.ralmevio.fitness.db.LocalProgramDao;
import com.ralmevio.fitness.db.LocalWorkoutDao;
import com.ralmevio.fitness.ui.adapter.ActionEditAdapter;
import com.ralmevio.fitness.ui.vpfrgm.AddActionPagerAct;
import com.ralmevio.fitness.utils.UploadWorkoutUtil;
import com.ralmevio.library.base.BaseAct;
import com.ralmevio.library.utils.DialogHelp;
import com.ralmevio.library.utils.HttpUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.orhanobut.logger.Logger;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AddWorkoutSettingAct extends BaseAct implements AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener{

    /**
     * Intent extra key. When it is true, saveActions writes the list to the local program store
     * and does not upload anything.
     */
    public final static String ISPROGRAM = "is_program";
    @Bind(R.id.common_title)
    TextView mTitle;
    @Bind(R.id.common_right_text)
    TextView mRightText;
    @Bind(R.id.common_toolbar)
    Toolbar mToolbar;
    @Bind(R.id.act_addworkout_setting_list_view)
    ListView mListView;
    @Bind(R.id.act_addworout_submit)
    Button mSubmit;
    @Bind(R.id.common_right_img)
    ImageView mRightImg;

    /**
     * The working list shown in the screen and saved on submit. It is created in initView, filled
     * in initData, appended to by request 2, and edited or shrunk by request 3 and by a long
     * press.
     */
    private ArrayList<Action> allActions;
    /**
     * Holds the last batch returned from AddActionPagerAct. It is only used to append that batch
     * to allActions.
     */
    private ArrayList<Action> allAction;
    /**
     * The action list that came in with the intent; it may be null. UpdateWorkoutDB uses it to
     * delete the old local rows before it writes allActions.
     */
    private ArrayList<Action> putActions;//从主界面传过来的数据
    private ActionEditAdapter mAdapter;
    private Workout mWorkout;
    /**
     * Null until actions are added or edited, or until the database is updated. When it is set,
     * saveActions uploads it instead of mWorkout, and it is returned as the "workout" result.
     */
    private Workout updatedWorkout;

    private boolean isProgram = false;

    @Override
    protected int getLayoutId() {
        return R.layout.act_addworkout_setting;
    }

    @Override
    public void initView() {
        allActions= new ArrayList<>();
        putActions= new ArrayList<>();
        mRightText.setVisibility(View.GONE);
        mRightImg.setImageResource(R.drawable.drill_plan_compile_icon_add);
        // Taps on the image go to onClick, which opens the add-action pager.
        mRightImg.setOnClickListener(this);
    }

    @Override
    public void initData() {
        allActions.clear();
        // The intent must carry extras that include "workout", because mWorkout is dereferenced
        // below.
        isProgram = getIntent().getExtras().getBoolean(ISPROGRAM,false);
        mWorkout = (Workout) getIntent().getExtras().getSerializable("workout");
        putActions = (ArrayList<Action>) getIntent().getSerializableExtra("actions");

        //判断传过来的动作列表
        if (putActions != null && putActions.size() > 0){
            allActions.addAll(putActions);
        }
        mWorkout.setExercises(allActions);

        mAdapter = new ActionEditAdapter(mContext,allActions);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        mListView.setOnItemLongClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch ( v.getId()){
            case R.id.common_right_img:
                Intent intent = new Intent();
                intent.setClass(this, AddActionPagerAct.class);
                // The workout's local UUID is passed under "id_key". The chosen actions come back
                // through request code 2.
                intent.putExtra("id_key",mWorkout.getLocalUUID());
                startActivityForResult(intent,2);
                break;
        }
    }


    @OnClick(R.id.act_addworout_submit)
    void saveActions(){
        mSubmit.setEnabled(false);
        if (allActions != null){
            if (isProgram){
                LocalProgramDao.addActionList(allActions,mWorkout.getLocalUUID());
                mSubmit.setEnabled(true);
            }else {//更新
                if (updatedWorkout != null){//修改了动作，或者动作参数
                    modifyWorkout(updatedWorkout);
                }else {
                    modifyWorkout(mWorkout);
                }
            }
        }else {
            App.showToast("请添加数据");
            mSubmit.setEnabled(true);
        }
    }

    /**
     * Converts the workout with UploadWorkoutUtil and posts its fields, including WorkoutID, to
     * the modify endpoint. A JSON reply whose Code is "0" counts as success; any other reply is
     * shown in a Snackbar and the screen stays open.
     */
    public void modifyWorkout(Workout workout){
        showWaitDialog();
        mSubmit.setEnabled(false);
        final Workout uploadWorkout = UploadWorkoutUtil.setWorkoutUploadInfo(workout);
        HashMap<String,Object> params = new HashMap<>();
        params.put("Type","User");
        params.put("Name",uploadWorkout.getName());
        params.put("WorkoutID",uploadWorkout.getWorkoutID());
        params.put("Picture",uploadWorkout.getPicture());
        params.put("HeadPicture",uploadWorkout.getHeadPicture());
        params.put("TrainDifficultyID",uploadWorkout.getTrainDifficultyID());
        params.put("TrainDifficulty",uploadWorkout.getTrainDifficulty());
        params.put("Description",uploadWorkout.getDescription());
        params.put("DescriptionURL",uploadWorkout.getDescriptionURL());
        params.put("SportID",uploadWorkout.getSportID());
        params.put("TargetID",uploadWorkout.getTargetID());
        params.put("SaveDate",uploadWorkout.getSaveDate());
        params.put("AuthorType",uploadWorkout.getAuthorType());
        params.put("AuthorUserID",uploadWorkout.getAuthorUserID());
        params.put("OpenSign",uploadWorkout.getOpenSign());
        params.put("CheckSign",uploadWorkout.getCheckSign());
        params.put("TrainingTime",uploadWorkout.getTrainingTime());
        params.put("Timer",uploadWorkout.getTimer());
        params.put("WorkoutItem",uploadWorkout.getWorkoutItem());
        HttpUtils.post("http://img.fitness-server.example:3116/FTServer/service/training/modify_workout", params, new AsyncHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Logger.json(new String(responseBody));
                try {
                    JSONObject object = new JSONObject(new String(responseBody));
                    // optString returns an empty string when Code is missing, so a reply without a
                    // code takes the retry branch.
                    if (object.optString("Code").equals("0")){
                        // UpdateWorkoutDB rebuilds updatedWorkout just before it is returned, so
                        // the result carries allActions and the recomputed totals.
                        UpdateWorkoutDB();
                        Intent intent = new Intent();
                        intent.putExtra("workout",updatedWorkout);
                        setResult(888,intent);
                        finish();
                    }else {
                        Snackbar.make(mSubmit,new String(responseBody)+"请重试",Snackbar.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (responseBody != null) {
                    Logger.json(new String(responseBody));
                }
            }
            @Override
            public void onFinish() {
                // Runs after both success and failure, so the submit button is always re-enabled
                // and the wait dialog taken down.
                super.onFinish();
                mSubmit.setEnabled(true);
                hideWaitDialog();
            }
        });
    }

    /*
    * 创建课程，添加课程动作
    * @param workout
    * */
    public void addWorkoutOnline(Workout workout){
        // Posts the same fields as modifyWorkout to the add endpoint, but without WorkoutID. It
        // shows no wait dialog and does not touch the submit button. On Code "0" it follows the
        // same path as a modify: update the local tables, return result 888 and finish.
        final Workout uploadWorkout = UploadWorkoutUtil.setWorkoutUploadInfo(workout);
        HashMap<String,Object> params = new HashMap<>();
        params.put("Type","User");
        params.put("Name",uploadWorkout.getName());
        params.put("Picture",uploadWorkout.getPicture());
        params.put("HeadPicture",uploadWorkout.getHeadPicture());
        params.put("TrainDifficultyID",uploadWorkout.getTrainDifficultyID());
        params.put("TrainDifficulty",uploadWorkout.getTrainDifficulty());
        params.put("Description",uploadWorkout.getDescription());
        params.put("DescriptionURL",uploadWorkout.getDescriptionURL());
        params.put("SportID",uploadWorkout.getSportID());
        params.put("TargetID",uploadWorkout.getTargetID());
        params.put("SaveDate",uploadWorkout.getSaveDate());
        params.put("AuthorType",uploadWorkout.getAuthorType());
        params.put("AuthorUserID",uploadWorkout.getAuthorUserID());
        params.put("OpenSign",uploadWorkout.getOpenSign());
        params.put("CheckSign",uploadWorkout.getCheckSign());
        params.put("TrainingTime",uploadWorkout.getTrainingTime());
        params.put("Timer",uploadWorkout.getTimer());
        params.put("WorkoutItem",uploadWorkout.getWorkoutItem());
        HttpUtils.post("http://img.fitness-server.example:3116/FTServer/service/training/add_workout", params, new AsyncHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    JSONObject object = new JSONObject(new String(responseBody));
                    if (object.optString("Code").equals("0")){
                        final String workoutId = object.optString("WorkoutID");
                        UpdateWorkoutDB();
                        Intent intent = new Intent();
                        intent.putExtra("workout",updatedWorkout);
                        setResult(888,intent);
                        finish();
                    }else {
                        Snackbar.make(mSubmit,new String(responseBody)+"请重试",Snackbar.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Unlike modifyWorkout, a network failure here is reported to the user with a
                // dismissible Snackbar.
                Snackbar.make(mSubmit, "网络连接错误，请确保网络连接通畅", Snackbar.LENGTH_SHORT)
                        .setAction("知道了", null).show();
            }
        });
    }

    /**
     *数据库操作
     */
    private void UpdateWorkoutDB(){
        // 更新Workout课程数据表
        updatedWorkout = new Workout();
        // The rebuilt copy replaces the empty Workout created just above. It is built from
        // mWorkout, with allActions as its exercises and its totals recomputed.
        updatedWorkout = updateWorkout(mWorkout);
        // Each original action's items are deleted by its local action id. Then the original
        // actions are deleted under the first action's local workout id, which is used for the
        // whole list. Nothing is deleted when the intent brought no actions.
        if(putActions != null && putActions.size() > 0){
            for(int i = 0;i < putActions.size();i++) {
                LocalWorkoutDao.deleteWorkoutItem(putActions.get(i).getLocalActionId());// 删除课程动作所属的次
            }
            LocalWorkoutDao.deleteActionList(putActions,putActions.get(0).getLocalWorkoutId());// 删除课程动作
        }
        // 添加更新的数据到Action动作数据表
        LocalWorkoutDao.addActionList(allActions, mWorkout.getWorkoutID());
        // 添加更新后的数据到Workout课程数据表
        LocalWorkoutDao.updateWorkout(updatedWorkout);
    }

    /**
     * Builds a new Workout with the argument's identity and descriptive fields and with allActions
     * as its exercises. The totals are counted from the argument's own exercises. For example, two
     * actions where the first has items with group times 30 and 45 and the second has none give a
     * group total of "2", an exercise total of "2" and a training time of "75".
     */
    private Workout updateWorkout(Workout workout){
        Workout workout1 = new Workout();
        workout1.setLocalUUID(workout.getLocalUUID());

        workout1.setExercises(allActions);
        workout1.setName(workout.getName());
        workout1.setType(workout.getType());
        workout1.setAuthorUserID(workout.getAuthorUserID());
        workout1.setAuthorType(workout.getAuthorType());
        workout1.setHeadPicture(workout.getHeadPicture());
        workout1.setPicture(workout.getPicture());
        workout1.setSportID(workout.getSportID());
        workout1.setSaveDate(workout.getSaveDate());
        workout1.setDescription(workout.getDescription());
        workout1.setTeacherName(workout.getTeacherName());
        workout1.setWorkoutID(workout.getWorkoutID());
        workout1.setTrainingType(workout.getTrainingType());
        workout1.setTrainingTypeID(workout.getTrainingTypeID());
        workout1.setTrainDifficulty(workout.getTrainDifficulty());
        workout1.setTrainDifficultyID(workout.getTrainDifficultyID());
        workout1.setTrainingTarget(workout.getTrainingTarget());
        workout1.setTrainingTargetID(workout.getTrainingTargetID());

        // 列出课程整个动作分组总数 groupCount
        int groupCount = 0;
        // 列出课程详细动作参数的总时长
        int trainingTime = 0;
        // 列出课程详细动作参数的动作总数 exerciseCount
        int exerciseCount = 0;
        // 列出动作之间的总休息时长
        int restTime = 0;
        // A null or empty exercise list leaves all three stored totals at "0". An action with no
        // items still counts as one group.
        if (workout.getExercises() != null && workout.getExercises().size() > 0) {
            // 根据动作组
            for (int i = 0; i < workout.getExercises().size(); i++) {
                groupCount++;
                // 根据动作组包含的动作
                if (workout.getExercises().get(i).getWorkoutItem() != null && workout.getExercises().get(i).getWorkoutItem().size() > 0) {
                    for (int j = 0; j < workout.getExercises().get(i).getWorkoutItem().size(); j++) {
                        exerciseCount++;
                        trainingTime += workout.getExercises().get(i).getWorkoutItem().get(j).getGroupTime();
                        restTime += workout.getExercises().get(i).getWorkoutItem().get(j).getRestTime();
                    }
                }
            }
        }
        // The totals are stored as decimal strings by concatenation.
        workout1.setGroupTotal(groupCount + "");
        workout1.setExerciseTotal(exerciseCount + "");
        workout1.setTrainingTime(trainingTime + "");
        return workout1;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 2: // 从AddActionPagerAct返回
                if (data != null){
                    // The result must hold a non-null "class_key" list, because addAll is called
                    // on it.
                    allAction = (ArrayList<Action>) data.getExtras().getSerializable("class_key");
                    allActions.addAll(allAction);
                    if(putActions != null){
                        updatedWorkout = new Workout();
                        // The rebuilt workout now reflects the grown list, so a later submit
                        // uploads it.
                        updatedWorkout = updateWorkout(mWorkout);
                        mWorkout.setExercises(allActions);
                    }else {
                        updatedWorkout = new Workout();
                        updatedWorkout = updateWorkout(mWorkout);
                        mWorkout.setExercises(allActions);
                    }
                    mAdapter.notifyDataSetChanged();
                }
                break;
            case 3: // 从AddWorkItemAct返回
                if (data != null){

                    // AddWorkItemAct sends back the position it was given in onItemClick; -1 means
                    // the extra is absent.
                    int position = data.getIntExtra("position",-1);

                    ArrayList<WorkoutItem> list = new ArrayList<>();
                    if (data.hasExtra("items")){

                        list = (ArrayList<WorkoutItem>) data.getSerializableExtra("items");
                        // With -1 the returned items are ignored.
                        if (position != -1){
                            allActions.get(position).setWorkoutItem(list);
                        }
                    } else {
                        // When there is no "items" extra, the action at the returned position is
                        // removed, so that position must name an existing action.
                        List<Action> deleteAction = new ArrayList<>();
                        deleteAction.add(allActions.get(position));
                        allActions.remove(position);
                        mAdapter.notifyDataSetChanged();
                    }
                    // updatedWorkout is only created or updated while the list is non-empty.
                    // Removing the last action leaves updatedWorkout and mWorkout's exercises as
                    // they were.
                    if(allActions != null && allActions.size() > 0){
                        if(updatedWorkout == null){
                            updatedWorkout = new Workout();
                            updatedWorkout = updateWorkout(mWorkout);
                        }
                        updatedWorkout.setExercises(allActions);
                        mWorkout.setExercises(allActions);
                    }
                    mAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    // 修改动作数据
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Passes the tapped action, its items, its local id, code 0 and its position. The position
        // comes back with request 3, so onActivityResult knows which action to change.
        Intent intent = new Intent();
        intent.putExtra("workitem",allActions.get(position).getWorkoutItem());
        intent.putExtra("actionid",allActions.get(position).getLocalActionId());
        intent.putExtra("action",allActions.get(position));
        intent.putExtra("code",0);
        intent.putExtra("position",position);
        intent.setClass(this, AddWorkItemAct.class);
        startActivityForResult(intent,3);
    }

    @Override
    public void onBackPressed() {
        // Back only asks for confirmation; declining keeps the screen open. Confirming returns 888
        // with no "workout" extra and finishes without saving.
        DialogHelp.getConfirmDialog(this, "确认退出编辑?", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
               Intent intent = new Intent();
                setResult(888,intent);
                finish();
            }
        }).show();
    }

    // 删除动作数据
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        // The removal changes only the in-memory list. It reaches storage only through a later
        // submit.
        DialogHelp.getConfirmDialog(this, "删除动作?", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                allActions.remove(position);
                mAdapter.notifyDataSetChanged();
            }
        }).show();
        // Returning true consumes the long press, so no item click follows it.
        return true;
    }
}
