/*
 * Lists the signed-in user's server workouts and programs, marks each one as synced or not against
 * the host activity's local copies, and downloads chosen items into the local database. onAttach
 * builds the shared lists and adapters, onCreateView inflates or reuses the layout, and
 * onActivityCreated attaches the adapters and starts the list and favorite-action requests. A tap
 * on a row's download button reaches onClick, which sets the row's progress flag and calls
 * getWorkoutByID or getProgramByID. Their callbacks save the details, clear the progress flag, set
 * the synced flag and refresh the adapter.
 */
package com.ralmevio.fitness.ui.frgm;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.ralmevio.fitness.R;
import com.ralmevio.fitness.app.App;
import com.ralmevio.fitness.bean.ResActionList;
import com.ralmevio.fitness.bean.ResProgramList;
import com.ralmevio.fitness.bean.ResWorkoutList;
import com.ralmevio.fitness.bean.base.Action;
import com.ralmevio.fitness.bean.base.BodyPartLength;
import com.ralmevio.fitness.bean.base.Program;
import com.ralmevio.fitness.bean.base.ProgramDay;
import com.ralmevio.fitness.bean.base.ProgramDayItem;
import com.ralmevio.fitness.bean.base.Workout;
import com.ralmevio.fitness.constans.Constants;
import com.ralmevio.fitness.db.LikeActionDao;
import com.ralmevio.fitness.db.LocalProgramDao;
import com.ralmevio.fitness.db.LocalWorkoutDao;
import com.ralmevio.fitness.db.TokenDao;
import com.ralmevio.fitness.ui.act.SyncManageAct;
import com.ralmevio.fitness.ui.adapter.SyncDataAdapter;
import com.ralmevio.fitness.utils.ParseUtil;
import com.ralmevio.fitness.widget.FullListView;
import com.ralmevio.library.app.L;
import com.ralmevio.library.base.BaseFrgm;
import com.ralmevio.library.utils.GsonUtils;
import com.ralmevio.library.utils.HttpUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.orhanobut.logger.Logger;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * function: 同步管理作为标准的容器框架<p/>
 */
public class SyncContentFrag extends BaseFrgm implements AdapterView.OnItemClickListener {
    /**
     * Holds the inflated layout across view recreations, so onCreateView can reattach it instead
     * of inflating it again.
     */
    private View rootView;
    @Bind(R.id.fragment_sync_content_workout)
    FullListView mWorkoutList;
    @Bind(R.id.fragment_sync_content_program)
    FullListView mProgramList;
    //获取点赞的动作
    @Bind(R.id.frag_sync_content_actiondown)
    CheckBox mActionDown;
    @Bind(R.id.frag_sync_content_actiontext)
    TextView mLikeActionDown;

    /**
     * These are the row data for the two adapters, declared as Object lists and cast to Workout or
     * Program when read. The adapters hold these same list objects, so the contents are replaced
     * in place with clear and addAll rather than by assigning new lists.
     */
    private List<Object> mWorkouts;
    private List<Object> mPrograms;
    /**
     * Favorite actions already stored locally, loaded once in onAttach. Only the size of this list
     * is used, and getUserLikeAction compares it with the server's count.
     */
    private List<Action> mLikeActions;
    private SyncDataAdapter mWorkoutAdapter;
    private SyncDataAdapter mProgramAdapter;


    /**
     * Body measurements parsed from the app cache and passed to LocalProgramDao.changeProgramState
     * when a downloaded program is the user's current one. Gson yields null here when the cache
     * has no entry.
     */
    private BodyPartLength mBodyPart;

