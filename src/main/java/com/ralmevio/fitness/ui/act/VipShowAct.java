/*
 * Shows a paged feed of member posts in a pull-to-refresh list and lets the user publish, like,
 * comment on, share, delete and open the poster of each entry. getData posts an offset, a page
 * size of 20 and the token's user id to the list endpoint, then replaces or extends mUserList,
 * which the adapter renders. Row buttons reach onClick through the adapter, and each button's tag
 * holds its index in mUserList. Like and delete change mUserList at once and then send their
 * request, and the detail screen opened by onItemClick hands back the like state through
 * onActivityResult.
 */
package com.ralmevio.fitness.ui.act;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Base64;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.ralmevio.fitness.R;
import com.ralmevio.fitness.app.App;
import com.ralmevio.fitness.bean.ResUserList;
import com.ralmevio.fitness.bean.base.Picture;
import com.ralmevio.fitness.bean.base.User;
import com.ralmevio.fitness.constans.Constants;
import com.ralmevio.fitness.constans.URLs;
import com.ralmevio.fitness.db.TokenDao;
import com.ralmevio.fitness.ui.adapter.VipShowBaseAdapter;
import com.ralmevio.library.app.L;
import com.ralmevio.library.base.BaseAct;
import com.ralmevio.library.utils.GsonUtils;
import com.ralmevio.library.utils.HttpUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.orhanobut.logger.Logger;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.RenrenShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.TencentWbShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.RenrenSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.TencentWBSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own refresh listener for both pull directions and its own item-click listener, and
 * is the click listener given to the title button and the adapter.
 */
public class VipShowAct extends BaseAct implements PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener {

    @Bind(R.id.common_title)
    TextView mTitle;
    @Bind(R.id.act_news_list_view)
    PullToRefreshListView mListView;
    /**
     * Reads mUserList directly, so every change to that list must be followed by
     * notifyDataSetChanged.
     */
    VipShowBaseAdapter mBaseAdapter;
    @Bind(R.id.common_right_text)
    TextView mShareBtn;

    /**
     * Holds only the rows of the latest response; getData clears it, fills it and appends it to
     * mUserList.
     */
    private List<User> mList;
    /**
     * All rows loaded so far, in display order; positions from tags, onItemClick and
     * onActivityResult all index into this list.
     */
    private List<User> mUserList;
    /**
     * Start offset of the last page loaded, stepping by 20 (0, 20, 40). It changes only when a
     * reply with code 0 arrives, or when a refresh resets it to 0.
     */
    private int pageIndex = 0;
    /**
     * Shared share service: initShareContents fills it for one post and the share case in onClick
     * opens its panel.
     */
    private final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
    /**
     * Current share-result listener, kept so it can be unregistered before a new one is added and
     * again in onDestroy.
     */
    private SocializeListeners.SnsPostListener mSnsPostListener;
    /**
     * Like state last returned by the detail screen, set in onActivityResult.
     */
    boolean isChecked;


    @Override
    protected int getLayoutId() {
        return R.layout.act_rank_list;
    }

    @Override
    public void initView() {

        mShareBtn.setOnClickListener(this);

        mList = new ArrayList<>();
        mUserList = new ArrayList<>();
        // The adapter holds this same list instance, so the screen is updated by changing
        // mUserList in place rather than by replacing it.
        mBaseAdapter = new VipShowBaseAdapter(mUserList, this);
        // Sends the row buttons handled by the item cases of onClick to this activity.
        mBaseAdapter.setOnClickListener(this);
        mShareBtn.setText("发布");

    }

    @Override
    public void initData() {
        mTitle.setText("会员Show");
        // BOTH allows pull-up paging at first; getData drops to PULL_FROM_START when a page comes
        // back short.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(this);
        mListView.setShowIndicator(false);
        mListView.setOnItemClickListener(this);
        // The adapter goes on the inner ListView from getRefreshableView, which the
        // pull-to-refresh wrapper displays.
        mListView.getRefreshableView().setAdapter(mBaseAdapter);

    }

