/*
 * Pages through the threads of one tribe forum, 20 per request, in a pull-to-refresh list that
 * loads from both ends. Pulling down resets the offset to 0, and the success handler then clears
 * the adapter before adding. Pulling up sends the current item count as the next Start, so results
 * append. Each request captures a sequence number and its start offset, and a response is dropped
 * unless it belongs to the newest request. Tapping a row copies the thread's fields into a Picture
 * and opens it in the picture detail screen.
 */
package com.ralmevio.fitness.ui.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ralmevio.fitness.R;
import com.ralmevio.fitness.app.App;
import com.ralmevio.fitness.bean.ResVipShow;
import com.ralmevio.fitness.bean.base.Picture;
import com.ralmevio.fitness.bean.base.Tribe;
import com.ralmevio.fitness.bean.base.VipShow;
import com.ralmevio.fitness.constans.Constants;
import com.ralmevio.fitness.constans.URLs;
import com.ralmevio.fitness.db.TokenDao;
import com.ralmevio.fitness.ui.adapter.TribeChildListAda;
import com.ralmevio.library.base.BaseAct;
import com.ralmevio.library.utils.GsonUtils;
import com.ralmevio.library.utils.HttpUtils;

import java.util.HashMap;

import cz.msebera.android.httpclient.Header;

/**
 * 一个部落的帖子列表. The Tribe arrives under "class_key"; tapping a thread opens it in
 * BeautifulPictureAct.
 */
public class TribeChildListAct extends BaseAct implements PullToRefreshBase.OnRefreshListener2<ListView>,
        AdapterView.OnItemClickListener {

    private PullToRefreshListView mListView;
    private TribeChildListAda mAdapter;
    private Tribe mTribe;
    /**
     * The Start offset for the next request. 0 means a fresh first page; any other value is the
     * number of rows already shown.
     */
    private int pageIndex = 0;
    /** Counts list requests; only the latest one may fill the list. */
    private int mRequestSeq = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.act_tribe_child_list;
    }

    @Override
    public void initView() {
        mTribe = (Tribe) getIntent().getSerializableExtra(Constants.BUNDLE_CLASS_KEY);
        mListView = (PullToRefreshListView) findViewById(R.id.act_tribe_child_list);
        mAdapter = new TribeChildListAda(this);
        mListView.setAdapter(mAdapter);
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(this);
        mListView.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        mTitle.setText(mTribe.getTitle());
        getListData();
    }

    private void getListData() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("Token", TokenDao.query().getToken());
        params.put("UserID", TokenDao.query().getUserID());
        params.put("ForumID", mTribe.getForumID());
        params.put("Start", pageIndex);
        params.put("Count", "20");
        // Both values are captured per request. Suppose a pull-up with Start 20 is still in flight
        // when the user pulls down: the pull-down raises the counter, so the late page-two
        // response fails the check and cannot append to the refreshed list.
        final int seq = ++mRequestSeq;
        final int start = pageIndex;
        HttpUtils.post(URLs.TRIBE_CHILD_LIST_URL_POST, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The null check covers a response that arrives when the list view is no longer
                // set.
                if (seq != mRequestSeq || statusCode != 200 || responseBody.length == 0 || mListView == null) {
                    return;
                }
                ResVipShow data = GsonUtils.fromJson(new String(responseBody), ResVipShow.class);
                if (data == null || data.getCode() != 0) {
                    // A null parse shows "null"; otherwise the toast shows the server message and
                    // code.
                    App.showToast("" + (data == null ? "null" : data.getMessage() + " " + data.getCode()));
                    return;
                }
                // Only a first-page response replaces the list. For example, Start 0 clears the
                // list and adds up to 20 rows, while Start 20 appends after the existing 20.
                if (start == 0) {
                    mAdapter.clear();
                }
                if (data.getData() != null) {
                    mAdapter.addAll(data.getData());
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                App.showToast("异常错误" + statusCode);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish also runs after failures and after dropped stale responses, so the
                // refresh indicator stops in those cases too.
                if (mListView != null) {
                    mListView.onRefreshComplete();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // the pull-to-refresh header takes position 0
        VipShow show = mAdapter.getItem(position - 1);
        Picture picture = new Picture();
        picture.setDiscussID(show.getDiscussID());
        picture.setUserID(show.getUserID());
        // FriendID is set to the poster's UserID as well, so the detail screen sees the thread
        // author as the friend.
        picture.setFriendID(show.getUserID());
        picture.setUserName(show.getUserName());
        picture.setHeadPicture(show.getHeadPicture());
        picture.setSaveDate(show.getSaveDate());
        // Null picture and content become empty strings before being handed to the detail screen.
        picture.setPicture(show.getPicture() == null ? "" : show.getPicture());
        picture.setContent(show.getContent() == null ? "" : show.getContent());
        picture.setLikeCount(show.getLikeCount());
        picture.setCommentCount(show.getCommentCount());
        picture.setLiked(show.isLike());
        Bundle bundle = new Bundle();
        bundle.putSerializable(Constants.BEAUTIFUL_PICTURE_KEY, picture);
        bundle.putString("firsttime", "first");
        // The same adapter index that was used to fetch the item is passed on as the position.
        bundle.putInt("position", position - 1);
        Intent intent = new Intent(this, BeautifulPictureAct.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        pageIndex = 0;
        getListData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // For example, with 40 rows shown, the next request asks for Start 40.
        pageIndex = mAdapter.getCount();
        getListData();
    }
}
