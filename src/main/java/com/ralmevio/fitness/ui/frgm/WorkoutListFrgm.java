/*
 * Shows a paged list of workouts fetched by HTTP POST, with pull-down to reload from the start and
 * pull-up to append the next 20 items. The shared pageIndex holds the start offset of the latest
 * request and targetIDs holds a comma-terminated filter of training target ids; both feed
 * getWorkoutData, whose response handler fills mWorkouts and refreshes the adapter. A header row
 * opens a classification screen, and its result in onActivityResult turns the chosen targets into
 * deletable tags and restarts loading from offset 0. When there is no network on first load, the
 * last unfiltered first page is read back from the cache.
 */
package com.ralmevio.fitness.ui.frgm;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralmevio.fitness.R;
import com.ralmevio.fitness.app.App;
import com.ralmevio.fitness.bean.ResWorkoutList;
import com.ralmevio.fitness.bean.base.Classify;
import com.ralmevio.fitness.bean.base.Workout;
import com.ralmevio.fitness.constans.Constants;
import com.ralmevio.fitness.db.TokenDao;
import com.ralmevio.fitness.ui.act.ClassifyAct;
import com.ralmevio.fitness.ui.act.NewWorkoutListAct;
import com.ralmevio.fitness.ui.adapter.RecommendWorkoutAdapter;
import com.ralmevio.library.base.BaseFrgm;
import com.ralmevio.library.tagview.OnTagDeleteListener;
import com.ralmevio.library.tagview.Tag;
import com.ralmevio.library.tagview.TagView;
import com.ralmevio.library.utils.GsonUtils;
import com.ralmevio.library.utils.HttpUtils;
import com.ralmevio.library.utils.NetworkUtils;
import com.ralmevio.library.utils.StringUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Workout列表
 */
public class WorkoutListFrgm extends BaseFrgm implements PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener {

    @Bind(R.id.frgm_workoutlist_view)
    PullToRefreshListView mListView;
    /**
     * Backing list shared with the adapter; every response handler edits it in place and then
     * calls notifyDataSetChanged.
     */
    private List<Workout> mWorkouts;
    private RecommendWorkoutAdapter mAdapter;
    /**
     * Start offset of the latest page request, stepped by 20: 0, 20, 40, and so on.
     */
    private int pageIndex;
    /**
     * Selected target ids, each followed by a comma, e.g. "3,7,"; empty means no filter.
     */
    private String targetIDs = "";

