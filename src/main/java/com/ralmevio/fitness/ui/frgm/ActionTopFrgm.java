/*
 * Shows a list of users for one exercise, fetched from a remote history service. onCreateView
 * inflates the list layout once and reuses it afterwards. initData sets up a CommentListAda with
 * pulling turned off. It then posts the exercise id and the stored token, and fills the adapter
 * when the reply parses with code 0. The action comes from the constructor or from the arguments
 * Bundle.
 */
package com.ralmevio.fitness.ui.frgm;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralmevio.fitness.R;
import com.ralmevio.fitness.bean.ResUserList;
import com.ralmevio.fitness.bean.base.Action;
import com.ralmevio.fitness.db.TokenDao;
import com.ralmevio.fitness.ui.adapter.CommentListAda;
import com.ralmevio.library.base.BaseFrgm;
import com.ralmevio.library.utils.GsonUtils;
import com.ralmevio.library.utils.HttpUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.orhanobut.logger.Logger;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;

public class ActionTopFrgm extends BaseFrgm {
    @Bind(R.id.frgm_workoutlist_view)
    PullToRefreshListView mListView;
    private Action action;
    private View rootView;
    private CommentListAda mAdapter;

    /**
     * The system uses this constructor to recreate the fragment. initData then reads the action
     * from the arguments.
     */
    public ActionTopFrgm() {
    }

    public ActionTopFrgm(Action action) {
        this.action = action;
        // Kept in the arguments too, so a fragment the system recreates gets its action back.
        Bundle args = new Bundle();
        args.putSerializable("action", action);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the earlier view after detaching it from its old parent. initData is skipped, so
        // the request is not sent again.
        if (rootView != null) {
            ViewGroup p = (ViewGroup) rootView.getParent();
            if (p != null) {
                p.removeView(rootView);
            }
            ButterKnife.bind(this, rootView);
        } else {
            rootView = inflater.inflate(R.layout.frgm_workoutlist, null);
            initView(rootView);
            ButterKnife.bind(this, rootView);
            initData();
        }
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void initData() {
        // Pull gestures are turned off, so the list is loaded once per view creation and the user
        // cannot refresh it.
        mListView.setMode(PullToRefreshBase.Mode.DISABLED);
        mAdapter = new CommentListAda(getActivity());
        mListView.setAdapter(mAdapter);
        if (getArguments() != null) {
            action = (Action) getArguments().getSerializable("action");
        }
        if (action == null) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("ExerciseID", "" + action.getExerciseID());
        // The token is read from local storage through TokenDao and sent along with the exercise
        // id.
        params.put("Token", TokenDao.query().getToken());

        HttpUtils.post("http://img.sportsite.example:3116/FTServer/service/history/get_exercise_history_top10", params, new AsyncHttpResponseHandler() {
            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // Both status 200 and a non-empty body are required. The parsed reply must also
                // carry code 0, otherwise the list stays as it was.
                if (i == 200 && bytes.length > 0) {
                    String result = new String(bytes);
                    Logger.json(result);
                    ResUserList commentArrayResult = GsonUtils.fromJson(result, ResUserList.class);
                    if (commentArrayResult != null && commentArrayResult.getCode() == 0) {
                        // The results are added to whatever the adapter already holds.
                        // notifyDataSetChanged then redraws the list.
                        mAdapter.addAll(commentArrayResult.getData());
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

            }
        });
    }
}
