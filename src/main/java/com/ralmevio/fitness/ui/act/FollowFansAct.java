/*
 * Lists the users a person follows, or the users who follow them, one page at a time. Pull down
 * reloads the list and pull up loads more. initView reads the extras and builds the list through
 * initList, and initData sends the first getListData. getListData hands a parameter map to
 * postList, whose callback fills the shared mUsers list and refreshes mAdapter. Subclasses reuse
 * initList and postList and override getListData to query other endpoints. A row's follow CheckBox
 * reaches onClick, which posts follow or unfollow for that user, and tapping a row opens the
 * user's profile.
 */
package com.ralmevio.fitness.ui.act;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ralmevio.fitness.R;
import com.ralmevio.fitness.app.App;
import com.ralmevio.fitness.bean.ResUserList;
import com.ralmevio.fitness.bean.base.User;
import com.ralmevio.fitness.constans.URLs;
import com.ralmevio.fitness.db.TokenDao;
import com.ralmevio.fitness.ui.adapter.NearUserAdapter;
import com.ralmevio.library.base.BaseAct;
import com.ralmevio.library.utils.GsonUtils;
import com.ralmevio.library.utils.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cz.msebera.android.httpclient.Header;

/**
 * 关注 / 粉丝列表. Extras: "title" 关注 or 粉丝 (which list), "type" my or other (whose list),
 * "otherUser" the owner of the list. Rows follow / unfollow from their button and open the
 * user's profile. NearByAct and InviteFriendAct list users the same way from other requests.
 */
