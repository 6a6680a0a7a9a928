/*
 * Shows the exercises of one program day, either as an expandable read-only list or as a flat
 * editable list, loaded from the server or from the local database. initData runs only when the
 * view is first inflated: it creates both adapters, wires the click handlers, then picks the data
 * source from the fragment arguments. Each source passes its list to setDataSource, whose code
 * decides which list is visible. mObjects is the shared working list: the edit adapter reads it,
 * while setDataSource and onActivityResult change it and copy it back into programDay.
 */
package com.ralmevio.fitness.ui.frgm;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralmevio.fitness.R;
import com.ralmevio.fitness.app.App;
import com.ralmevio.fitness.bean.base.Action;
import com.ralmevio.fitness.bean.base.ActionOrWorkout;
import com.ralmevio.fitness.bean.base.ProgramDay;
import com.ralmevio.fitness.bean.base.Workout;
import com.ralmevio.fitness.bean.base.WorkoutItem;
import com.ralmevio.fitness.constans.Constants;
import com.ralmevio.fitness.db.ActionDao;
import com.ralmevio.fitness.db.LocalProgramDao;
import com.ralmevio.fitness.db.LocalWorkoutDao;
import com.ralmevio.fitness.ui.act.ActionDetailAct;
import com.ralmevio.fitness.ui.act.ActionVideoAct;
import com.ralmevio.fitness.ui.act.AddWorkItemAct;
import com.ralmevio.fitness.ui.act.EditWorkoutAct;
import com.ralmevio.fitness.ui.adapter.ProgramEListAdapter;
import com.ralmevio.fitness.ui.adapter.ProgramdaySortListViewAdapter;
import com.ralmevio.library.base.BaseFrgm;
import com.ralmevio.library.utils.DialogHelp;
import com.ralmevio.library.utils.HttpUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The lint check is suppressed because the fragment is built through a constructor taking a
 * ProgramDay; initData dereferences programDay, so an instance made with the no-argument
 * constructor needs it set before its view is created.
 */
@SuppressLint("ValidFragment")
public class ProgramDayListFrgm extends BaseFrgm {
    /**
     * Argument key whose value 1 selects loading from the server; any other value loads from the
     * local database.
     */
    public  static final String OPEN_FRGM_PROGRAM_DAY_LIST = "local_day_list_frgm";
    @Bind(R.id.frgm_programdaylist_list_view)
    ExpandableListView mListView;// 可以展开和折叠的list 非自定义控件
    @Bind(R.id.frgm_programdaylist_list)
    ListView mProListView;

    /**
     * Read-only adapter for the expandable list, replaced by a new instance whenever setDataSource
     * runs with code 2.
     */
    private ProgramEListAdapter mAdapter;
    /**
     * 新的编辑界面
     */
    private ProgramdaySortListViewAdapter mEditAdapter;

    /**
     * Must be set before onCreateView; setDataSource and onActivityResult write mObjects back into
     * its exercises.
     */
    public ProgramDay programDay;// 需要一个javabeen来显示
    /**
     * Working list shown by the edit adapter; edits change it in place so the adapter sees them
     * after notifyDataSetChanged.
     */
    public ArrayList<Object> mObjects;// data

    /**
     * Kept across onCreateView calls so the inflated layout and its loaded data are reused instead
     * of rebuilt.
     */
    private View rootView;// 缓存fragment view


