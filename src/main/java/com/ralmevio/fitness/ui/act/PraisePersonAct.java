/*
 * Lists the users who praised one discussion, twenty at a time, using pull-to-refresh paging.
 * initView sets up the adapter over mDatas, reads the discussion id from the intent and loads the
 * first page; each reply's Data array is parsed into CommentGood rows and appended. Pulling down
 * clears the list and reloads from the start, and pulling up uses the loaded row count as the next
 * offset. Tapping a row opens OtherPeopleAct for that row's user.
 */
package com.ralmevio.fitness.ui.act;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.ralmevio.fitness.R;
import com.ralmevio.fitness.app.App;
import com.ralmevio.fitness.bean.base.CommentGood;
import com.ralmevio.fitness.bean.base.User;
import com.ralmevio.fitness.constans.URLs;
import com.ralmevio.fitness.ui.adapter.PraisePersonAdapter;
import com.ralmevio.library.base.BaseAct;
import com.ralmevio.library.utils.HttpUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.orhanobut.logger.Logger;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PraisePersonAct extends BaseAct implements  PullToRefreshBase.OnRefreshListener2<ListView> {

    @Bind(R.id.common_title)
    TextView mTextView;
    @Bind(R.id.activity_praise_list)
    PullToRefreshListView mPraiseListView;

    private int discussID;
    /**
     * Row offset, not a page number; it is 0 for the first load.
     */
    int pageIndex;

    /**
     * The same list the adapter shows, so changes appear only after notifyDataSetChanged.
     */
    private List<CommentGood> mDatas;
    PraisePersonAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_praise_person;
    }

    @Override
    public void initView() {
        mDatas = new ArrayList<>();
        mTextView.setText("点赞的人");
        mAdapter = new PraisePersonAdapter(mDatas, this);
        mPraiseListView.setAdapter(mAdapter);
        mPraiseListView.setOnRefreshListener(this);

        // Defaults to 0 when the intent has no discussID extra.
        discussID = getIntent().getIntExtra("discussID",0);

        getGoodMember();
    }

    public void getGoodMember() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("DiscussID", discussID);
        params.put("Start", pageIndex);
        // Page size. onPullUpToRefresh sends the number of rows already loaded as Start.
        params.put("Count", "20");
        HttpUtils.post(URLs.BEAUTIFUL_PICTURE_GOOD,params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                if (i == 200 && bytes.length > 0) {
                    String res = new String(bytes);
                    Logger.json(res);
                    try {
                        JSONObject jsonObject = new JSONObject(res);
                        // getJSONArray throws when Data is missing; the reply then adds no rows,
                        // but onFinish still ends the refresh.
                        JSONArray dataArray = jsonObject.getJSONArray("Data");

                        for (int count = 0; count < dataArray.length() ; count ++){
                            CommentGood commentGood = new CommentGood();
                            commentGood.parse((JSONObject)( dataArray.get(count)));
                            mDatas.add(commentGood);
                        }

                        mAdapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                App.showToast("网络出错");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (mPraiseListView != null) {
                    mPraiseListView.onRefreshComplete();
                }
            }
        });
    }


    @Override
    public void initData() {
        mPraiseListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                User user = new User();
                // The list places a header row at position 0, so the first data row arrives as
                // position 1. Only UserID is set, so OtherPeopleAct falls back to it as the
                // target.
                user.setUserID(mDatas.get(position-1).getUserID());
                Intent intent = new Intent(PraisePersonAct.this, OtherPeopleAct.class);
                intent.putExtra("user",user);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        pageIndex = 0;
        // Clearing before the request means the reply lands on an empty list, so the first page is
        // not appended twice.
        mDatas.clear();
        mAdapter.notifyDataSetChanged();
        getGoodMember();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // E.g. after two full pages mDatas holds 40 rows, so the next request asks from Start 40.
        pageIndex = mDatas.size();
        getGoodMember();
    }
}
