/*
 * Lists the user's locally stored workouts; a tap opens a workout and a confirmed long press
 * deletes it. getListData reloads both the workouts field and the adapter's mObjects list from
 * LocalWorkoutDao on each resume. The two lists then hold the same workouts in the same order, and
 * a deletion removes the chosen workout from both. Deletion posts a request to the server, which
 * shows a Snackbar on failure, then removes the workout's exercises, items, data and records
 * through LocalWorkoutDao and LocalProgramDao. mOriginListView, the list inside the
 * pull-to-refresh wrapper, carries the click listeners and anchors the Snackbars.
 */
package com.ralmevio.fitness.ui.frgm;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralmevio.fitness.R;
import com.ralmevio.fitness.bean.base.Workout;
import com.ralmevio.fitness.constans.URLs;
import com.ralmevio.fitness.db.LocalProgramDao;
import com.ralmevio.fitness.db.LocalWorkoutDao;
import com.ralmevio.fitness.ui.act.NewWorkoutListAct;
import com.ralmevio.fitness.ui.adapter.NewLocalWorkoutProgramAdapter;
import com.ralmevio.library.base.BaseFrgm;
import com.ralmevio.library.utils.DialogHelp;
import com.ralmevio.library.utils.HttpUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 本地自建workout列表
 */
public class TrainingWorkoutListFrgm extends BaseFrgm implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView>, View.OnLongClickListener, AdapterView.OnItemLongClickListener {

    /**
     * Set by the ViewBinder during ButterKnife.bind and cleared on unbind.
     */
    @Bind(R.id.frgm_workoutlist_view)
    PullToRefreshListView mListView;

