/*
 * Shows one user's album posts from a paged server list. The posts are kept in mUsers, a single
 * list that a pull-to-refresh grid and a pull-to-refresh list both draw through their own
 * adapters. Loading starts from offset zero on every resume and on pull-down, and each pull-up
 * asks for the next 20 rows from pageIndex. Tapping a row opens BeautifulPictureAct for that post,
 * and its result writes the like state back into mUsers. The list's like and share buttons report
 * to onClick, which sends like or unlike requests through sendMyGood or fills the share panel
 * through initShareContents.
 */
package com.ralmevio.fitness.ui.act;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Base64;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.ralmevio.fitness.R;
import com.ralmevio.fitness.app.App;
import com.ralmevio.fitness.bean.ResUserList;
import com.ralmevio.fitness.bean.base.Picture;
import com.ralmevio.fitness.bean.base.User;
import com.ralmevio.fitness.constans.Constants;
import com.ralmevio.fitness.constans.URLs;
import com.ralmevio.fitness.db.TokenDao;
import com.ralmevio.fitness.ui.adapter.MyVipShowAdapter;
import com.ralmevio.fitness.ui.adapter.TribeNewVipShowAdapter;
import com.ralmevio.library.base.BaseAct;
import com.ralmevio.library.utils.GsonUtils;
import com.ralmevio.library.utils.HttpUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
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

public class MyVipShowAct extends BaseAct implements PullToRefreshBase.OnRefreshListener2,AdapterView.OnItemClickListener {
    /**
     * Server offset of the next page. It grows by 20 after each successful load and returns to 0
     * on resume and on pull-down, so offsets 0, 20 and 40 are requested in turn.
     */
    private int pageIndex = 0;
    /**
     * Backing list shared by mAdapter and mVipShowAdapter, so every change here has to be followed
     * by notifyDataSetChanged on the adapters that show it.
     */
    private List<User> mUsers;
    private MyVipShowAdapter mAdapter;
    private RequestManager glideRequest;
    private TribeNewVipShowAdapter mVipShowAdapter;
    @Bind(R.id.my_vip_show) PullToRefreshGridView mGridView;
    @Bind(R.id.common_title) TextView mTitle;
    @Bind(R.id.common_right_text) TextView mRightText;
    @Bind(R.id.my_vip_show_listview) PullToRefreshListView mMyVipListView;