    private int mode;
    /**
     * 专门用于接收数据的handler
     */
    private Handler mHander = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Every message must carry an Action under itemData, since it is read before the
            // switch whatever the what code is; code 1 plays or shows the action, code 2 opens its
            // details with note set to 1.
            Action action = (Action) msg.getData().getSerializable("itemData");
            switch (msg.what) {//播放视频，查看详情

                case 1:
                    Bundle bundle = new Bundle();

                    // An action without a video URL opens the detail screen in gif mode with two
                    // candidate files under the zip cache, e.g. local program 12 and server
                    // program 340 give Program12/Video/<gif> and Program340/Video/<gif>.
                    if (action.getVideo() == null || action.getVideo().length() == 0) {

                        bundle.putBoolean("type", true);

                        bundle.putSerializable("class_key", action);
                        bundle.putString("file", Constants.ZIP_CACHE_PATH + "/Program" + programDay.getProgramID() + "/Video/" + action.getGif());
                        bundle.putString("file1", Constants.ZIP_CACHE_PATH + "/Program" + programDay.getServerProgramID() + "/Video/" + action.getGif());
                        readyGo(ActionDetailAct.class,bundle);
                    } else {
                        // Otherwise the video URL goes to the video screen together with the
                        // action.
                        bundle.putString("videopath", action.getVideo());
                        bundle.putSerializable("action", action);
                        readyGo(ActionVideoAct.class, bundle);
                    }
                    break;
                case 2:
                    Bundle actionbundle = new Bundle();
                    actionbundle.putInt("note", 1);
                    actionbundle.putSerializable("class_key", action);
                    readyGo(ActionDetailAct.class, actionbundle);
                    break;
                default:
                    break;
            }
        }

    };

    public ProgramDayListFrgm() {

    }

    /**
     * The code picks the mode: 2 appends and shows the expandable list, 1 appends and shows the
     * edit list, 3 replaces the contents and shows the edit list, and any other code changes
     * nothing. With 2 items held and an obj of 3, codes 1 and 2 leave 5 items and code 3 leaves 3.
     * Codes 1 and 3 use mEditAdapter, so they need initData to have run.
     */
    public void setDataSource(List<Object> obj,int code){
        /**
         * 目标：首先添加数据 然后刷新就可以了
         */
        if(code == 2){//添加
            mObjects.addAll(obj);
            programDay.setExercises(mObjects);
            if(mProListView!=null){
                mProListView.setVisibility(View.GONE);
            }
            if(mListView!=null)
                mListView.setVisibility(View.VISIBLE);
            // The new adapter gets only obj, not the accumulated mObjects, so the expandable list
            // shows just the latest batch.
            mAdapter = new ProgramEListAdapter(getActivity(), mHander, obj);
            mListView.setAdapter(mAdapter);
        }else if(code == 1){//编辑
            mObjects.addAll(obj);
            programDay.setExercises(mObjects);
            if(mListView!=null){
            mListView.setVisibility(View.GONE);
            }

            if(mProListView!=null){
                mProListView.setVisibility(View.VISIBLE);
            }
            programDay.setExercises(mObjects);
            // mEditAdapter wraps mObjects itself, so a refresh is enough and no new adapter is
            // needed.
            mEditAdapter.notifyDataSetChanged();
        }else if(code ==3){//预览
            // Preview discards whatever was loaded before.
            mObjects.clear();
            mObjects.addAll(obj);
            programDay.setExercises(mObjects);
            if(mListView!=null) {
                mListView.setVisibility(View.GONE);
            }

            if(mProListView!=null){
                mProListView.setVisibility(View.VISIBLE);
            }

            mEditAdapter.notifyDataSetChanged();
        }
    }
    public ArrayList<Object> getmObjects() {
        return mObjects;
    }


    public ProgramDayListFrgm(ProgramDay programDay) {
        this.programDay = programDay;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Creating the list here, before onCreateView, means initData and setDataSource find it
        // non-null.
        mObjects = new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A cached view may still sit in the container of an earlier creation; it has to be
        // detached first because a view can have only one parent.
        if (rootView != null) {
            ViewGroup vg = (ViewGroup) rootView.getParent();
            if (vg != null) {
                vg.removeView(rootView);
            }
            // ①get the view from saved one
            ButterKnife.bind(this,rootView);
        } else {
            // ②get ac new one and init it
            rootView = inflater.inflate(R.layout.frgm_programdaylist, null);
            initView(rootView);
            // Binding must happen before initData, which uses mListView and mProListView.
            ButterKnife.bind(this,rootView);
            initData();
        }
        ButterKnife.bind(this,rootView);
        return rootView;
    }

    @Override
    public void initData() {
        // The read-only adapter starts from the day's stored exercises, while the edit adapter
        // shares mObjects.
        mAdapter = new ProgramEListAdapter(getActivity(), mHander, programDay.getExercises());
        mEditAdapter = new ProgramdaySortListViewAdapter(mObjects,getActivity());
        mProListView.setAdapter(mEditAdapter);
        mListView.setAdapter(mAdapter);
        initEvent();
        // Without arguments nothing is loaded and both lists keep their initial contents.
        if(getArguments()!=null){
            // dayID is passed on as the setDataSource code, so for local data 1, 2 or 3 pick edit,
            // append or preview.
            int dayID = getArguments().getInt("dayID");
            if(getArguments().getInt(OPEN_FRGM_PROGRAM_DAY_LIST)==1){
                /**
                 * 网络加载
                 */
                getListData();
            }else{
                /**
                 * 本地加载
                 */
                List<Object> lists =new ArrayList<Object>();
                // Items are looked up by the day's local UUID.
                lists= getDayItem(programDay.getLocalUUID());//得到动作列表
                setDataSource(lists,dayID);
            }
        }
    }

    /**
     * 请求网络数据
     */
    private void getListData(){
        // The request names a system program and sends the server-side day id as a string.
        HashMap<String,Object>params = new HashMap<>();
        params.put("Type", "System");
        params.put("ProgramDayID", programDay.getProgramDayID()+"");
        HttpUtils.post("http://img.fitness-server.example:3116/FTServer/service/training/get_program_day_item_list/", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // Only HTTP 200 with a non-empty body is parsed, and the JSON Code must be 0; any
                // other Code is dropped without notice.
                if (i == 200 && bytes.length > 0) {
                    String res = new String(bytes);
                    try {
                        JSONObject json = new JSONObject(res);
                        if (json.optInt("Code") == 0) {
                            JSONArray array = json.getJSONArray("Data");
                            Gson gson = new Gson();
                            List<Action> allAction = new ArrayList<Action>();
                            // Each Data element holds an Exercises array; these are decoded with
                            // Gson and joined in order, so elements with 3 and 2 exercises give 5
                            // actions.
                            for (int j = 0; j < array.length(); j++) {
                                List<Action> rs = new ArrayList<Action>();
                                Type type = new TypeToken<ArrayList<Action>>(){}.getType();
                                rs = gson.fromJson(array.getJSONObject(j).getJSONArray("Exercises").toString(), type);
                                allAction.addAll(rs);
                            }
                            List<Object> objs = new ArrayList<>();
                            objs.addAll(allAction);
                            // Code 2 appends the batch and switches to the expandable list.
                            setDataSource(objs,2);

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
              // The toast shows the HTTP status code of the failed request.
              App.showToast("异常错误"+i);
            }
        });

    }
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 设置view的操作和view上的事件处理

     */

    public void initEvent() {
        // In the edit list a Workout opens the workout editor with request code 6, and anything
        // else is cast to Action and opens the work-item editor with request code 8, with its
        // position sent along so the result can be matched back.
        mProListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // A single Intent is created with the listener and reused for every click.
            Intent intent = new Intent();

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mObjects.get(position) instanceof Workout) {
                    Workout workout = (Workout) mObjects.get(position);
                    intent.setClass(getActivity(), EditWorkoutAct.class);
                    intent.putExtra("workout", workout);
                    startActivityForResult(intent,6);
                } else {
                    Action action = (Action) mObjects.get(position);
                    intent.setClass(getActivity(),AddWorkItemAct.class);
                    intent.putExtra("workitem",action.getWorkoutItem());
                    intent.putExtra("actionid",action.getLocalUUID());
                    intent.putExtra("name",action.getName());
                    intent.putExtra("action",action);
                    intent.putExtra("code",1);
                    intent.putExtra("position",position);
                    startActivityForResult(intent,8);
                }
            }
        });

        mProListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // Deletion waits for confirmation, then removes by the position captured when the
                // long press happened.
                DialogHelp.getConfirmDialog(getActivity(), "确认删除?", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mObjects.remove(position);
                        mEditAdapter.notifyDataSetChanged();
                    }
                }).show();
                // Returning true consumes the long press so the item click does not fire as well.
                return true;
            }
        });
        // In the expandable list only Workout groups open the editor, and no result is expected.
        mListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                Object o = parent.getExpandableListAdapter().getGroup(groupPosition);
                if(o instanceof Workout){
                    Workout workout = (Workout) o;
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), EditWorkoutAct.class);
                    intent.putExtra("workout", workout);
                    startActivity(intent);
                }
                // Returning false lets the list still expand or collapse the group.
                return false;
            }
        });
    }

    /*动作和Work处理，返回到这里来*/
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 8 is handled; the result code is not checked, so any returned data
        // with a position is applied.
        switch (requestCode) {
            case 8://one action has many work_item
                if (data == null) {
                    break;
                }
                ArrayList<WorkoutItem> workoutItems = new ArrayList<>();
                // -1 marks a missing position; items default to an empty list, so a result with a
                // position but no items clears the action's work items.
                int actionPositin = -1;
                if(data.hasExtra("items")) {
                    workoutItems = (ArrayList<WorkoutItem>) data.getSerializableExtra("items");
                }
                if(data.hasExtra("position")){
                    actionPositin = data.getIntExtra("position",-1);
                }
                if(actionPositin!=-1){
                    // The position has to index the same Action in mObjects as when the editor was
                    // opened.
                    Action action = (Action)mObjects.get(actionPositin);
                    action.setWorkoutItem(workoutItems);
                    programDay.setExercises(mObjects);
                    mEditAdapter.notifyDataSetChanged();
                }
                break;
        }
    }


    /**
     * 获得dayitem
     */
    public ArrayList<Object> getDayItem(String localDayID) {
        ArrayList<Object> objects = new ArrayList<>();
        List<ActionOrWorkout> orWorkouts = new ArrayList<ActionOrWorkout>();
        // Each day entry refers to a workout or an action by local id, with the literal text null
        // meaning none.
        orWorkouts = LocalProgramDao.queryAllDayItems(localDayID, 2);
        for(int i =0;i<orWorkouts.size();i++){

            // The workout id is checked first, so an entry with both ids yields the workout, and
            // entries with neither are skipped.
            if(!orWorkouts.get(i).getLocalWorkoutID().equals("null")&&orWorkouts.get(i).getLocalWorkoutID().length()>0){
                Workout workout = LocalWorkoutDao.queryWorkout(orWorkouts.get(i).getLocalWorkoutID());
                // Workouts without a name are left out.
                if(workout.getName()!=null&&workout.getName().length()>0) {
                    objects.add(workout);
                }
            }else if(!orWorkouts.get(i).getLocalActionID().equals("null")&&orWorkouts.get(i).getLocalActionID().length()>0){
                Action action = new Action();
                // The local copy of the action is loaded first; the catalogue entry with the same
                // exercise id only supplies the video, and only when it has one.
                action = LocalProgramDao.queryAction(orWorkouts.get(i).getLocalActionID());

                Action actions =ActionDao.queryActionForID(action.getExerciseID());
                if(actions.getVideo()!=null){
                    action.setVideo(actions.getVideo());
                }
                // Work items are attached from the local table by the action's own UUID.
                action.setWorkoutItem(LocalProgramDao.queryLocalWorkoutItem(action.getLocalUUID()));
                objects.add(action);
            }
        }
        // The returned order follows the order of the day-item query.
        return objects;
    }
}
