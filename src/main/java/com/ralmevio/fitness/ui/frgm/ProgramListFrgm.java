/*
 * Shows a paged list of training programs under a header that opens a target-picker screen, with
 * pull down to reload and pull up for more. initData sets up the list and header once, then
 * fetches the first page or, when offline, fills the list from the cached first page. Every fetch
 * goes through getWorkoutData, which sends a row offset in steps of 20 and the selected target
 * IDs. pageIndex and targetIDs are the state shared by the pull handlers, the picker result and
 * the tag-delete listener, which each reset them before refetching.
 */
package com.ralmevio.fitness.ui.frgm;

import android.annotation.TargetApi;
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
import com.ralmevio.fitness.bean.ResProgramList;
import com.ralmevio.fitness.bean.base.Classify;
import com.ralmevio.fitness.constans.Constants;
import com.ralmevio.fitness.db.TokenDao;
import com.ralmevio.fitness.ui.act.ClassifyAct;
import com.ralmevio.fitness.ui.act.NewProgramPageAct;
import com.ralmevio.fitness.ui.adapter.RecommendList2Ada;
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

import java.util.HashMap;
import java.util.List;

/**
 * 课程列表
 */
public class ProgramListFrgm extends BaseFrgm implements PullToRefreshBase.OnRefreshListener2<ListView>,
        AdapterView.OnItemClickListener {

    @Bind(R.id.frgm_workoutlist_view)
    PullToRefreshListView mListView;
    private View rootView;
    private RecommendList2Ada mAdapter;
    private View headView;
    private TagView headTag;
    private TextView headText;
    /**
     * Chosen target IDs, each followed by a comma (e.g. "5,9,"); an empty string means no target
     * filter.
     */
    private String targetIDs="";

    /**
     * Row offset of the last requested page, not a page number: 0, 20, 40 and so on.
     */
    private int pageIndex;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A reused view may still be attached to its old parent, and a view can have only one
        // parent, so it is detached before being returned again.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            // Binding again restores mListView, which unbind sets to null.
            ButterKnife.bind(this, rootView);
        } else {
            rootView = inflater.inflate(R.layout.frgm_workoutlist, null);
            initView(rootView);
            ButterKnife.bind(this, rootView);
            // initData runs only when the view is first inflated, so the adapter, header and first
            // fetch are set up once.
            initData();
        }
        return rootView;
    }

    @Override
    public void initData() {
        mAdapter = new RecommendList2Ada(App.context());
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(this);
        mListView.setShowIndicator(false);
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.classify_head_view, null);
        // The header is added before setAdapter because older Android versions only accept
        // ListView headers added before an adapter is set.
        mListView.getRefreshableView().addHeaderView(headView);
        mListView.getRefreshableView().setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);

        headText = (TextView) headView.findViewById(R.id.classify_head_text);
        headTag = (TagView) headView.findViewById(R.id.classify_head_tag);


        // Both header views share this intent; request code 3 is the value onActivityResult checks
        // for.
        final Intent intent = new Intent(getActivity(), ClassifyAct.class);
        Bundle bundle = new Bundle();
        bundle.putInt("key", 3);
        intent.putExtras(bundle);

        headText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The picker is started through the parent fragment.
                getParentFragment().startActivityForResult(intent, 3);
            }
        });

        headTag.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                getParentFragment().startActivityForResult(intent, 3);
            }
        });

        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            getWorkoutData(0);
        } else {
            // Offline, the list falls back to the last unfiltered first page saved by
            // getWorkoutData.
            String program = App.aCache.getAsString("recommendProgram");
            if (program != null && program.length() > 0) {
                ResProgramList response = GsonUtils.fromJson(program, ResProgramList.class);
                mAdapter.addAll(response.getData());
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull down restarts at offset 0, so the response replaces the list.
        pageIndex = 0;
        getWorkoutData(pageIndex);
    }

    /**
     * 上拉刷新
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull up advances the offset by one page of 20 rows.
        pageIndex += 20;
        getWorkoutData(pageIndex);
    }

    private void getWorkoutData(final int page) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("Type", Constants.PARAMS_SYSTEM);
        map.put("Start", page + "");
        map.put("Token", TokenDao.query().getToken());
        map.put("Count", 20 + "");
        if (!StringUtils.isEmpty(targetIDs) ) {
            // The trailing comma is cut off, so "5,9," is sent as "5,9".
            map.put("TargetID", targetIDs.substring(0, targetIDs.length() - 1));
        }
        HttpUtils.post("http://api.example:3116/FTServer/service/training/get_program_list", map,
                new AsyncHttpResponseHandler() {

            @Override
            @TargetApi(11)
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Responses that are not status 200 or have an empty body change nothing here;
                // onFinish still ends the refresh.
                if (statusCode == 200 && responseBody.length > 0) {
                    String response = new String(responseBody);
                    ResProgramList response_json = GsonUtils.fromJson(response, ResProgramList.class);
                    if (response_json != null && response_json.getCode() == 0) {
                        // A first page replaces the list, and it is cached only without a target
                        // filter, so the offline fallback never shows filtered results.
                        if (page == 0) {
                            mAdapter.clear();
                            if (StringUtils.isEmpty(targetIDs)) {
                                App.aCache.put("recommendProgram", response);
                            }
                        }
                        if (mListView != null) {
                            // Fewer than 20 rows means this is the last page, so pull-up is turned
                            // off until a full page arrives again.
                            if (response_json.getData().size() < 20) {
                                mListView.onRefreshComplete();
                                mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            } else {
                                mListView.setMode(PullToRefreshBase.Mode.BOTH);
                            }
                        }
                        mAdapter.addAll(response_json.getData());
                        mAdapter.notifyDataSetChanged();
                    } else if (response_json != null && response_json.getCode() == 1) {
                        if (mAdapter != null) {
                            mAdapter.clear();
                            mAdapter.notifyDataSetChanged();
                        }
                        if (mListView != null) mListView.onRefreshComplete();
                    } else {
                        if (mListView != null) mListView.onRefreshComplete();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // The offset is moved back only if no newer request has changed it: a failed
                // request at 40 resets pageIndex to 20, so the next pull-up asks for 40 again.
                if (page > 0 && pageIndex == page) {
                    pageIndex = page - 20;
                }
                App.showToast("异常错误" + statusCode);

            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish runs after success and failure alike, so the refresh indicator always
                // stops.
                if (mListView != null) mListView.onRefreshComplete();

            }

        });

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The first two positions are not data rows, so position 2 maps to adapter item 0.
        if (position > 1) {
            Bundle b = new Bundle();
            b.putSerializable("class_key", mAdapter.getItem(position - 2));
            b.putInt("DATA_TYPE", 1);
            readyGo(NewProgramPageAct.class, b);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only picker results that carry a "training" list are handled.
        if (requestCode == 3&&data!=null&&data.hasExtra("training")) {
            final List<Classify.TrainingTarget> training=data.getParcelableArrayListExtra("training");
            // An empty selection is ignored and keeps the current filter and tags.
            if(training.size()!=0){
                targetIDs="";
                headText.setVisibility(View.INVISIBLE);
                headTag.removeAllTags();
                for (int i = 0; i < training.size(); i++) {
                    final Tag tag =new Tag(training.get(i).getName());
                    tag.isDeletable =true;
                    tag.tagTextColor = Color.parseColor("#000000");
                    tag.background = getResources().getDrawable(R.drawable.recommend_button_selected);
                    headTag.addTag(tag);
                    // Each ID is added with a trailing comma, which getWorkoutData strips before
                    // sending.
                    targetIDs +=training.get(i).getTrainingTargetID()+",";
                }

                headTag.setOnTagDeleteListener(new OnTagDeleteListener() {
                    @Override
                    public void onTagDeleted(Tag tag, int position) {
                        // When the last tag is gone, the filter is cleared, the prompt text is
                        // shown again and the unfiltered first page is reloaded.
                        if (headTag.getChildCount() == 0) {
                            headText.setVisibility(View.VISIBLE);
                            targetIDs = "";
                            pageIndex = 0;
                            getWorkoutData(pageIndex);
                        } else {
                            targetIDs = "";
                            // The captured list is changed in place so it keeps matching the
                            // remaining tags across later deletions, and targetIDs is rebuilt from
                            // it.
                            training.remove(position);
                            for (int i = 0; i < training.size(); i++) {
                                targetIDs += training.get(i).getTrainingTargetID() + ",";
                            }
                            pageIndex = 0;
                            getWorkoutData(pageIndex);
                        }
                    }
                });
                // A new selection always reloads from offset 0.
                pageIndex = 0;
                getWorkoutData(pageIndex);
            }
        }
    }

	
}