public class FollowFansAct extends BaseAct implements PullToRefreshBase.OnRefreshListener2<ListView>,
        AdapterView.OnItemClickListener {

    protected PullToRefreshListView mListView;
    /**
     * mUsers is the same list object the adapter gets in initList, so changes made to it appear
     * after notifyDataSetChanged.
     */
    protected List<User> mUsers;
    protected NearUserAdapter mAdapter;
    /** Start offset of the next page: 0, 20, 40 ... */
    protected int pageIndex = 0;
    /** Counts list requests; only the latest one may fill the list. */
    private int mRequestSeq = 0;

    private String mViewType;
    private String mActivityType;
    private User mOwner;

    @Override
    protected int getLayoutId() {
        return R.layout.act_follow_fans;
    }

    @Override
    public void initView() {
        mViewType = getIntent().getStringExtra("title");
        mActivityType = getIntent().getStringExtra("type");
        Serializable owner = getIntent().getSerializableExtra("otherUser");
        if (owner instanceof User) {
            mOwner = (User) owner;
        }
        // Only the exact string 关注 gives the following list; any other value, null included,
        // titles the screen 粉丝, and getListData then asks for fans.
        mTitle.setText("关注".equals(mViewType) ? "关注" : "粉丝");
        initList(mViewType, mActivityType);
    }

    /** Sets up the list; viewType and activityType as NearUserAdapter reads them. */
    protected void initList(String viewType, String activityType) {
        mListView = (PullToRefreshListView) findViewById(R.id.act_user_list);
        mUsers = new ArrayList<>();
        mAdapter = new NearUserAdapter(this, mUsers, viewType, activityType);
        // The adapter gets this activity as its click listener, which is how a row's follow box
        // reaches onClick.
        mAdapter.setOnClickListener(this);
        mListView.setAdapter(mAdapter);
        // BOTH turns on pull-down (onPullDownToRefresh) and pull-up (onPullUpToRefresh) together.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(this);
        mListView.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        getListData();
    }

    /** The list owner: the signed-in user for "my", else the profile passed in. */
    private String ownerId() {
        // With type "other" but no User extra, or one whose ID is null, this falls back to the
        // signed-in user's own list.
        if ("other".equals(mActivityType) && mOwner != null && mOwner.getUserID() != null) {
            return mOwner.getUserID();
        }
        return TokenDao.query().getUserID();
    }

    protected void getListData() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("UserID", ownerId());
        // The viewer is always the signed-in user, even when the list belongs to someone else.
        params.put("LookerUserID", TokenDao.query().getUserID());
        params.put("Token", TokenDao.query().getToken());
        // After a page of 20 and a page of 13, the pull-up offset is 33, because onPullUpToRefresh
        // uses the count of loaded rows.
        params.put("Start", pageIndex);
        params.put("Count", "20");
        postList("关注".equals(mViewType) ? URLs.GET_FOLLOW_USER : URLs.GET_FANS, params);
    }

    /** Posts a user-list request; page 0 replaces the list, later pages append. */
    protected void postList(String url, HashMap<String, Object> params) {
        // Each call takes a new sequence number, and a reply whose number is no longer the latest
        // is dropped. For example, a pull-up sends seq 1 and a pull-down then sends seq 2; when
        // seq 1's reply arrives late it is ignored, so it cannot append to the freshly reloaded
        // list.
        final int seq = ++mRequestSeq;
        // start is captured now because pageIndex can change before the reply arrives.
        final int start = pageIndex;
        HttpUtils.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (seq != mRequestSeq || statusCode != 200 || responseBody.length == 0 || mListView == null) {
                    return;
                }
                ResUserList data = GsonUtils.fromJson(new String(responseBody), ResUserList.class);
                if (data == null) {
                    return;
                }
                // A first page clears the list before the code is checked, so a reload answered
                // with a non-zero code leaves the list empty and shows the server message.
                if (start == 0) {
                    mUsers.clear();
                }
                if (data.getCode() == 0 && data.getData() != null) {
                    mUsers.addAll(data.getData());
                } else if (data.getMessage() != null) {
                    App.showToast(data.getMessage());
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                App.showToast("异常错误" + statusCode);
            }

            // onFinish follows both success and failure, stale replies included, so the pull
            // indicator stops either way.
            @Override
            public void onFinish() {
                super.onFinish();
                if (mListView != null) {
                    mListView.onRefreshComplete();
                }
            }
        });
    }

    /**
     * Prefers a non-empty FriendID and falls back to UserID; this is the value sent as FriendID
     * when following.
     */
    private static String idOf(User user) {
        return user.getFriendID() != null && user.getFriendID().length() > 0 ? user.getFriendID() : user.getUserID();
    }

    /** The row follow button: the CheckBox has already toggled, so checked asks to follow. */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.item_near_follow && v.getTag() instanceof Integer) {
            // The Integer tag indexes mUsers directly, with no header offset, unlike the position
            // given to onItemClick.
            int position = (Integer) v.getTag();
            CheckBox box = (CheckBox) v;
            follow(mUsers.get(position), box.isChecked() ? URLs.FOLLOW_USER : URLs.UNFOLLOW_USER, box);
        }
    }

    private void follow(final User user, final String url, final CheckBox box) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("UserID", TokenDao.query().getUserID());
        params.put("FriendID", idOf(user));
        HttpUtils.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String code = null;
                try {
                    code = new JSONObject(new String(responseBody)).optString("Code");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if ("0".equals(code)) {
                    // The action that succeeded is read from the URL that was posted, so followed
                    // is true only for FOLLOW_USER.
                    boolean followed = url.equals(URLs.FOLLOW_USER);
                    App.showToast(followed ? "关注成功" : "取消关注成功");
                    user.setFollow(followed);
                    // my 关注 list shows only the users I follow
                    if (!followed && "关注".equals(mViewType) && "my".equals(mActivityType)) {
                        mUsers.remove(user);
                    }
                } else {
                    App.showToast("关注失败！");
                }
                // The adapter is refreshed after success and failure alike, so the rows redraw
                // from mUsers.
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                App.showToast("关注失败！");
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // the pull-to-refresh header takes position 0
        Intent intent = new Intent(this, OtherPeopleAct.class);
        // For example, the first user row arrives as position 1 and opens mUsers.get(0).
        intent.putExtra("user", mUsers.get(position - 1));
        startActivity(intent);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        pageIndex = 0;
        getListData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The next offset is the count already loaded, so a short page moves it by less than 20.
        pageIndex = mUsers.size();
        getListData();
    }
}