    private TextView headText;
    private View headView;
    private TagView headTag;
    /**
     * Kept across view recreation so the inflated layout, header and loaded list are reused
     * instead of rebuilt.
     */
    private View rootView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mWorkouts = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A reused view may still be attached to its previous parent, and a view can have only one
        // parent, so it is detached before being returned again.
        if (rootView != null) {
            ViewGroup vg = (ViewGroup) rootView.getParent();
            if (vg != null)
                vg.removeView(rootView);
            // Binds again so mListView is set on the reused view; initData is not run a second
            // time.
            ButterKnife.bind(this, rootView);
        } else {
            this.rootView = inflater.inflate(R.layout.frgm_workoutlist, null);
            this.initView(rootView);
            // Binding must come before initData, which uses mListView.
            ButterKnife.bind(this, rootView);
            this.initData();
        }
        return rootView;
    }

    @Override
    public void initData() {
        this.mAdapter = new RecommendWorkoutAdapter(App.context(), mWorkouts);
        this.mListView.setMode(PullToRefreshBase.Mode.BOTH);
        this.mListView.setOnRefreshListener(this);
        this.mListView.setShowIndicator(false);
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.classify_head_view, null);
        // The header is added before setAdapter, which older ListView versions require.
        mListView.getRefreshableView().addHeaderView(headView);
        this.mListView.getRefreshableView().setAdapter(mAdapter);
        this.mListView.setOnItemClickListener(this);

        headText = (TextView) headView.findViewById(R.id.classify_head_text);
        headTag = (TagView) headView.findViewById(R.id.classify_head_tag);
        // Both header clicks launch the same intent through the parent fragment with request code
        // 2, the code onActivityResult checks.
        final Intent intent = new Intent(getActivity(), ClassifyAct.class);
        Bundle bundle = new Bundle();
        bundle.putInt("key", 2);
        intent.putExtras(bundle);
        headText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WorkoutListFrgm.this.getParentFragment().startActivityForResult(intent, 2);
            }
        });
        headTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WorkoutListFrgm.this.getParentFragment().startActivityForResult(intent, 2);
            }
        });
        if (NetworkUtils.isNetworkAvailable(getActivity()))
            this.getWorkoutData(0);
        else {
            // Offline fallback: the cache holds only the last successful unfiltered first page, so
            // nothing is shown if none was stored.
            String json = App.aCache.getAsString("recommendWorkout");
            if (json != null && json.length() > 0) {
                ResWorkoutList cachedList = GsonUtils.fromJson(json, ResWorkoutList.class);
                this.mWorkouts.addAll(cachedList.getData());
                this.mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        this.pageIndex = 0;
        this.getWorkoutData(pageIndex);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-up asks for the next 20 items; from offset 0 the offset becomes 20.
        this.pageIndex += 20;
        this.getWorkoutData(pageIndex);
    }

    /**
     * 获取workout数据
     */
    private void getWorkoutData(final int page) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("Type", Constants.PARAMS_SYSTEM);
        param.put("Start", page + "");
        param.put("Token", TokenDao.query().getToken());
        param.put("Count", "20");
        if (!StringUtils.isEmpty(targetIDs)) {
            // Drops the trailing comma, so "3,7," is sent as "3,7".
            param.put("TargetID", targetIDs.substring(0, targetIDs.length() - 1));
        }
        HttpUtils.post("http://api.example:3116/FTServer/service/training/get_workout_list", param, new AsyncHttpResponseHandler() {
            @TargetApi(11)
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // A non-200 status or empty body is ignored here; onFinish still ends the refresh
                // animation.
                if (statusCode == 200 && responseBody.length > 0) {
                    String json = new String(responseBody);
                    ResWorkoutList resWorkoutList = GsonUtils.fromJson(json, ResWorkoutList.class);
                    if (resWorkoutList != null && resWorkoutList.getCode() == 0) {
                        // A first-page response replaces the list rather than appending,
                        // re-enables pulling both ways, and is cached only when no filter is set,
                        // so the offline view never shows filtered data.
                        if (page == 0) {
                            mWorkouts.clear();
                            if (mListView != null) {
                                mListView.onRefreshComplete();
                                mListView.setMode(PullToRefreshBase.Mode.BOTH);
                            }
                            if (StringUtils.isEmpty(targetIDs)) {
                                App.aCache.put("recommendWorkout", json);
                            }
                        }
                        if (mListView != null) {
                            // Fewer than 20 items marks the last page: e.g. 12 items switch the
                            // list to pull-down only, so no further pull-up requests are made.
                            if (resWorkoutList.getData().size() < 20) {
                                mListView.onRefreshComplete();
                                mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            }
                            mWorkouts.addAll(resWorkoutList.getData());
                            mAdapter.notifyDataSetChanged();
                        }
                    } else if (resWorkoutList != null && resWorkoutList.getCode() == 1) {
                        if (mAdapter != null) {
                            mWorkouts.clear();
                            if (mListView != null) {
                                mListView.onRefreshComplete();
                            }
                            mAdapter.notifyDataSetChanged();
                            App.showToast(resWorkoutList == null ? "null" : resWorkoutList.getMessage());
                        }
                    } else {
                        if (mListView != null) {
                            mListView.onRefreshComplete();
                        }
                        App.showToast(resWorkoutList == null ? "null" : resWorkoutList.getMessage() + " " + resWorkoutList.getCode());
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Rolls back a failed pull-up: if the request for offset 40 fails while pageIndex
                // is still 40, it returns to 20 so the next pull-up asks for 40 again; a newer
                // request that already changed pageIndex is left alone.
                if (page > 0 && pageIndex == page) {
                    pageIndex = page - 20;
                }
                App.showToast("异常错误" + statusCode);
            }

            @Override
            public void onFinish() {
                // Runs after success or failure, so the refresh indicator stops in both cases.
                if (mListView != null)
                    mListView.onRefreshComplete();
                super.onFinish();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The code treats the first two rows as headers, so position 2 maps to mWorkouts index 0.
        if (position > 1) {
            Bundle b = new Bundle();
            b.putSerializable("class_key", mWorkouts.get(position - 2));
            readyGo(NewWorkoutListAct.class, b);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2 && data != null && data.hasExtra("training")) {
            final List<Classify.TrainingTarget> training = data.getParcelableArrayListExtra("training");
            // An empty selection keeps the current filter and tags.
            if (training.size() != 0) {
                // Tags and targetIDs are rebuilt from scratch in the order of the returned list.
                this.targetIDs = "";
                headText.setVisibility(View.INVISIBLE);
                headTag.removeAllTags();
                for (int i = 0; i < training.size(); i++) {
                    Tag tag = new Tag(training.get(i).getName());
                    tag.isDeletable = true;
                    tag.tagTextColor = Color.parseColor("#000000");
                    tag.background = getResources().getDrawable(R.drawable.recommend_button_selected);
                    headTag.addTag(tag);
                    targetIDs += training.get(i).getTrainingTargetID() + ",";
                }
                headTag.setOnTagDeleteListener(new OnTagDeleteListener() {
                    @Override
                    public void onTagDeleted(Tag tag, int position) {
                        // When headTag has no tags left, the filter is cleared, the prompt text
                        // shows again and loading restarts unfiltered.
                        if (headTag.getChildCount() == 0) {
                            headText.setVisibility(View.VISIBLE);
                            targetIDs = "";
                            pageIndex = 0;
                            getWorkoutData(pageIndex);
                        } else {
                            targetIDs = "";
                            // Otherwise the deleted position is removed from training, which
                            // matches the tag order, and targetIDs is rebuilt from the remaining
                            // targets.
                            training.remove(position);
                            for (int i = 0; i < training.size(); i++) {
                                targetIDs += training.get(i).getTrainingTargetID() + ",";
                            }
                            pageIndex = 0;
                            getWorkoutData(pageIndex);
                        }
                    }
                });
                // Each new filter restarts paging at offset 0, so the list is replaced rather than
                // appended.
                pageIndex = 0;
                getWorkoutData(pageIndex);
            }
        }
    }
}