    /**
     * Last result of LocalWorkoutDao.queryAll; the long-press handler indexes into it, so it must
     * stay in step with mObjects.
     */
    private ArrayList<Workout> workouts;
    private View rootView;
    private NewLocalWorkoutProgramAdapter mNewProgramAdapter;
    /**
     * Backing list handed to mNewProgramAdapter; refilled in place by getListData and shrunk in
     * place on deletion.
     */
    private List<Object> mObjects;
    /**
     * Inner ListView of mListView; initData attaches the listeners to it, and every Snackbar is
     * anchored to it.
     */
    private ListView mOriginListView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A cached view is detached from its old parent before being returned again and rebound,
        // because a View can have only one parent.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            ButterKnife.bind(this, rootView);
        } else {
            rootView = inflater.inflate(R.layout.frgm_workoutlist, null);
            initView(rootView);
            ButterKnife.bind(this, rootView);
            // Runs once, after binding, because it reads mListView.
            initData();
        }
        return rootView;
    }

    @Override
    public void initData() {
        mObjects = new ArrayList<>();
        mNewProgramAdapter = new NewLocalWorkoutProgramAdapter(mObjects, getActivity());

        mListView.setAdapter(mNewProgramAdapter);
        mListView.setShowIndicator(false);
        // Both listeners go on the inner ListView, and the adapter is set on it directly as well
        // as through the wrapper.
        mOriginListView = mListView.getRefreshableView();
        mOriginListView.setOnItemClickListener(this);
        mOriginListView.setOnItemLongClickListener(this);
        mOriginListView.setAdapter(mNewProgramAdapter);
    }

    //    从数据库取list ；
    void getListData() {
        // If queryAll returns null, workouts stays null and mObjects ends up empty.
        workouts = LocalWorkoutDao.queryAll();
        // mObjects is null only before initData has run.
        if (mObjects != null) {
            mObjects.clear();
            if (workouts != null) {
                mObjects.addAll(workouts);
            }

            mNewProgramAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getListData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Bundle bundle = new Bundle();
        // Position 0 is the header slot, so positions map to the mObjects index plus one: position
        // 2 opens mObjects.get(1).
        Workout workout = (Workout) mObjects.get(position - 1);

        if (workout != null) {
            // The same workout is stored under two keys, "local_workout" and "workout", for
            // NewWorkoutListAct to read.
            bundle.putSerializable("local_workout", workout);
            bundle.putSerializable("workout", workout);
            readyGo(NewWorkoutListAct.class, bundle);
        }

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {


        DialogHelp.getConfirmDialog(getActivity(), "确认删除该动作组吗?", new DialogInterface.OnClickListener() {

            // The index is computed once, when the dialog is built: a long press on position 4
            // targets workouts.get(3).
            final int positions = position - 1;

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Reads from workouts rather than mObjects; both were filled from the same query,
                // so the index points to the same workout in each.
                Workout workout = workouts.get(positions);

                // The server request is asynchronous, and the local deletion goes ahead whatever
                // it returns.
                deleteWorkoutOnline(workout);
                deleteLocalWorkout(workout);

                // Removed from both lists so that later indexes still match between them.
                mObjects.remove(workout);
                workouts.remove(workout);

                mNewProgramAdapter.notifyDataSetChanged();
            }
        }).show();
        return true;
    }

    /**
     * Deletes bottom-up. For each exercise it deletes the workout items keyed by the exercise's
     * local action id, then the action list. After that come the workout's data, its workout-table
     * record, and its entries reached through LocalProgramDao.
     */
    private void deleteLocalWorkout(Workout workout) {

        // 删除workout包含的action和步骤信息
        if (workout.getExercises() != null && workout.getExercises().size() > 0) {
            for (int i = 0; i < workout.getExercises().size(); i++) {

                // An exercise with no workout items skips item deletion but still reaches
                // deleteActionList.
                if (workout.getExercises().get(i).getWorkoutItem() != null &&
                        workout.getExercises().get(i).getWorkoutItem().size() > 0) {

                    // deleteWorkoutItem is called once per workout item, each time with the same
                    // local action id of the exercise.
                    for (int j = 0; j < workout.getExercises().get(i).getWorkoutItem().size(); j++) {

                        // 删除workout的组步骤信息
                        LocalWorkoutDao.deleteWorkoutItem(workout.getExercises().get(i).getLocalActionId());
                    }
                }
                // 删除workout包含的action信息

                LocalWorkoutDao.deleteActionList(workout.getExercises(), workout.getExercises().get(i).getLocalWorkoutId());
            }
        }
        //        删除db中该workout的信息
        LocalWorkoutDao.deleteWorkoutData(workout.getWorkoutID());

        // 删除db中workout
        LocalWorkoutDao.deleteWorkout(workout.getWorkoutID());

        // Also removes the workout through LocalProgramDao, keyed by the same WorkoutID.
        LocalProgramDao.deleteWorkout(workout.getWorkoutID());
    }

    /**
     * Posts Type "User" and WorkoutID to URLs.DELETE_WORKOUT. A "删除失败" Snackbar appears for any
     * Code other than "0", a body that fails to parse, or a failed request.
     */
    private void deleteWorkoutOnline(Workout workout) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("Type", "User");
        map.put("WorkoutID", workout.getWorkoutID());


        HttpUtils.post(URLs.DELETE_WORKOUT, map, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                try {
                    JSONObject jsonObject = new JSONObject(new String(responseBody));
                    // getString throws JSONException when "Code" is missing. That case is
                    // printed and also shows a Snackbar.
                    String code = jsonObject.getString("Code");
                    if (!code.equals("0")) {
                        // The raw response body is appended so the server's message is visible in
                        // the Snackbar.
                        Snackbar.make(mOriginListView, "删除失败" + new String(responseBody), Snackbar.LENGTH_SHORT)
                                .setAction("确认", null).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Snackbar.make(mOriginListView, "删除失败", Snackbar.LENGTH_SHORT)
                            .setAction("确认", null).show();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // responseBody can be null when no reply arrived, so it is checked before
                // decoding; in that case only the failure text is shown.
                Snackbar.make(mOriginListView, "删除失败" + (responseBody != null ? new String(responseBody) : ""), Snackbar.LENGTH_SHORT)
                        .setAction("确认", null).show();
            }
        });
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {

        // Data loads synchronously from the database, so the refresh can end right away.
        getListData();

        if (mListView != null) {

            // Defers onRefreshComplete until after onRefresh has returned, using the current
            // thread's message queue.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    mListView.onRefreshComplete();
                }
            });
        }
    }

    /**
     * Returning false leaves the long press unconsumed.
     */
    @Override
    public boolean onLongClick(View v) {

        return false;
    }

}