    /**
     * Prepares mController to share the post at position. It registers the SSO handlers, derives
     * one text, one image and one link from the post, sets those on each platform's content
     * object, and swaps in a fresh result listener.
     */
    private void initShareContents(int position) {
        // 设置QQ
        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(this, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        qqSsoHandler.addToSocialSDK();
        QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(this, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        qZoneSsoHandler.addToSocialSDK();
        // 设置微信
        UMWXHandler wxHandler = new UMWXHandler(this, "YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        wxHandler.addToSocialSDK();
        // 支持微信朋友圈
        UMWXHandler circleHandler = new UMWXHandler(this, "YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        circleHandler.setToCircle(true);
        circleHandler.addToSocialSDK();
        // 腾讯微博和新浪微博
        TencentWBSsoHandler ten = new TencentWBSsoHandler();
        ten.addToSocialSDK();


        SinaSsoHandler sinaSsoHandler = new SinaSsoHandler(this);
        sinaSsoHandler.addToSocialSDK();

        RenrenSsoHandler renrenSsoHandler = new RenrenSsoHandler(this, "YOUR_RENREN_APP_ID", "YOUR_RENREN_API_KEY", "YOUR_RENREN_SECRET_KEY");
        renrenSsoHandler.addToSocialSDK();
        // A position past the end of mUserList throws here, before any content is set.
        User mWorkout = mUserList.get(position);
        if (mWorkout != null) {
            UMImage image;
            // Picture holds comma-separated names and only the first is shared, so "a.jpg,b.jpg"
            // gives BEAUTIFUL_PAGER_IMG + "a.jpg"; with no picture the launcher icon is used.
            if(mWorkout.getPicture() != null && mWorkout.getPicture().length() > 0) {
                image = new UMImage(mContext, URLs.BEAUTIFUL_PAGER_IMG + mWorkout.getPicture().split(",")[0]);
            } else {
                image = new UMImage(mContext, R.mipmap.ic_launcher);
            }
            // Post text is stored Base64-encoded and decoded with NO_WRAP, and the result serves
            // as both body and title on every platform. An empty result falls back to a fixed
            // label.
            String tmp = new String(Base64.decode(mWorkout.getContent(), Base64.NO_WRAP));
            mController.setShareContent(tmp);
            String tmp_content;
            if (tmp == null || tmp.length() == 0) {
                tmp_content = "分享";
            } else {
                tmp_content = tmp;
            }
            // The link is the show URL followed by the post's discussion id, and every platform
            // content below uses it.
            String id = URLs.SHARE_VIP_SHOW_URL + mWorkout.getDiscussID();

            WeiXinShareContent weixinContent = new WeiXinShareContent();
            // 设置微信分享文字详情
            weixinContent.setShareContent(tmp_content);
            // 设置微信分享图片详情
            weixinContent.setShareMedia(image);
            // 设置分享跳转链接地址
            weixinContent.setTargetUrl(id);
            // 设定标题
            weixinContent.setTitle(tmp_content);
            mController.setShareMedia(weixinContent);

            // 微信朋友圈的分享
            CircleShareContent circleMedia = new CircleShareContent();
            // 设定朋友圈分享文字
            circleMedia.setShareContent(tmp_content);
            circleMedia.setShareMedia(image);
            // 设定朋友圈title
            circleMedia.setTitle(tmp_content);
            // 设定朋友圈分享跳转
            circleMedia.setTargetUrl(id);
            mController.setShareMedia(circleMedia);

            QQShareContent qqShareContent = new QQShareContent();
            // 设定QQ分享文字详情内容
            qqShareContent.setShareContent(tmp_content);
            qqShareContent.setShareMedia(image);
            // 设定QQ分享跳转链接地址
            qqShareContent.setTargetUrl(id);
            // 设定QQ分享标题
            qqShareContent.setTitle(tmp_content);
            mController.setShareMedia(qqShareContent);

            SinaShareContent sinaShareContent = new SinaShareContent();
            // 设定微博分享文字详情
            sinaShareContent.setShareContent(tmp_content);
            sinaShareContent.setShareMedia(image);
            // 设定微博分享跳转连接地址
            sinaShareContent.setTargetUrl(id);
            // 设定微博分享title
            sinaShareContent.setTitle(tmp_content);
            mController.setShareMedia(sinaShareContent);

            RenrenShareContent renrenShareContent = new RenrenShareContent();
            renrenShareContent.setShareContent(tmp_content);
            renrenShareContent.setTitle(tmp_content);
            renrenShareContent.setShareMedia(image);
            renrenShareContent.setTargetUrl(id);
            mController.setShareMedia(renrenShareContent);

            TencentWbShareContent tencent = new TencentWbShareContent();
            tencent.setShareContent(tmp_content);
            tencent.setShareMedia(image);
            tencent.setTargetUrl(id);
            tencent.setTitle(tmp_content);
            mController.setShareMedia(tencent);

            QZoneShareContent qzone = new QZoneShareContent();
            qzone.setShareContent(tmp_content);
            qzone.setTitle(tmp_content);
            qzone.setShareMedia(image);
            qzone.setTargetUrl(id);
            mController.setShareMedia(qzone);

            // 注册分享回调
            if (mSnsPostListener != null) {
                mController.getConfig().unregisterListener(mSnsPostListener);
            }
            mSnsPostListener = new SocializeListeners.SnsPostListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
                    // Only result code 200 counts as success; any other code shows the failure
                    // toast.
                    if (eCode == 200) {
                        Toast.makeText(VipShowAct.this, "分享成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(VipShowAct.this, "分享失败!", Toast.LENGTH_SHORT).show();
                    }
                }
            };
            mController.getConfig().registerListener(mSnsPostListener);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from offset 0 whenever the screen returns to the front, which replaces the list.
        pageIndex = 0;
        // The reply arrives asynchronously, and getData's success handler then clears the rows for
        // offset 0 and refreshes the adapter.
        getData(pageIndex);
        mBaseAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        // Unregisters the listener from the shared service so it no longer refers to this finished
        // activity.
        if (mSnsPostListener != null) {
            mController.getConfig().unregisterListener(mSnsPostListener);
            mSnsPostListener = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {

        // The item cases read the row index from the clicked view's tag; a tag that is not an
        // Integer makes the click do nothing.
        switch (v.getId()) {
            case R.id.common_right_text:
                Intent intent = new Intent(this, VipPubAct.class);
                startActivity(intent);
                break;
            case R.id.item_vip_view_good:
                // The checkbox has already toggled when the click arrives, so isChecked is the new
                // state: checked sends a like and unchecked removes it.
                CheckBox ck = (CheckBox) v;
                if (v.getTag() instanceof Integer) {
                    int position = (Integer) v.getTag();
                    if (ck.isChecked()) {
                        sendMyGood(URLs.ADD_DISCUSS_GOOD, position);
                        // The flag is set locally before any reply; sendMyGood changes the count,
                        // and sets the flag again, only when the server returns code 0.
                        mUserList.get(position).setLike(true);
                        mBaseAdapter.notifyDataSetChanged();
                    } else {
                        sendMyGood(URLs.DELETE_GOOD, position);
                        mUserList.get(position).setLike(false);
                        mBaseAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case R.id.item_vip_view_comment:
                if (v.getTag() instanceof Integer) {
                    int position = (Integer) v.getTag();
                    // Uses the tag position as it stands, without the minus-one applied in
                    // onItemClick, because the tag already indexes mUserList.
                    Picture picture = transToPicture(position);
                    Bundle arguments = new Bundle();
                    arguments.putSerializable("beautiful_key", picture);
                    readyGo(BeautifulPictureAct.class, arguments);
                }

                break;
            case R.id.item_vip_view_share:
                if (v.getTag() instanceof Integer) {
                    int position = (Integer) v.getTag();
                    initShareContents(position);
                    // initShareContents must run before openShare, so that content and SSO
                    // handlers are ready for these platforms.
                    mController.getConfig().setPlatforms(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA, SHARE_MEDIA.TENCENT, SHARE_MEDIA.RENREN);
                    mController.getConfig().setSsoHandler(new SinaSsoHandler());
                    mController.openShare(this, false);
                }
                break;

            case R.id.item_user_delete:
                if (v.getTag() instanceof Integer) {
                    int position = (Integer) v.getTag();
                    // deleteData must run before the remove, because it reads the discussion id at
                    // position, and after the removal that index holds the next row.
                    deleteData(position);
                    mUserList.remove(position);
                    // The row disappears at once; if the request fails, deleteData reloads from
                    // offset 0 to bring it back.
                    mBaseAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.item_action_img1:
                if (v.getTag() instanceof Integer) {
                    int position = (Integer) v.getTag();
                    User item = mUserList.get(position);
                    // Copies the poster's user id into the friend id before handing the row to the
                    // profile screen; this also changes the row object held in mUserList.
                    item.setFriendID(item.getUserID());
                    Intent friIntent = new Intent(this, OtherPeopleAct.class);
                    friIntent.putExtra("user", item);
                    startActivity(friIntent);
                }
                break;
        }
    }

    @NonNull
    public Picture transToPicture(int position, CheckBox ck) {
        Picture picture = new Picture();
        picture.setCommentCount(Integer.parseInt(mUserList.get(position).getCommentCount()));
        picture.setDiscussID(Integer.parseInt(mUserList.get(position).getDiscussID()));
        picture.setUserName(mUserList.get(position).getUserName());
        picture.setSaveDate(mUserList.get(position).getSaveDate());
        picture.setLikeCount(Integer.parseInt(mUserList.get(position).getLikeCount()));
        picture.setPicture(mUserList.get(position).getPicture());
        picture.setContent(mUserList.get(position).getContent());
        picture.setUserID(mUserList.get(position).getUserID());
        picture.setFriendID(mUserList.get(position).getFriendID());
        picture.setHeadPicture(mUserList.get(position).getHeadPicture());
        picture.setLiked(ck.isChecked());
        return picture;
    }

    @NonNull
    public Picture transToPicture(int position) {
        Picture picture = new Picture();
        picture.setCommentCount(Integer.parseInt(mUserList.get(position).getCommentCount()));
        picture.setDiscussID(Integer.parseInt(mUserList.get(position).getDiscussID()));
        picture.setUserName(mUserList.get(position).getUserName());
        picture.setSaveDate(mUserList.get(position).getSaveDate());
        picture.setLikeCount(Integer.parseInt(mUserList.get(position).getLikeCount()));
        picture.setPicture(mUserList.get(position).getPicture());
        picture.setContent(mUserList.get(position).getContent());
        picture.setUserID(mUserList.get(position).getUserID());
        picture.setFriendID(mUserList.get(position).getFriendID());
        picture.setLiked(mUserList.get(position).isLike());
        return picture;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CheckBox ck = (CheckBox) view.findViewById(R.id.item_vip_view_good);
        // The list's position is one ahead of mUserList, so position - 1 is the row index; it is
        // also passed as position, which the detail screen sends back.
        Picture picture = transToPicture(position - 1, ck);
        Bundle arguments = new Bundle();
        arguments.putSerializable("beautiful_key", picture);
        arguments.putString("firsttime","first");
        arguments.putInt("position",position-1);
        Intent intent = new Intent(this, BeautifulPictureAct.class);
        intent.putExtras(arguments);
        // Started for a result so that onActivityResult can copy the like state changed on the
        // detail screen back into the row.
        startActivityForResult(intent, Constants.VIP_REQUEST_KEY);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // 下拉刷新数据
        pageIndex = 0;
        getData(pageIndex);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Requests the offset 20 past the last loaded page. pageIndex advances only when that page
        // arrives, so after a failed load the next pull-up asks for the same offset.
        getData(pageIndex + 20);
    }

    /**
     * Set by onActivityResult; deleteData's parameter and the locals in onClick share the name and
     * shadow it.
     */
    int position;
    public void deleteData(final int position) {

        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("DiscussID", mUserList.get(position).getDiscussID());
        params.put("UserID", TokenDao.query().getUserID());

        HttpUtils.post(URLs.VIPSHOW_DELETE, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Success only logs the body, because onClick has already removed the row.
                L.d("delete", new String(responseBody));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                L.d("delete1", responseBody == null ? "" : new String(responseBody));
                App.showToast("删除失败");
                // Reloading from offset 0 replaces mUserList with the server's list, which
                // restores the row removed in onClick.
                pageIndex = 0;
                getData(pageIndex);
            }
        });
    }

    /**
     * Loads up to 20 rows starting at offset page. The stored user id is sent as both owner and
     * viewer, and numbers are sent as strings.
     */
    private void getData(final int page) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("UserID", TokenDao.query().getUserID());
        params.put("LookerUserID", TokenDao.query().getUserID());
        params.put("Start", page + "");
        params.put("Token", TokenDao.query().getToken());
        params.put("Count", "20");

        HttpUtils.post(URLs.VIP_SHOW_LIST_URL, params, new AsyncHttpResponseHandler() {
            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (statusCode == 200) {
                    // A 200 reply with an empty body is ignored, leaving the list and pageIndex
                    // unchanged; onFinish still ends the refresh.
                    if (responseBody.length > 0) {
                        String res = new String(responseBody);
                        Logger.json(res);
                        ResUserList data = GsonUtils.fromJson(res, ResUserList.class);
                        // Code 0 means success; any other code, or a body that does not parse,
                        // shows a toast and leaves the list as it is.
                        if (data != null && data.getCode() == 0) {
                            pageIndex = page;
                            // Offset 0 is a fresh load, so earlier rows are dropped; any other
                            // offset appends.
                            if (page == 0) {
                                mUserList.clear();
                                mList.clear();
                            }
                            // A page shorter than 20 means there are no more rows, so pull-up is
                            // turned off until a full page arrives. For example, 13 rows at offset
                            // 40 leave only pull-down.
                            if (data.getData().size() < 20) {
                                mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            } else {
                                mListView.setMode(PullToRefreshBase.Mode.BOTH);
                            }
                            // mList only buffers this response: it is cleared each time, then
                            // appended to mUserList.
                            mList.clear();
                            mList.addAll(data.getData());
                            mUserList.addAll(mList);
                            mBaseAdapter.notifyDataSetChanged();
                        } else {
                            App.showToast(data == null ? "null" : data.getMessage() + " " + data.getCode());
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                App.showToast("异常错误" + statusCode);
            }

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
     * Sends a like (ADD_DISCUSS_GOOD) or its removal (any other url) for the row at position. The
     * url comparison decides both the request body and how the reply is handled.
     */
    public void sendMyGood(final String url, final int position) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // The row object is captured now, so the reply updates this entry even if mUserList shifts
        // in the meantime.
        final User user = mUserList.get(position);
        params.put("DiscussID", String.valueOf(mUserList.get(position).getDiscussID()));
        params.put("UserID", TokenDao.query().getUserID());
        if (url.equals(URLs.ADD_DISCUSS_GOOD)) {
            // Only a like carries the post's content.
            params.put("Content", mUserList.get(position).getContent());
        }
        HttpUtils.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                String code = null;
                if (statusCode == 200) {
                    if (response.length > 0) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(new String(response));
                            // optString returns Code as text, so numeric 0 and "0" both match
                            // below; a parse failure leaves code null and changes nothing.
                            code = jsonObject.optString("Code");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if ("0".equals(code)) {
                            if (url.equals(URLs.ADD_DISCUSS_GOOD)) {
                                App.showToast("点赞成功");
                                // Counts are strings: a like turns "5" into "6" and a removal
                                // turns "5" into "4".
                                user.setLikeCount((Integer.parseInt(user.getLikeCount()) + 1) + "");
                                user.setLike(true);
                            } else {
                                App.showToast("取消成功");
                                user.setLikeCount((Integer.parseInt(user.getLikeCount()) - 1) + "");
                                user.setLike(false);
                            }
                        }

                    }
                }
                // Runs for every success callback, including non-zero codes, and redraws the rows
                // from the current model.
                mBaseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Failure only shows a toast; the like flag set in onClick is left as it is.
                if (url.equals(URLs.ADD_DISCUSS_GOOD)) {
                    App.showToast("点赞失败");
                } else {
                    App.showToast("取消失败");
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);

        // Only replies to onItemClick's request that finish with RESULT_OK are handled.
        if(requestCode == Constants.VIP_REQUEST_KEY && resultCode == RESULT_OK){
             position = data.getIntExtra("position",-1);
             isChecked = data.getBooleanExtra("checked",false);
             // The default of -1, or a position beyond a list that was reloaded in the meantime,
             // is ignored.
             if (position >= 0 && position < mUserList.size()) {
                 mUserList.get(position).setLike(isChecked);
                 mBaseAdapter.notifyDataSetChanged();
             }
        }
    }
}
