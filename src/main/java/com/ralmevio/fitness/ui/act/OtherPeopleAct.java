/*
 * Shows another user's profile page: the user picked on an earlier screen arrives as the "user"
 * intent extra, and the screen then loads that user's details, follow state and up to three show
 * pictures from the server. initView builds the header, content and zoom views into the
 * pull-to-zoom scroller and reads the extra, and getUserInfo and getMyVipShow dereference
 * currentUser, so getPutData must have run before initData. The profile reply fills the header
 * texts and avatar and is kept in user, which the chat and follow-list clicks pass on. The follow
 * checkbox sends a follow or unfollow request and rolls its checked state and label back when the
 * server refuses or the call fails.
 */
package com.ralmevio.fitness.ui.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.gson.Gson;
import com.ralmevio.fitness.R;
import com.ralmevio.fitness.app.App;
import com.ralmevio.fitness.bean.ResUser;
import com.ralmevio.fitness.bean.ResUserList;
import com.ralmevio.fitness.bean.base.User;
import com.ralmevio.fitness.constans.URLs;
import com.ralmevio.fitness.db.TokenDao;
import com.ralmevio.fitness.utils.GlideCircleTransform;
import com.ralmevio.fitness.utils.PreferenceManager;
import com.ralmevio.fitness.widget.CircleImageView;
import com.ralmevio.fitness.widget.PullToZoomScrollViewEx;
import com.ralmevio.library.base.BaseAct;
import com.ralmevio.library.utils.GsonUtils;
import com.ralmevio.library.utils.HttpUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.orhanobut.logger.Logger;

import cz.msebera.android.httpclient.Header;

