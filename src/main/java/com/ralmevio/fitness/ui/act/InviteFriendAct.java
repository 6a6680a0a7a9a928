/*
 * Searches for users by ID and shares an invitation, reusing FollowFansAct's list, paging and
 * follow handling. No list is loaded when the screen opens. A search stores the trimmed key and
 * calls getListData, which posts to the search endpoint through postList, and later pulls repeat
 * the same key. Clicks other than search and share go to the parent's follow handling.
 */
package com.ralmevio.fitness.ui.act;

import android.view.View;
import android.widget.EditText;

import com.ralmevio.fitness.R;
import com.ralmevio.fitness.app.App;
import com.ralmevio.fitness.constans.URLs;
import com.ralmevio.fitness.db.TokenDao;
import com.ralmevio.fitness.utils.ShareContentUtil;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;

import java.util.HashMap;

/**
 * 邀请好友: sends an invitation carrying my ID through the share board, and finds a user by ID
 * to follow (rows as in FollowFansAct).
 */
public class InviteFriendAct extends FollowFansAct {

    private final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
    private EditText mSearchText;
    private String mKey;

    @Override
    protected int getLayoutId() {
        return R.layout.act_invite_friend;
    }

    @Override
    public void initView() {
        mTitle.setText("邀请好友");
        mSearchText = (EditText) findViewById(R.id.act_invite_search_text);
        findViewById(R.id.act_invite_search).setOnClickListener(this);
        findViewById(R.id.act_invite_share).setOnClickListener(this);
        // Rows use the "normal" view type and the "my" activity type, as NearByAct does.
        initList("normal", "my");
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_invite_search:
                mKey = mSearchText.getText().toString().trim();
                if (mKey.length() == 0) {
                    App.showToast("请输入用户ID");
                    return;
                }
                // A new search restarts at offset 0, so postList replaces the rows already shown.
                pageIndex = 0;
                getListData();
                break;
            case R.id.act_invite_share:
                // The invitation text embeds the signed-in user's own ID so that the person
                // receiving it can search for it here.
                String text = "我在用" + getString(R.string.app_name) + "健身, 一起来练吧! 搜索我的ID: "
                        + TokenDao.query().getUserID() + " 加我为好友";
                // Listeners left from an earlier share are cleared before the content is set and
                // the board is opened.
                mController.getConfig().cleanListeners();
                ShareContentUtil.shareLink(mController, this, "邀请好友", text,
                        new UMImage(this, R.mipmap.ic_launcher), null);
                mController.openShare(this, false);
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    protected void getListData() {
        if (mKey == null || mKey.length() == 0) {
            // nothing to search yet: just end the pull
            mListView.post(new Runnable() {
                @Override
                public void run() {
                    mListView.onRefreshComplete();
                }
            });
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("UserID", TokenDao.query().getUserID());
        params.put("Token", TokenDao.query().getToken());
        params.put("SearchUserID", mKey);
        params.put("Start", pageIndex);
        params.put("Count", "20");
        postList(URLs.SEARCH_USER_BY_ID, params);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mController.getConfig().cleanListeners();
    }
}