    /**
     * The host activity, whose local program and workout lists decide which server items count as
     * synced. The cast in onAttach requires this fragment to be hosted by SyncManageAct.
     */
    private SyncManageAct mParentAct;

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        this.mParentAct = (SyncManageAct) getActivity();
        mBodyPart = new Gson().fromJson(App.aCache.getAsString("BODY_LENGTH"), BodyPartLength.class);
        mWorkouts = new ArrayList<>();
        mPrograms = new ArrayList<>();
        mLikeActions = new ArrayList<>();
        // The adapters are created before any view exists, so that onActivityCreated can attach
        // them and the network callbacks can refresh them. The fragment is registered as their
        // click listener so that each row's download button reaches onClick.
        mWorkoutAdapter = new SyncDataAdapter(mWorkouts, activity);
        mProgramAdapter = new SyncDataAdapter(mPrograms, activity);
        mWorkoutAdapter.setmOnClickListener(this);
        mProgramAdapter.setmOnClickListener(this);
        // A null or empty result leaves mLikeActions empty, and getUserLikeAction treats an empty
        // list as not synced.
        List<Action> actions = LikeActionDao.queryAllLikeAction();
        if (actions != null && actions.size() > 0) {
            mLikeActions.addAll(actions);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A reused view may still be attached to an earlier container, so it is detached first
        // because a view can have only one parent. The field bindings are restored because unbind
        // nulls them.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            ButterKnife.bind(this, rootView);
        } else {
            // On first creation the layout is inflated without a parent and the fields are bound;
            // initView and initData run only on this path.
            rootView = inflater.inflate(R.layout.fragment_sync_content, null);
            initView(rootView);
            ButterKnife.bind(this, rootView);
            initData();
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapters are attached before the requests start so that results show as soon as they
        // arrive. The three requests run asynchronously and may finish in any order. The favorites
        // request uses type 1, which only compares counts.
        mWorkoutList.setAdapter(mWorkoutAdapter);
        mProgramList.setAdapter(mProgramAdapter);
        getProgramData();
        getWorkoutData();
        //查询用户点赞的动作
        getUserLikeAction("1");
        mWorkoutList.setOnItemClickListener(this);
        mProgramList.setOnItemClickListener(this);
        // The favorites checkbox works as a download trigger: its clicks go to onClick, which
        // requests the favorites again with type 2 to store them.
        mActionDown.setOnClickListener(this);
    }