    //友盟分享
    private final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
    /**
     * Filled from the "type" extra. Only the value "my" makes the album load for the logged-in
     * user.
     */
    private String mType;
    /**
     * User passed in the "USER_INFO" extra. Its FriendID or UserID chooses whose album loads when
     * mType is not "my", and its UserID is compared with the logged-in user before a like is sent.
     */
    private User mUser;
    /**
     * Last listener registered for share results, kept so it can be removed before a new one is
     * added and again when the screen is destroyed.
     */
    private SocializeListeners.SnsPostListener mSnsPostListener;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_vip_show;
    }

    @Override
    public void initView() {
        // A single Glide request manager tied to this activity is handed to the list adapter for
        // its image loads.
        glideRequest =Glide.with(this);
        mUsers = new ArrayList<>();
        mAdapter = new MyVipShowAdapter(this, mUsers);
        mVipShowAdapter = new TribeNewVipShowAdapter(mUsers, this,glideRequest);
        mVipShowAdapter.setType(2);
        // The list adapter forwards like and share button clicks to this activity's onClick.
        mVipShowAdapter.setOnClickListener(this);
        mTitle.setText("我的相册");
        mRightText.setText("发布");
        mGridView.setOnRefreshListener(this);
        mGridView.setAdapter(mAdapter);
        mMyVipListView.setAdapter(mVipShowAdapter);
        // List row taps go to onItemClick, while grid taps are handled by the listener set in
        // initGridViewEvent.
        mMyVipListView.setOnItemClickListener(this);
    }
    /**
     * Bound to the right title text by the view binder, which calls this through a debouncing
     * listener, and opens the publishing screen.
     */
    @OnClick(R.id.common_right_text) void goPub(){
        readyGo(VipPubAct.class);
    }
    @Override
    public void initData() {
        initGridViewEvent();
        initPutData();
    }

    private void initPutData() {
        // Both extras are optional, and a missing one leaves its field null.
        if (getIntent().hasExtra("USER_INFO")){
            mUser = (User) getIntent().getSerializableExtra("USER_INFO");
        }
        if (getIntent().hasExtra("type")){
            mType = getIntent().getStringExtra("type");
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume and reloads the album from the first offset, so posts published
        // meanwhile are shown.
        pageIndex = 0;
        mUsers.clear();
        mAdapter.notifyDataSetChanged();
        mVipShowAdapter.notifyDataSetChanged();
        getMyVipShow();
    }
    /**
     * 初始化GridView 点击事件的监听
     */
    private void initGridViewEvent() {
        // Grid positions map straight onto mUsers indexes, unlike those of the list view in
        // onItemClick. The post is copied into a Picture, and its position travels along so
        // onActivityResult can find the row again.
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Picture picture = transToPicture(position);
                Bundle bundle = new Bundle();
                bundle.putSerializable("beautiful_key",picture);
                bundle.putString("firsttime", "first");
                bundle.putInt("position", position);
                Intent intent = new Intent(MyVipShowAct.this,BeautifulPictureAct.class);
                intent.putExtras(bundle);
                startActivityForResult(intent,Constants.VIP_REQUEST_KEY);
            }
        });
    }

    private void getMyVipShow() {
        HashMap<String,Object> params = new HashMap<>();
        params.put("Start",pageIndex);
        params.put("Count",20);
        // mType "my" loads the logged-in user's album. Otherwise the passed user's FriendID is
        // used when present, else their UserID. LookerUserID is the logged-in user in both cases.
        if (mType != null && mType.equals("my")){
            params.put("UserID", TokenDao.query().getUserID());
        }else {
            if (mUser.getFriendID()!=null){
                params.put("UserID", mUser.getFriendID());
            }else {
                params.put("UserID", mUser.getUserID());
            }
        }
        params.put("LookerUserID",TokenDao.query().getUserID());
        HttpUtils.post(URLs.MY_VIP_SHOW_LIST, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The body is decoded with the platform default charset, then checked for Code
                // before Gson parses the same text in full.
                String res = new String(responseBody);
                try {
                    JSONObject ResJson = new JSONObject(res);
                    // Only Code 0 changes the list. Other codes end the refresh with a message, and
                    // parse errors leave the refresh indicators as they are.
                    if (ResJson.optInt("Code")==0){
                        ResUserList data = GsonUtils.fromJson(res, ResUserList.class);
                        // Rows are appended, so pages pile up in mUsers until a reset clears it.
                        mUsers.addAll(data.getData());
                        mAdapter.notifyDataSetChanged();
                        mVipShowAdapter.notifyDataSetChanged();
                        // For example, the first page moves the offset from 0 to 20, and a second
                        // page of 7 rows moves it to 40.
                        pageIndex += 20;
                        // A page shorter than 20 is taken as the last one, so pull-up is turned
                        // off and only pull-down stays. A full page turns pull-up back on.
                        if (data.getData().size()<20){
                            // The view fields are checked for null here because the binder's
                            // unbind clears them and the response can arrive afterwards.
                            if (mGridView!=null){
                                mGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            }
                            if (mMyVipListView!=null){
                                mMyVipListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            }
                        } else {
                            if (mGridView!=null){
                                mGridView.setMode(PullToRefreshBase.Mode.BOTH);
                            }
                            if (mMyVipListView!=null){
                                mMyVipListView.setMode(PullToRefreshBase.Mode.BOTH);
                            }
                        }
                        if (mGridView!=null){
                            mGridView.onRefreshComplete();
                        }
                        if (mMyVipListView!=null){
                            mMyVipListView.onRefreshComplete();
                        }
                    } else {
                        onLoadFailed();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                onLoadFailed();
            }
        });
    }

    /**
     * Shows a toast and stops both refresh indicators. pageIndex and mUsers are left unchanged, so
     * the next pull-up asks for the same offset again.
     */
    private void onLoadFailed() {
        App.showToast("加载失败");
        if (mGridView!=null){
            mGridView.onRefreshComplete();
        }
        if (mMyVipListView!=null){
            mMyVipListView.onRefreshComplete();
        }
    }
    @NonNull
    public Picture transToPicture(int position) {
        Picture picture = new Picture();
        picture.setCommentCount(Integer.parseInt(mUsers.get(position).getCommentCount()));
        picture.setDiscussID(Integer.parseInt(mUsers.get(position).getDiscussID()));
        picture.setUserName(mUsers.get(position).getUserName());
        picture.setSaveDate(mUsers.get(position).getSaveDate());
        picture.setLikeCount(Integer.parseInt(mUsers.get(position).getLikeCount()));
        picture.setPicture(mUsers.get(position).getPicture());
        picture.setContent(mUsers.get(position).getContent());
        picture.setLiked(mUsers.get(position).isLike());
        picture.setUserID(mUsers.get(position).getUserID());
        picture.setFriendID(mUsers.get(position).getFriendID());
        picture.setHeadPicture(mUsers.get(position).getHeadPicture());
        return picture;
    }
    /**
     * 初始化各平台的分享内容
     * @param position 要分享的条目位置
     */
    private void initShareContents(int position) {
        //添加qq支持
        UMQQSsoHandler qqSsoHandler=new UMQQSsoHandler(this,"YOUR_QQ_APP_ID","YOUR_QQ_APP_KEY");
        // Every platform handler is created and added each time a share is prepared, before the
        // content for the chosen row is built.
        qqSsoHandler.addToSocialSDK();
        //添加qq空间支持
        QZoneSsoHandler qZoneSsoHandler2=new QZoneSsoHandler(this,"YOUR_QQ_APP_ID","YOUR_QQ_APP_KEY");
        qZoneSsoHandler2.addToSocialSDK();
        UMWXHandler wxHandler = new UMWXHandler(this, "YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        wxHandler.addToSocialSDK();
        //支持微信朋友圈
        UMWXHandler wxCircleHandler = new UMWXHandler(this, "YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.addToSocialSDK();
        //          添加腾讯微博
        TencentWBSsoHandler tencentWBSsoHandler = new TencentWBSsoHandler();
        tencentWBSsoHandler.addToSocialSDK();
        //分享到微博
        SinaSsoHandler SinaSsoHandler=new SinaSsoHandler(this);
        SinaSsoHandler.addToSocialSDK();
        //分享到人人网
        RenrenSsoHandler renrenSsoHandler= new RenrenSsoHandler(this,"YOUR_RENREN_APP_ID","YOUR_RENREN_API_KEY","YOUR_RENREN_SECRET_KEY");
        renrenSsoHandler.addToSocialSDK();
        User mWorkout = mUsers.get(position);
        if (mWorkout != null) {
            //直接分享图片
            UMImage urlImage = null;
            //截取第一张图片
            if (mWorkout.getPicture() != null && mWorkout.getPicture().length() > 0) {
                // For example, a Picture value of "a.jpg,b.jpg" gives URLs.BEAUTIFUL_PAGER_IMG
                // plus "a.jpg". A null or empty value falls back to the launcher icon.
                urlImage = new UMImage(this, URLs.BEAUTIFUL_PAGER_IMG + mWorkout.getPicture().split(",")[0]);
            } else {
                urlImage = new UMImage(this, R.mipmap.ic_launcher);//默认分享一张图片
            }
            //分享的标题
            String content = new String(Base64.decode(mWorkout.getContent(), Base64.NO_WRAP));
            // Content is stored Base64-encoded. The decoded text is set as general share content
            // before the empty check below, so only the per-platform objects get the "分享"
            // fallback.
            mController.setShareContent(content);

            //分享到微信QQ 标题不能为空
            if(content==null||content.length()==0){
                content="分享";
            }

            //目标url
            String sharetUrl = URLs.SHARE_VIP_SHOW_URL +mWorkout.getDiscussID();
            //支持微信图文分享
            WeiXinShareContent weiXinShareContent = new WeiXinShareContent();
            //设置分享内容
            weiXinShareContent.setShareContent(content);
            //设置分享的图片
            weiXinShareContent.setShareMedia(urlImage);
            //设置分享内容的跳转URL(目标URL)
            weiXinShareContent.setTargetUrl(sharetUrl);
            //设置微信分享的标题
            weiXinShareContent.setTitle(content);
            // Every platform object gets the same text as body and title, the same image, and a
            // target URL made of URLs.SHARE_VIP_SHOW_URL plus the post's DiscussID.
            mController.setShareMedia(weiXinShareContent);

            CircleShareContent circleShareContent = new CircleShareContent();
            circleShareContent.setShareContent(content);
            //分享的image
            circleShareContent.setShareMedia(urlImage);
            //分享的标题
            circleShareContent.setTitle(content);
            //分享内容的跳转URL(目标URL)
            circleShareContent.setTargetUrl(sharetUrl);
            mController.setShareMedia(circleShareContent);

            //支持qq
            QQShareContent qqShareContent = new QQShareContent();
            //设置分享内容
            qqShareContent.setShareContent(content);
            //设置QQ分享的图片
            qqShareContent.setShareMedia(urlImage);
            //设置QQ分享内容的跳转URL
            qqShareContent.setTargetUrl(sharetUrl);
            //设置QQ分享内容的标题
            qqShareContent.setTitle(content);
            mController.setShareMedia(qqShareContent);
            // 支持新浪
            SinaShareContent sinaShareContent = new SinaShareContent();
            sinaShareContent.setShareContent(content);
            sinaShareContent.setShareMedia(urlImage);
            //分享内容的跳转URL(目标URL)
            sinaShareContent.setTargetUrl(sharetUrl);
            sinaShareContent.setTitle(content);
            mController.setShareMedia(sinaShareContent);
            //支持人人分享
            RenrenShareContent renrenShareContent = new RenrenShareContent();
            renrenShareContent.setShareContent(content);
            renrenShareContent.setTitle(content);
            renrenShareContent.setShareMedia(urlImage);
            //分享内容的跳转URL(目标URL)
            renrenShareContent.setTargetUrl(sharetUrl);
            mController.setShareMedia(renrenShareContent);
            TencentWbShareContent tencentWbShareContent = new TencentWbShareContent();
            //设置分享内容
            tencentWbShareContent.setShareContent(content);
            //设置腾讯微博分享的图片
            tencentWbShareContent.setShareMedia(urlImage);
            //设置腾讯微博分享内容的跳转URL
            tencentWbShareContent.setTargetUrl(sharetUrl);
            //设置腾讯微博分享内容的标题
            tencentWbShareContent.setTitle(content);
            mController.setShareMedia(tencentWbShareContent);
            //支持qq空间
            QZoneShareContent qZoneShareContent = new QZoneShareContent();
            qZoneShareContent.setShareContent(content);
            qZoneShareContent.setTitle(content);
            qZoneShareContent.setShareMedia(urlImage);
            qZoneShareContent.setTargetUrl(sharetUrl);
            mController.setShareMedia(qZoneShareContent);
            // Removing the previous listener keeps one listener registered; otherwise each
            // prepared share would add another, and a single result would show several toasts.
            if (mSnsPostListener != null) {
                mController.getConfig().unregisterListener(mSnsPostListener);
            }
            mSnsPostListener = new SocializeListeners.SnsPostListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onComplete(SHARE_MEDIA share_media, int eCode, SocializeEntity socializeEntity) {

                    // Only result code 200 counts as success, and any other code shows the failure
                    // toast.
                    if(eCode == 200){
                        Toast.makeText(MyVipShowAct.this, "分享成功", Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(MyVipShowAct.this, "分享失败!", Toast.LENGTH_SHORT).show();
                    }
                }
            };
            mController.getConfig().registerListener(mSnsPostListener);
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_tribe_new_vipshow_praise ://点赞点击
                CheckBox ck = (CheckBox) v;
                // The tag holds the row position. A tag that is not an Integer skips the like
                // handling entirely.
                if (v.getTag() instanceof Integer) {
                    int likePosition = ((int) v.getTag());
                    // This compares the page owner passed in USER_INFO with the logged-in user, so
                    // likes are refused on the logged-in user's own album whichever row is tapped.
                    if (mUser.getUserID().equals(TokenDao.query().getUserID())) {
                        App.showToast("不能给自己点赞");
                        return;
                    }
                    // The checkbox has already toggled when this runs. The like flag is set
                    // locally before the server answers, and sendMyGood puts it back if the
                    // request is refused.
                    if (ck.isChecked()) {
                        sendMyGood(URLs.ADD_DISCUSS_GOOD, likePosition);
                        mUsers.get(likePosition).setLike(true);
                        mVipShowAdapter.notifyDataSetChanged();
                    } else {//取消赞
                        sendMyGood(URLs.DELETE_GOOD, likePosition);
                        mUsers.get(likePosition).setLike(false);
                        mVipShowAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case R.id.item_tribe_new_vipshow_share://分享
                // The share button's tag is read as the row position for the content built next.
                int sharePosition = (Integer) v.getTag();
                initShareContents(sharePosition);
                // Platforms and the Sina SSO handler are set after the content is built, and then
                // the share panel opens.
                mController.getConfig().setPlatforms(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
                        SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE,
                        SHARE_MEDIA.SINA, SHARE_MEDIA.TENCENT, SHARE_MEDIA.RENREN);
                //添加新浪平台的适配器（处理回调）
                mController.getConfig().setSsoHandler(new SinaSsoHandler());
                //弹出分享面板
                mController.openShare(MyVipShowAct.this, false);
                break;
        }
    }
    /**
     *
     * @param url 对应的点赞或取消赞接口
     * @param position 列表中的位置
     */
    public void sendMyGood(String url, final int position) {
        HashMap<String,Object> params = new HashMap<>();
        params.put("DiscussID",String.valueOf(mUsers.get(position).getDiscussID()));
        params.put("UserID", TokenDao.query().getUserID());
        // Only the like endpoint gets the post's Content. Unlike sends just DiscussID and UserID.
        if (url.equals(URLs.ADD_DISCUSS_GOOD)) {
            params.put("Content", mUsers.get(position).getContent());
        }
        HttpUtils.post(url, params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String code=null;
                // Code is read only for HTTP 200 with a non-empty body. A parse failure leaves
                // code null, and a null code is handled like a refusal.
                if(statusCode==200&&responseBody.length>0){
                    try {
                        code = new JSONObject(new String(responseBody)).optString("Code");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if("0".equals(code)){
                        if (url.equals(URLs.ADD_DISCUSS_GOOD)) {
                            App.showToast("点赞成功");
                            // The like count changes only after the server returns Code "0". For
                            // example, "5" becomes "6" on a like and "4" on an unlike.
                            mUsers.get(position).setLikeCount(""+(Integer.parseInt(mUsers.get(position).getLikeCount())+1));
                            mUsers.get(position).setLike(true);
                        }else{
                            App.showToast("取消成功");
                            mUsers.get(position).setLikeCount(""+(Integer.parseInt(mUsers.get(position).getLikeCount())-1));
                            mUsers.get(position).setLike(false);
                        }
                    }
                }
                if (!"0".equals(code)) {
                    // Restores the state from before the attempt: a refused like sets the flag to
                    // false, and a refused unlike sets it to true.
                    mUsers.get(position).setLike(!url.equals(URLs.ADD_DISCUSS_GOOD));
                }
                // Redraws in every case. A rejected change has its like flag put back first, so the
                // row reflects whatever mUsers holds now.
                mVipShowAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (url.equals(URLs.ADD_DISCUSS_GOOD)) {
                    App.showToast("点赞失败");
                }else{
                    App.showToast("取消失败");
                }
                // A network failure puts the flag back in the same way as a refused request, after
                // a toast naming the failed action.
                mUsers.get(position).setLike(!url.equals(URLs.ADD_DISCUSS_GOOD));
                mVipShowAdapter.notifyDataSetChanged();
            }
        });
    }
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Starts over from offset 0 with an empty list and redraws both views empty before the
        // first page arrives.
        pageIndex = 0;
        mUsers.clear();
        mAdapter.notifyDataSetChanged();
        mVipShowAdapter.notifyDataSetChanged();
        getMyVipShow();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Fetches the next page from the current pageIndex without clearing, so new rows are
        // appended below the loaded ones.
        getMyVipShow();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // PullToRefreshListView places a header row before the data, so click position 1 is mUsers
        // index 0. The shifted index is also the one sent back as "position".
        Picture picture = transToPicture(position-1);
        Bundle bundle = new Bundle();
        bundle.putSerializable("beautiful_key",picture);
        bundle.putString("firsttime", "first");
        bundle.putInt("position", position-1);
        Intent intent = new Intent(MyVipShowAct.this,BeautifulPictureAct.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, Constants.VIP_REQUEST_KEY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reads the detail screen's result and writes its like flag and praise count back into the
        // row at the returned position. Only the list adapter is notified.
        if (requestCode == Constants.VIP_REQUEST_KEY && resultCode == RESULT_OK) {
            int position = data.getIntExtra("position", -1);
            boolean isChecked = data.getBooleanExtra("checked", false);
            String praiseNum = data.getStringExtra("praisenum");
            mUsers.get(position).setLike(isChecked);
            mUsers.get(position).setLikeCount(praiseNum);
            mVipShowAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters the share listener before the activity is torn down, so the social service
        // no longer holds a listener that refers to this activity.
        if (mSnsPostListener != null) {
            mController.getConfig().unregisterListener(mSnsPostListener);
        }
        super.onDestroy();
    }
}