import java.io.Serializable;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class OtherPeopleAct extends BaseAct {

    @Bind(R.id.activity_otherpeople_scroll)
    PullToZoomScrollViewEx mScroll;

    private View contentView;
    private View headerView;
    private View zoomView;
    /**
     * Server-loaded profile of the viewed user; null until getUserInfo gets a reply with Code 0.
     */
    private User user;

    /**
     * 点击item拿到的数据
     */
    private User currentUser;


    private TextView mUserName;
    private TextView mFans;
    private TextView mFollow;
    private TextView mNote;
    private TextView mRank;
    private TextView mAddress;
    private TextView mPoints;

    private CircleImageView mCircieImage;

    private CheckBox mFollowUser;

    private LinearLayout mOtherVipShow;
    private RelativeLayout mMyInfo;
    private RelativeLayout mMedal;
    private RelativeLayout mCoach;
    private Button mSendMsg;

    private ImageView mOtherImg1;
    private ImageView mOtherImg2;
    private ImageView mOtherImg3;


    private ImageView mZoomImage;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_other_people;
    }

    @Override
    public void initView() {
        initOtherView();
        // Runs after initOtherView, so the views exist before the intent is read; the network
        // requests only start later in initData.
        getPutData();
    }

    private void getPutData() {
        Serializable userSer = getIntent().getSerializableExtra("user");
        // instanceof is false for a missing extra or any other type, so in those cases currentUser
        // keeps its null default.
        if (userSer instanceof User) {
            currentUser = (User) userSer;
        }
    }

    @Override
    public void initData() {
        // The two requests fill different views, so the order in which their replies arrive does
        // not matter.
        getUserInfo();
        getMyVipShow();
    }

    private void testGetUserInfo() {
    }

    @Override
    public void onClick(View v) {
        // A fresh Intent and Bundle are built for every click; only the chat case copies the
        // bundle into the intent.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.self_photos:
                intent.setClass(this, MyVipShowAct.class);
                intent.putExtra("type", "other");
                // Passes currentUser, the object from the intent, and not the server profile held
                // in user.
                intent.putExtra("USER_INFO", currentUser);
                startActivity(intent);
                break;
            case R.id.my_medal://徽章
                intent.setClass(this, MyMedalAct.class);
                startActivity(intent);
                break;
            case R.id.send_message://私聊
                intent.setClass(this, ChatActivity.class);
                // The chat id follows the same rule as the requests, FriendID when non-empty and
                // otherwise UserID; e.g. FriendID "" and UserID "ABC" give "abc" after the
                // lowercasing below.
                String chatId = currentUser.getFriendID() != null && currentUser.getFriendID().length() > 0 ? currentUser.getFriendID() : currentUser.getUserID();
                intent.putExtra("userId", chatId.toLowerCase());
                //目标用户信息
                if (user != null && user.getUserID().length() > 0) {
                    bundle.putString("TO_USER_ID", user.getUserName());
                    bundle.putString("TO_USER_IMG", user.getHeadPicture());
                } else {
                    bundle.putString("TO_USER_ID", null);
                    bundle.putString("TO_USER_IMG", null);
                }
                //当前用户信息
                String userString = App.aCache.getAsString("USER_INFO");
                if (userString != null && userString.length() > 0) {
                    User user = new Gson().fromJson(userString, User.class);
                    bundle.putString("FROM_USER_IMG", user.getHeadPicture());
                    bundle.putString("FROM_USER_NAME", user.getUserName());
                } else {
                    bundle.putString("FROM_USER_IMG", PreferenceManager.getInstance().getCurrentUserAvatar());
                    bundle.putString("FROM_USER_NAME", null);
                }
                intent.putExtras(bundle);
                // The chat opens only once the profile has loaded. The cached viewer JSON is
                // parsed again and compared by UserID with the loaded profile, so opening a chat
                // with yourself shows a toast instead.
                if (user != null && user.getUserID().length() > 0) {
                    User user = new Gson().fromJson(userString, User.class);
                    if (user != null && this.user.getUserID().equals(user.getUserID())) {
                        App.showToast("你不能和自己聊天");
                    } else {
                        startActivity(intent);
                    }
                }
                break;
            case R.id.item_other_followhim://关注个人

                // The click has already toggled the checkbox before onClick runs, so checked means
                // the user just chose to follow, and unchecked means they chose to unfollow.
                if (mFollowUser.isChecked()) {
                    followSomebody(URLs.FOLLOW_USER, mFollowUser);
                } else {
                    followSomebody(URLs.UNFOLLOW_USER, mFollowUser);
                }
                break;
            case R.id.item_other_follw://关注
                // The follow and fans lists differ only in their title extra; both pass the
                // server-loaded user as otherUser.
                intent.setClass(this, FollowFansAct.class);
                intent.putExtra("title", "关注");
                intent.putExtra("type", "other");
                intent.putExtra("otherUser", user);
                startActivity(intent);
                break;
            case R.id.item_other_fans://粉丝
                intent.setClass(this, FollowFansAct.class);
                intent.putExtra("title", "粉丝");
                intent.putExtra("type", "other");
                intent.putExtra("otherUser", user);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 初始化界面
     */
    private void initOtherView() {
        contentView = LayoutInflater.from(this).inflate(R.layout.item_other_content, null);
        headerView = LayoutInflater.from(this).inflate(R.layout.item_other_header, null);
        zoomView = LayoutInflater.from(this).inflate(R.layout.item_single_picture, null);
        mZoomImage = (ImageView) zoomView.findViewById(R.id.item_single_picture);

        // These methods read their widgets from headerView and contentView, so they must run after
        // the inflations above and before the views are handed to mScroll.
        initHeaderView();
        initContentView();
        // The zoom image keeps this bundled background; nothing in this class replaces it later.
        mZoomImage.setImageResource(R.mipmap.personage_bg);

        mScroll.setHeaderView(headerView);
        mScroll.setScrollContentView(contentView);
        mScroll.setParallax(true);
        mScroll.setZoomView(zoomView);
    }

    /**
     * Looks up the chat button, medal and coach rows and the three thumbnails in contentView.
     * Clicks on my_coach reach onClick, but no case matches its id, so they fall through to
     * default.
     */
    private void initContentView() {
        mSendMsg = (Button) contentView.findViewById(R.id.send_message);
        mMedal = (RelativeLayout) contentView.findViewById(R.id.my_medal);
        mCoach = (RelativeLayout) contentView.findViewById(R.id.my_coach);
        mOtherImg1 = (ImageView) contentView.findViewById(R.id.self_photoone);
        mOtherImg2 = (ImageView) contentView.findViewById(R.id.self_phototwo);
        mOtherImg3 = (ImageView) contentView.findViewById(R.id.self_photothree);
        mOtherVipShow = (LinearLayout) contentView.findViewById(R.id.self_photos);
        mOtherVipShow.setOnClickListener(this);
        mMedal.setOnClickListener(this);
        mCoach.setOnClickListener(this);
        mSendMsg.setOnClickListener(this);
    }

    /**
     * Wires the header widgets. Clicks on item_other_selfinfo also reach onClick without a
     * matching case, while the follow checkbox and the two count texts do have cases.
     */
    private void initHeaderView() {
        mUserName = (TextView) headerView.findViewById(R.id.item_other_name);
        mFans = (TextView) headerView.findViewById(R.id.item_other_fans);
        mFollow = (TextView) headerView.findViewById(R.id.item_other_follw);
        mNote = (TextView) headerView.findViewById(R.id.item_other_sign);
        mRank = (TextView) headerView.findViewById(R.id.item_other_rank);
        mAddress = (TextView) headerView.findViewById(R.id.item_other_address);
        mPoints = (TextView) headerView.findViewById(R.id.item_other_point);
        mMyInfo = (RelativeLayout) headerView.findViewById(R.id.item_other_selfinfo);
        mCircieImage = (CircleImageView) headerView.findViewById(R.id.item_other_head);
        mFollowUser = (CheckBox) headerView.findViewById(R.id.item_other_followhim);

        mMyInfo.setOnClickListener(this);
        mFollowUser.setOnClickListener(this);

        // The follow and fans count texts also act as buttons that open the matching lists.
        mFollow.setOnClickListener(this);
        mFans.setOnClickListener(this);
    }

    /**
     * Glide request manager for this activity; it is set only when the avatar load is started.
     */
    private RequestManager glideRequest;

    /**
     * Posts the target id together with the viewer id and fills the header from the ResUser reply.
     * Nothing happens when the call fails.
     */
    public void getUserInfo() {
        HashMap<String, Object> params = new HashMap<String, Object>();


        // The target is FriendID when it is non-empty and UserID otherwise; followSomebody,
        // getMyVipShow and the chat id use the same rule.
        if (currentUser.getFriendID() != null && currentUser.getFriendID().length() > 0) {
            params.put("UserID", currentUser.getFriendID());
        } else {
            params.put("UserID", currentUser.getUserID());
        }
        // LookerUserID is the logged-in viewer's id, taken from the stored token.
        params.put("LookerUserID", TokenDao.query().getUserID());
        params.put("CountCurrentTraining", "false");
        HttpUtils.post("http://img.app.example:3116/FTServer/service/user/get_userinfo", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                Logger.json(new String(bytes));
                // A reply is used only with status 200 and a non-empty body; anything else is
                // dropped, the same as onFailure.
                if (i == 200 && bytes.length > 0) {
                    String res = new String(bytes);
                    ResUser resUser;
                    resUser = GsonUtils.fromJson(res, ResUser.class);
                    // The field is set from the response once Code is 0. From here on, the
                    // click handlers read the profile from it.
                    if (resUser != null && resUser.getCode() == 0) {
                        user = resUser.getData();
                        if (mUserName != null) {
                            mUserName.setText(resUser.getData().getUserName());
                        }
                        if (mFollow != null) {
                            // The count is joined directly to the label, e.g. a count of 12 gives
                            // the text 12 immediately followed by the label.
                            mFollow.setText(resUser.getData().getFollowUserCount() + "关注");
                        }
                        if (mFans != null) {
                            mFans.setText(resUser.getData().getFansUserCount() + "粉丝");
                        }
                        mRank.setText("等级:" + resUser.getData().getLevel());
                        // With no points, the points line keeps its layout text, whereas a missing
                        // address or signature gets a placeholder text.
                        if (resUser.getData().getPoints() != null) {
                            mPoints.setText("积分:" + resUser.getData().getPoints());
                        }
                        if (resUser.getData().getAddress() != null) {
                            mAddress.setText("地址:" + resUser.getData().getAddress());
                        } else {
                            mAddress.setText("在未知星球");
                        }
                        if (resUser.getData().getSignature() != null) {
                            mNote.setText("签名:" + resUser.getData().getSignature());
                        } else {
                            mNote.setText("不签也是一种个性");
                        }

                        // Only a true flag changes the checkbox; otherwise it keeps its layout
                        // state.
                        if (resUser.getData().getFollow()) {
                            mFollowUser.setText("已关注");
                            mFollowUser.setChecked(true);
                        }
                        // The early return needs both a missing avatar view and a null picture
                        // name; in every other case the load goes ahead.
                        if (mCircieImage == null) {
                            if (resUser.getData().getHeadPicture() == null) {
                                return;
                            }
                        }
                        //使用Glide加载网络图片  显示圆形图片
                        glideRequest = Glide.with(OtherPeopleAct.this);
                        // The avatar URL is the server base plus the picture name; the placeholder
                        // shows while the image loads, and GlideCircleTransform draws it as a
                        // circle.
                        glideRequest.load(URLs.GET_USER_HEAD + resUser.getData().getHeadPicture()).fitCenter().placeholder(R.drawable.common_list_divider).centerCrop().transform(new GlideCircleTransform(OtherPeopleAct.this)).into(mCircieImage);
                    }
                }
            }

            // Left empty, so on failure the header keeps its layout texts and user stays null.
            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

            }
        });
    }

    /**
     * @param url
     * @param checkbox 关注好友
     */
    private void followSomebody(final String url, final CheckBox checkbox) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("UserID", TokenDao.query().getUserID());
        if (currentUser.getFriendID() != null && currentUser.getFriendID().length() > 0) {
            params.put("FriendID", currentUser.getFriendID());
        } else {
            params.put("FriendID", currentUser.getUserID());
        }
        HttpUtils.post(url, params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                if (i == 200 && bytes.length > 0) {
                    // Code stays null when the body is not JSON, and the check below then treats
                    // it as a refusal.
                    String Code = null;
                    String res = new String(bytes);
                    try {
                        JSONObject jsonObject = new JSONObject(res);
                        Code = jsonObject.optString("Code");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Compared as a string; optString turns a numeric 0 in the reply into "0".
                    if ("0".equals(Code)) {
                        if (url.equals(URLs.FOLLOW_USER)) {
                            App.showToast("关注成功");
                            checkbox.setText("已关注");
                        } else if (url.equals(URLs.UNFOLLOW_USER)) {
                            App.showToast("取消关注成功");
                            checkbox.setText("关注");
                        }
                    } else {
                        App.showToast("关注失败！");
                        // Example: the user ticks the box to follow and the server refuses; the
                        // box is still checked here, so it gets the plain follow label and is then
                        // unchecked, restoring its earlier look.
                        if (checkbox.isChecked()) {
                            checkbox.setText("关注");
                        } else {
                            checkbox.setText("已关注");
                        }
                        checkbox.setChecked(!checkbox.isChecked());

                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // Same rollback as a server refusal, but without a toast.
                if (checkbox.isChecked()) {
                    checkbox.setText("关注");
                } else {
                    checkbox.setText("已关注");
                }
                checkbox.setChecked(!checkbox.isChecked());
            }
        });

    }

    /**
     * Asks for the first three show entries of the target user (Start 0, Count 3) and loads the
     * first picture of each into the three thumbnails.
     */
    private void getMyVipShow() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("Start", 0);
        params.put("Count", 3);
        if (currentUser.getFriendID() != null && currentUser.getFriendID().length() > 0) {
            params.put("UserID", currentUser.getFriendID());
        } else {
            params.put("UserID", currentUser.getUserID());
        }
        params.put("LookerUserID", TokenDao.query().getUserID());
        HttpUtils.post(URLs.MY_VIP_SHOW_LIST, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                Logger.json(new String(bytes));
                // Unlike the other handlers, the status and body length are not checked; a body
                // that is not JSON ends in the catch below and leaves the thumbnails unchanged.
                String res = new String(bytes);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(res);
                    int code = jsonObject.optInt("Code");
                    if (code == 0) {
                        ResUserList resUserList = GsonUtils.fromJson(res, ResUserList.class);
                        if (resUserList != null && resUserList.getData() != null && resUserList.getData().size() > 0) {
                            for (int j = 0; j < resUserList.getData().size(); j++) {
                                if (j == 0) {
                                    // Picture holds comma-separated names and only the part before
                                    // the first comma is shown, e.g. "a.jpg,b.jpg" loads a.jpg.
                                    Glide.with(mContext).load(URLs.BEAUTIFUL_PAGER_IMG + resUserList.getData().get(0).getPicture().split(",")[0]).fitCenter().placeholder(R.drawable.common_list_divider).centerCrop().into(mOtherImg1);
                                } else if (j == 1) {
                                    Glide.with(mContext).load(URLs.BEAUTIFUL_PAGER_IMG + resUserList.getData().get(1).getPicture().split(",")[0]).fitCenter().placeholder(R.drawable.common_list_divider).centerCrop().into(mOtherImg2);
                                } else if (j == 2) {
                                    Glide.with(mContext).load(URLs.BEAUTIFUL_PAGER_IMG + resUserList.getData().get(2).getPicture().split(",")[0]).fitCenter().placeholder(R.drawable.common_list_divider).centerCrop().into(mOtherImg3);
                                }
                                // Entries 0, 1 and 2 map to the three ImageViews; at index 3 the
                                // loop returns, so longer lists fill only the three slots.
                                if (j > 2) {
                                    return;
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Left empty, so on failure the thumbnails keep whatever the layout shows.
            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

            }
        });
    }
}