    /*********
     * 请求所有Program
     ************/
    private void getProgramData() {
        String url = "http://api.server.example:3116/FTServer/service/training/get_program_list";
        HashMap<String, Object> params = new HashMap<>();
        params.put("Type", Constants.PARAMS_USER);
        // The token record is queried once per field. The token and the user id together select
        // whose programs are listed.
        params.put("Token", TokenDao.query().getToken());
        params.put("AuthorUserID", TokenDao.query().getUserID());
        params.put("GetDetail", "false");
        HttpUtils.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @TargetApi(11)
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Only a 200 response with a non-empty body is parsed; any other response leaves
                // the current list unchanged.
                if (statusCode == 200 && responseBody.length > 0) {
                    final String res = new String(responseBody);
                    ResProgramList data = GsonUtils.fromJson(res, ResProgramList.class);
                    if (data != null && data.getCode() == 0) {
                        List<Program> programs = data.getData();
                        List<Program> localProgram = mParentAct.getmLocalPrograms();
                        // A server program is marked synced when its ProgramID equals that of any
                        // program in the host's local list, and every program starts with no
                        // download in progress. Example: server IDs A and B with local B give A
                        // synced 0 and B synced 1. The nested scan makes one comparison per server
                        // and local pair.
                        for (int i = 0; i < programs.size(); i++) {
                            boolean isSynced = false;
                            for (int j = 0; j < localProgram.size(); j++) {
                                if (programs.get(i).getProgramID().equals(localProgram.get(j).getProgramID())) {
                                    isSynced = true;
                                    break;
                                }
                            }
                            programs.get(i).setIsProgress("0");
                            if (isSynced) {
                                programs.get(i).setIsSynced("1");
                            } else {
                                programs.get(i).setIsSynced("0");
                            }
                        }
                        // The list is refilled in place so that the adapter, which holds this list
                        // object, sees the new rows.
                        mPrograms.clear();
                        mPrograms.addAll(programs);
                        if (mProgramAdapter != null) {
                            mProgramAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            // Failures are ignored, so the list keeps whatever it showed before.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /*********
     * 请求所有Workout
     ************/
    private void getWorkoutData() {
        String url = "http://api.server.example:3116/FTServer/service/training/get_workout_list";
        HashMap<String, Object> params = new HashMap<>();
        params.put("Type", Constants.PARAMS_USER);
        params.put("Token", TokenDao.query().getToken());
        params.put("AuthorUserID", TokenDao.query().getUserID());
        params.put("GetDetail", "false");
        HttpUtils.post(url, params, new AsyncHttpResponseHandler() {
            @TargetApi(11)
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (statusCode == 200 && responseBody.length > 0) {
                    final String res = new String(responseBody);
                    ResWorkoutList data = GsonUtils.fromJson(res, ResWorkoutList.class);
                    if (data != null && data.getCode() == 0) {
                        List<Workout> workouts = data.getData();
                        List<Workout> localWorkouts = mParentAct.getmLocalWorkouts();
                        // Uses the same matching as for programs, comparing each WorkoutID with
                        // the host's local workouts.
                        for (int i = 0; i < workouts.size(); i++) {
                            boolean isSynced = false;
                            for (int j = 0; j < localWorkouts.size(); j++) {
                                if (workouts.get(i).getWorkoutID().equals(localWorkouts.get(j).getWorkoutID())) {
                                    isSynced = true;
                                    break;
                                }
                            }
                            workouts.get(i).setIsProgress("0");
                            if (isSynced) {
                                workouts.get(i).setIsSynced("1");
                            } else {
                                workouts.get(i).setIsSynced("0");
                            }
                        }
                        mWorkouts.clear();
                        mWorkouts.addAll(workouts);
                        if (mWorkoutAdapter != null) {
                            mWorkoutAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /*************
     * 请求program By Id
     ***********/
    public void getProgramByID(final String programID, final int position) {
        String url = "http://api.server.example:3116/FTServer/service/training/get_program_by_id";
        HashMap<String, Object> params = new HashMap<>();
        // Requests the full program, including its days and items, for one ProgramID. position is
        // the row in mPrograms that started the download, or -1 when no row should be updated.
        params.put("Type", "User");
        params.put("ProgramID", programID);
        params.put("GetDetail", "true");
        HttpUtils.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The raw body is logged before parsing, and a body that is not JSON is caught and
                // printed.
                Logger.json(new String(responseBody));
                try {
                    JSONObject josn = new JSONObject(new String(responseBody));
                    if (josn.optInt("Code") == 0) {
                        // The Data object is parsed twice. The first copy is saved and its days
                        // are walked. The second, from ParseUtil.parseSyncProgram, goes to
                        // getUsingProgram, which may fill in its dates and store it as the current
                        // program.
                        Program program = new Gson().fromJson(josn.getJSONObject("Data").toString(), Program.class);
                        Program programStatus = ParseUtil.parseSyncProgram(new String(responseBody));
                        List<Program> programs = new ArrayList<>();

                        programs.add(program);
                        List<ProgramDay> programDay = program.getProgramDay();
                        List<String> workoutIDs = new ArrayList<String>();
                        // Collects the WorkoutID of every day item whose ID is not 0, and an ID
                        // used on several days is added once per use. Example: items 5, 0 and 5
                        // give the list 5, 5.
                        for (int i = 0; i < programDay.size(); i++) {
                            for (int j = 0; j < programDay.get(i).getProgramDayItem().size(); j++) {
                                ProgramDayItem dayItem = programDay.get(i).getProgramDayItem().get(j);
                                if (!dayItem.getWorkoutID().equals("0")) {
                                    workoutIDs.add("" + dayItem.getWorkoutID());
                                }
                            }
                        }
                        if (workoutIDs.size() > 0) {
                            for (int i = 0; i < workoutIDs.size(); i++) {
                                // Each referenced workout is fetched with position -1, so its
                                // callback finds matching rows by ID and drives no progress bar.
                                // These requests are asynchronous and may finish after the program
                                // is saved below.
                                getWorkoutByID(workoutIDs.get(i), -1);
                            }
                        }
                        // Saves the program locally, then marks the row that started the download
                        // as synced and no longer in progress.
                        LocalProgramDao.addSyncAll(programs);
                        if (mPrograms != null && position != -1) {
                            Program o = (Program) mPrograms.get(position);
                            o.setIsProgress("0");
                            o.setIsSynced("1");
                        }
                        // Checks whether this is the user's current program so that its start date
                        // and days can be stored.
                        getUsingProgram(programID, programStatus);
                        mProgramAdapter.notifyDataSetChanged();
                        // The workout adapter is refreshed here as well, and each workout download
                        // started above refreshes it again when it completes.
                        mWorkoutAdapter.notifyDataSetChanged();
                    } else if (mPrograms != null && position != -1 && position < mPrograms.size()) {
                        ((Program) mPrograms.get(position)).setIsProgress("0");
                        mProgramAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A failed request only clears the progress flag of an in-range row, and the
                // synced flag is left as it was.
                if (mPrograms != null && position != -1 && position < mPrograms.size()) {
                    ((Program) mPrograms.get(position)).setIsProgress("0");
                    mProgramAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onProgress(long bytesWritten, long totalSize) {
                super.onProgress(bytesWritten, totalSize);
                // Byte progress from the HTTP client is shown on the row's progress bar. The row
                // is found by child index in the list view, and both counts are narrowed to int
                // for the bar.
                if (position != -1) {
                    SyncDataAdapter.ViewHolder vh = getProgramViewHolder(position);
                    vh.itemProgress.setMax((int) totalSize);
                    vh.itemProgress.setProgress((int) bytesWritten);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /*************
     * 请求workout By Id
     ***********/
    public void getWorkoutByID(final String workoutID, final int position) {
        String url = "http://api.server.example:3116/FTServer/service/training/get_workout_by_id";
        HashMap<String, Object> params = new HashMap<>();
        // Requests one workout with its details. position is the row in mWorkouts to update, or -1
        // when the call comes from a program download.
        params.put("Type", "User");
        params.put("WorkoutID", workoutID);
        params.put("GetDetail", "true");
        HttpUtils.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Logger.json(new String(responseBody));
                try {
                    JSONObject josn = new JSONObject(new String(responseBody));
                    if (josn.optInt("Code") == 0) {
                        Workout workout = new Gson().fromJson(josn.getJSONObject("Data").toString(), Workout.class);
                        //全局的workout
                        List<Workout> localWorkouts = mParentAct.getmLocalWorkouts();
                        List<Workout> workouts = new ArrayList<>();
                        workouts.add(workout);
                        // The workout is written to LocalWorkoutDao only when the host's local
                        // list has no workout with the same ID, so a workout already in that list
                        // is not added again. The row is marked synced in either case.
                        boolean hasWorkout = false;
                        if (localWorkouts != null) {
                            for (int i = 0; i < localWorkouts.size(); i++) {
                                if (localWorkouts.get(i).getWorkoutID().equals(workout.getWorkoutID())) {
                                    hasWorkout = true;
                                    break;
                                }
                            }
                        }
                        if (!hasWorkout) {
                            LocalWorkoutDao.addAll(workouts);
                        }
                        if (mWorkouts != null) {
                            // With a position, that row is updated directly. With -1, every row
                            // whose WorkoutID equals the requested ID is marked, so a program
                            // download also flags the workouts it pulled in.
                            if (position != -1) {
                                Workout o = (Workout) mWorkouts.get(position);
                                o.setIsProgress("0");
                                o.setIsSynced("1");
                            } else {
                                // 没有位置时按ID查找对应的workout
                                for (int i = 0; i < mWorkouts.size(); i++) {
                                    Workout o = (Workout) mWorkouts.get(i);
                                    if (o.getWorkoutID().equals(workoutID)) {
                                        o.setIsProgress("0");
                                        o.setIsSynced("1");
                                    }
                                }
                            }
                        }
                        mWorkoutAdapter.notifyDataSetChanged();
                    } else if (mWorkouts != null && position != -1 && position < mWorkouts.size()) {
                        ((Workout) mWorkouts.get(position)).setIsProgress("0");
                        mWorkoutAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // As with programs, a failure clears only the progress flag of an in-range row.
                if (mWorkouts != null && position != -1 && position < mWorkouts.size()) {
                    ((Workout) mWorkouts.get(position)).setIsProgress("0");
                    mWorkoutAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onProgress(long bytesWritten, long totalSize) {
                super.onProgress(bytesWritten, totalSize);
                if (position != -1) {
                    SyncDataAdapter.ViewHolder vh = getWorkoutViewHolder(position);
                    vh.itemProgress.setMax((int) totalSize);
                    vh.itemProgress.setProgress((int) bytesWritten);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    //获取红心的动作
    private void getUserLikeAction(final String type) {
        String url = "http://api.server.example:3116/FTServer/service/exercise/get_favorite_exercise";
        HashMap<String, Object> params = new HashMap<>();
        // type selects the mode: 1 only compares counts to set the favorites controls, and any
        // other value (2 from onClick) stores every returned action locally. Only the first 2000
        // favorites are requested, starting at 0.
        params.put("UserID", TokenDao.query().getUserID());
        params.put("Start", 0);
        params.put("Count", 2000);
        HttpUtils.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                final String res = new String(responseBody);
                Logger.json(res);
                StringBuffer ress = new StringBuffer(new String(responseBody));
                // The body is parsed whatever the status code, and a null result or a non-zero
                // code changes nothing.
                ResActionList data = GsonUtils.fromJson(ress.toString(), ResActionList.class);
                if (data != null) {
                    if (data.getCode() == 0) {
                        if (data.getData() != null && data.getData().size() > 0) {
                            if (type.equals("1")) {
                                // Favorites count as synced when the local list is not empty and
                                // holds at least as many actions as the server returned. Example:
                                // 5 local and 5 remote show the gray completed label and disable
                                // the checkbox. With 3 local and 5 remote, the blue not-synced
                                // label appears and the checkbox is enabled and checked.
                                if (mLikeActions != null && mLikeActions.size() != 0 && mLikeActions.size() >= data.getData().size()) {
                                    //代表全部动作已经同步
                                    mLikeActionDown.setTextColor(getResources().getColor(R.color.gray));
                                    mLikeActionDown.setText("完成");
                                    mActionDown.setEnabled(false);
                                    mActionDown.setChecked(false);
                                } else {
                                    if (mLikeActionDown != null) {
                                        mLikeActionDown.setTextColor(getResources().getColor(R.color.androidLlightblue));
                                        mLikeActionDown.setText("未同步");
                                        mActionDown.setEnabled(true);
                                        mActionDown.setChecked(true);
                                    }
                                }

                            } else {
                                // Each returned action is inserted one at a time, then the
                                // controls switch to the completed state; mLikeActions itself is
                                // not updated here.
                                for (int i = 0; i < data.getData().size(); i++) {
                                    LikeActionDao.insertLikeAction(data.getData().get(i));
                                }
                                mLikeActionDown.setTextColor(getResources().getColor(R.color.gray));
                                mLikeActionDown.setText("完成");
                                mActionDown.setEnabled(false);
                                mActionDown.setChecked(false);
                            }
                        } else {// 当前没有动作
                            // When the server has no favorites, the checkbox is disabled but left
                            // checked.
                            mActionDown.setEnabled(false);
                            mActionDown.setChecked(true);
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A failure body may be null, so it is logged only when present.
                if (responseBody != null) {
                    Logger.json(new String(responseBody));
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    //查询当前program
    public void getUsingProgram(final String programID, final Program program) {
        String url = "http://api.server.example:3116/FTServer/service/history/get_using_program";
        HashMap<String, Object> params = new HashMap<>();
        // Asks the server which program the user is currently using. Only when its first entry has
        // a non-empty ProgramID equal to programID are that entry's start date and days copied
        // into program. That program is then stored with state 1 together with mBodyPart.
        params.put("UserID", TokenDao.query().getUserID());
        params.put("GetDetail", "false");
        HttpUtils.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Logger.json(new String(responseBody));
                String res = new String(responseBody);
                ResProgramList data = GsonUtils.fromJson(res, ResProgramList.class);
                Program usingProgram = new Program();
                if (data != null) {

                    if (data.getCode() == 0 && data.getData() != null && data.getData().size() > 0) {
                        usingProgram = data.getData().get(0);
                        if (usingProgram.getProgramID() != null && usingProgram.getProgramID().length() > 0) {
                            //和当前的相同
                            if (usingProgram.getProgramID().equals(programID)) {
                                //同步起始时间

                                try {
                                    // Any exception in this block is caught, including one from
                                    // the log line when the server sent no days, so the callback
                                    // does not throw.
                                    L.d("programinfo", usingProgram.getStartDate() + "---" + usingProgram.getDays().toString());
                                    program.setStartDate(usingProgram.getStartDate());
                                    program.setDays(usingProgram.getDays());
                                    LocalProgramDao.changeProgramState(program, "1", mBodyPart);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }

            @Override
            public void onFinish() {
                super.onFinish();
                L.d("callbcak", "usingfinishe");
            }
        });
    }

    /**
     * Registered on both lists in onActivityCreated but does nothing; downloads start from the row
     * buttons through onClick.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * Returns the ViewHolder stored as the tag of the child view at position in the workout list,
     * or null before the list is bound. position is used as a child index of the list view.
     */
    public SyncDataAdapter.ViewHolder getWorkoutViewHolder(int position) {
        SyncDataAdapter.ViewHolder vh = null;
        if (mWorkoutList != null) {
            View view = mWorkoutList.getChildAt(position);
            Object tag = view.getTag();
            vh = (SyncDataAdapter.ViewHolder) tag;
        }
        return vh;
    }

    /**
     * Program-list counterpart of getWorkoutViewHolder, used by the onProgress callback of
     * getProgramByID.
     */
    public SyncDataAdapter.ViewHolder getProgramViewHolder(int position) {
        SyncDataAdapter.ViewHolder vh = null;
        if (mProgramList != null) {
            View view = mProgramList.getChildAt(position);
            Object tag = view.getTag();
            vh = (SyncDataAdapter.ViewHolder) tag;
        }
        return vh;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Handles the favorites checkbox and the per-row download buttons, whose tag is the text
        // workout or program followed by the row index.
        switch (v.getId()) {
            case R.id.frag_sync_content_actiondown:
                //获取点赞的动作
                getUserLikeAction("2");
                break;
            case R.id.item_sync_actiondown:
                // The prefix is removed and the rest is parsed as the index. Example: tag program3
                // gives position 3, so mPrograms.get(3) is marked in progress and its ProgramID is
                // downloaded.
                String tag = (String) v.getTag();
                if (tag.contains("workout")) {
                    String tags = tag.replaceAll("workout", "");
                    int position = Integer.parseInt(tags);
                    Workout workout = (Workout) mWorkouts.get(position);
                    // The progress flag is set before the request and the adapter is refreshed
                    // after issuing it, so the row shows its in-progress state while the download
                    // runs.
                    workout.setIsProgress("1");
                    getWorkoutByID(workout.getWorkoutID(), position);
                    mWorkoutAdapter.notifyDataSetChanged();
                } else if (tag.contains("program")) {
                    String tags = tag.replaceAll("program", "");
                    int position = Integer.parseInt(tags);
                    Program program = (Program) mPrograms.get(position);
                    program.setIsProgress("1");
                    getProgramByID(program.getProgramID(), position);
                    mProgramAdapter.notifyDataSetChanged();
                }
                break;
        }
    }
}
