/*
 * Shows one picture post and its comments. A list header holds the poster, the decoded post text,
 * a paged image strip with dot indicators, like and comment counts and the likers' avatars; below
 * it is a pull-to-refresh comment list with an input bar. The post arrives as an Intent extra.
 * initView builds the header, reads the extras, binds the adapters and starts three loads: pager
 * images, the first comment page and the likers. initData wires the item and button handlers.
 * Comments are fetched 20 at a time by offset; posting, deleting and pulling down all reset the
 * offset to 0 and reload. onBackPressed hands the updated like and comment state back to the
 * caller.
 */
package com.ralmevio.fitness.ui.act;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.ralmevio.fitness.R;
import com.ralmevio.fitness.app.App;
import com.ralmevio.fitness.bean.base.Comment;
import com.ralmevio.fitness.bean.base.CommentGood;
import com.ralmevio.fitness.bean.base.Picture;
import com.ralmevio.fitness.bean.base.User;
import com.ralmevio.fitness.constans.URLs;
import com.ralmevio.fitness.db.TokenDao;
import com.ralmevio.fitness.ui.adapter.BeautifulPicPraiseHeadAdapter;
import com.ralmevio.fitness.ui.adapter.CommentAdapter;
import com.ralmevio.fitness.ui.adapter.ComonPagerAdapter;
import com.ralmevio.fitness.utils.GlideCircleTransform;
import com.ralmevio.fitness.widget.NoScrollGridView;
import com.ralmevio.library.base.BaseAct;
import com.ralmevio.library.utils.DialogHelp;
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
import java.util.ListIterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The pull-to-refresh callbacks page the comments. The activity is also the click listener for
 * header views and comment avatars, and onClick branches on the view id.
 */
public class BeautifulPictureAct extends BaseAct implements PullToRefreshBase.OnRefreshListener2<ListView> {
    /**
     * These are bound from the activity layout by the generated binder. The header fields below
     * are found by hand in initHeaderView because they live in an inflated list header.
     */
    @Bind(R.id.common_title)
    TextView mTitle;

    @Bind(R.id.beautiful_detail_listview)
    PullToRefreshListView listView;
    @Bind(R.id.beautiful_detail_edit)
    EditText editText;
    @Bind(R.id.beautiful_detail_emoj)
    Button eMoj;
    @Bind(R.id.commentbar)
    RelativeLayout mCommentBar;
    @Bind(R.id.beautiful_detail_usercomment)
    LinearLayout input;

    /**
     * These stay null until initHeaderView runs, so getPutData and the text setup in initView must
     * come after it.
     */
    TextView userName, pubDate, userInfo, mMoreInfo;
    TextView commentNum, mUserLikeCount, mPraiseNum, headText;
    ImageView mUserImg, head;
    LinearLayout nav;

    private Picture picture;
    /**
     * discussID identifies the post in every request. position is the caller's index and is
     * returned unchanged by onBackPressed.
     */
    private int discussID, position;
    /**
     * mTemps collects every loaded comment in server order across pages. mList is the adapter's
     * list, rebuilt as mTemps reversed after each page, so reloads clear both together.
     */
    private List<Comment> mList, mTemps;
    /**
     * mUserHeadAdapter reads this same list object, so getGoodMember clears and refills it in
     * place rather than replacing it.
     */
    private List<CommentGood> mGoods;
    private CommentAdapter mAdapter;
    /**
     * The value -1 means no choice yet and 0 means replying to the tapped comment, which adds
     * ToUserID when posting. The value 1 means a plain comment started from the comment count.
     */
    private int replyType = -1;
    /**
     * This is the comment last tapped in the list; deleteMyComment and the ToUserID reply both act
     * on it.
     */
    private Comment comment;

    /**
     * This is the offset sent as Start; pull-up raises it by 20 and a failed later page lowers it
     * by 20 again.
     */
    private int pageIndex = 0;

    Button mShareBtn;
    CheckBox mPraise;
    ViewPager pager;
    NoScrollGridView mUserHeadGrid;
    BeautifulPicPraiseHeadAdapter mUserHeadAdapter;
    private List<ImageView> imgLists;
    /**
     * Holds the post's comma-separated image names; there is one pager page and one dot per entry.
     */
    private String[] pics;
    private ComonPagerAdapter mPagerAdapter;
    /**
     * One instance is shared by every dot view, so it must exist before getPagerData runs.
     */
    private LinearLayout.LayoutParams layoutParams;
    private String firstTime;

    /**
     * toggleSoftInput shows the keyboard when it is hidden and hides it when it is shown. Callers
     * focus editText first, so the keyboard opens onto it.
     */
    public void toggleKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_beautiful_picture;
    }

    /**
     * Reads the post, the caller's position and "firsttime" from the extras bundle. It writes
     * mPraise, so initHeaderView must already have run.
     */
    private void getPutData() {
        Intent intent = getIntent();
        picture = (Picture) intent.getExtras().get("beautiful_key");
        position = intent.getExtras().getInt("position");
        firstTime = intent.getExtras().getString("firsttime");
        // For example, "a.jpg,b.jpg" gives two entries, so there are two pages and two dots.
        pics = picture.getPicture().split(",");
        discussID = picture.getDiscussID();
        // The checkbox starts from the post's liked flag. onClick later reads its toggled state to
        // choose between adding and removing the like.
        if (picture.isLiked()) {
            mPraise.setChecked(true);
        } else {
            mPraise.setChecked(false);
        }
    }

    @Override
    public void initView() {
        // The header must exist before getPutData sets mPraise and before the header texts below
        // are filled.
        initHeaderView();
        getPutData();
        // The same RequestManager is later handed to the likers' avatar adapter.
        glideRequest = Glide.with(this);
        glideRequest.load(URLs.GET_USER_HEAD + picture.getHeadPicture()).fitCenter().placeholder(R.drawable.common_list_divider).centerCrop().transform(new GlideCircleTransform(this)).into(head);

        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The margin is computed with Px2Dp. At density 2.0, 15 becomes (int)(7.5 + 0.5) = 8.
        layoutParams.leftMargin = Px2Dp(this, 15);
        // The lists are created before the adapters that wrap them and before the three loads
        // below, whose callbacks fill them.
        mList = new ArrayList<>();
        mGoods = new ArrayList<>();
        imgLists = new ArrayList<>();
        mTemps = new ArrayList<>();
        mUserHeadAdapter = new BeautifulPicPraiseHeadAdapter(this, mGoods, glideRequest);
        mAdapter = new CommentAdapter(this, mList);
        mAdapter.setOnClickListener(this);
        listView.setAdapter(mAdapter);
        // BOTH allows a pull-down reload and a pull-up for the next page. getDiscussMessage
        // narrows this to PULL_FROM_START when a page comes back empty.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(this);
        userName.setText(picture.getUserName());
        pubDate.setText(picture.getSaveDate());
        // The post text is stored Base64-encoded; it is decoded here and turned into a String with
        // the platform default charset.
        userInfo.setText(new String(Base64.decode(picture.getContent().getBytes(), Base64.NO_WRAP)));
        mPraise.setText(picture.getLikeCount() + "");
        mPraiseNum.setText(picture.getLikeCount() + "人点赞");
        commentNum.setText(picture.getCommentCount() + "");
        mUserImg.setOnClickListener(this);
        mTitle.setText("详情");
        mUserHeadGrid.setAdapter(mUserHeadAdapter);
        // getPagerData needs pics from getPutData and layoutParams from above, hence its place
        // after both.
        getPagerData();
        getDiscussMessage();
        getGoodMember();
    }

    @Override
    public void initData() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The first two rows of the inner list are not comments, so row 2 maps to mList
                // index 0. Taps on those rows or past the end are ignored.
                if (position - 2 < 0 || position - 2 >= mList.size()) {
                    return;
                }
                replyType = 0;
                comment = mList.get(position - 2);
                // Tapping your own comment asks for confirmation and then deletes it. Tapping
                // anyone else's prepares a reply addressed to that commenter.
                if (comment.getUserID().equals(TokenDao.query().getUserID())) {
                    DialogHelp.getConfirmDialog(BeautifulPictureAct.this, "确认删除评论吗?", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            deleteMyComment();
                        }
                    }).show();
                } else {
                    // Focus is forced onto editText before the keyboard is toggled, so the
                    // keyboard opens for this field.
                    editText.setFocusable(true);
                    editText.setFocusableInTouchMode(true);
                    editText.requestFocus();
                    editText.requestFocusFromTouch();
                    editText.setHint("回复" + comment.getUserName() + ":");
                    toggleKeyBoard();
                }
            }
        });

        commentNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This starts a plain comment on the post, so a later post sends no ToUserID.
                replyType = 1;
                editText.setHint("我的回复:");
                editText.setFocusableInTouchMode(true);
                editText.setFocusable(true);
                editText.requestFocus();
                editText.requestFocusFromTouch();
                toggleKeyBoard();
            }
        });

        mUserHeadGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                User user = new User();
                // The grid's adapter wraps mGoods, so the grid position indexes mGoods directly.
                user.setUserID(mGoods.get(position).getUserID());
                Intent intent = new Intent(BeautifulPictureAct.this, OtherPeopleAct.class);
                intent.putExtra("user", user);
                startActivity(intent);
            }
        });

        eMoj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button sends whatever is in editText as a comment.
                postMyComment();
            }
        });
    }

    private void initHeaderView() {
        // The header is inflated without a parent and added as a header row of the inner ListView.
        // Together with the list's own leading row, this is why comments start at position 2 in
        // initData.
        View headerView = LayoutInflater.from(this).inflate(R.layout.beautiful_picture_headerview, null);
        mPraiseNum = (TextView) headerView.findViewById(R.id.beautiful_detail_goodnums);
        userName = (TextView) headerView.findViewById(R.id.beautiful_detail_username);
        pubDate = (TextView) headerView.findViewById(R.id.beautiful_detail_date);
        userInfo = (TextView) headerView.findViewById(R.id.beautiful_detail_self);
        mMoreInfo = (TextView) headerView.findViewById(R.id.beautiful_detail_moreinfo);
        mUserImg = (ImageView) headerView.findViewById(R.id.beautiful_detail_head1);
        head = (ImageView) headerView.findViewById(R.id.beautiful_detail_head);
        pager = (ViewPager) headerView.findViewById(R.id.beautiful_detail_pager);
        commentNum = (TextView) headerView.findViewById(R.id.beautiful_detail_commentnum);
        mShareBtn = (Button) headerView.findViewById(R.id.beautiful_detail_sharebtn);
        mPraise = (CheckBox) headerView.findViewById(R.id.beautiful_detail_praise);
        nav = (LinearLayout) headerView.findViewById(R.id.beautiful_detail_nav);
        mUserHeadGrid = (NoScrollGridView) headerView.findViewById(R.id.beautiful_detail_goodpeoplehead);//用户
        // These clicks go to onClick, which tells them apart by view id.
        mShareBtn.setOnClickListener(this);
        mPraise.setOnClickListener(this);
        mMoreInfo.setOnClickListener(this);
        listView.getRefreshableView().addHeaderView(headerView);
    }

    private void deleteMyComment() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // The comment id and current user id come from the comment last tapped in initData.
        params.put("CommentID", String.valueOf(comment.getCommentID()));
        params.put("UserID", TokenDao.query().getUserID());
        HttpUtils.post(URLs.DELETE_DISCUSS_COMMENT, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Only a 200 with a non-empty body counts as done. The shown count drops by one
                // from its current text, for example "5" to "4", and the list reloads from offset
                // 0.
                if (statusCode == 200 && responseBody.length > 0) {
                    String res = new String(responseBody);
                    commentNum.setText((Integer.parseInt(commentNum.getText().toString()) - 1) + "");
                    App.showToast("删除成功!");
                    editText.setText("");
                    // Both lists and the offset are reset before reloading; otherwise the reloaded
                    // page would be appended after the old comments in mTemps.
                    mList.clear();
                    mTemps.clear();
                    pageIndex = 0;
                    getDiscussMessage();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                App.showToast("删除失败!");
            }
        });
    }

    private void postMyComment() {
        String input = editText.getText().toString();
        // Empty input sends nothing and only shows a toast.
        if (input.length() > 0) {
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("DiscussID", String.valueOf(discussID));
            params.put("UserID", TokenDao.query().getUserID());
            // The text is sent Base64-encoded with NO_WRAP, matching how post content is decoded
            // in initView.
            params.put("Content", Base64.encodeToString(editText.getText().toString().getBytes(), Base64.NO_WRAP));
            // replyType is not reset after posting, so it keeps whatever value was last set until
            // another tap changes it.
            if (replyType == 0) {
                params.put("ToUserID", comment.getUserID());
            }
            HttpUtils.post(URLs.ADD_DISCUSS_COMMENT, params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    // Success clears both lists, resets the offset, reloads and raises the shown
                    // count by one, for example "3" to "4".
                    App.showToast("评论成功!");
                    editText.setText("");
                    mList.clear();
                    mTemps.clear();
                    pageIndex = 0;
                    getDiscussMessage();
                    commentNum.setText((Integer.parseInt(commentNum.getText().toString()) + 1) + "");
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    App.showToast("评论失败!");
                }
            });
        } else {
            App.showToast("评论不能为空,请输入内容亲！");
        }
        // This runs in both branches, closing the keyboard after a send and after the empty-input
        // toast.
        toggleKeyBoard();
    }

    /**
     * url picks between adding and removing the like. isChecked is the checkbox state that
     * triggered the call, and the box is set back to its opposite when the request fails or is
     * refused.
     */
    public void sendMyGood(final String url, final boolean isChecked) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("DiscussID", String.valueOf(discussID));
        params.put("UserID", TokenDao.query().getUserID());
        if (url.equals(URLs.ADD_DISCUSS_GOOD)) {
            // The post content, still Base64-encoded, is sent only when adding a like.
            params.put("Content", picture.getContent());
        }
        HttpUtils.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String res = new String(responseBody);
                String code = null;
                try {
                    code = new JSONObject(res).optString("Code");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // A Code of "0" means the change was accepted. The count is taken from mPraise's
                // text and moved by one in both views, for example "7" becomes "8" on add.
                if (code.equals("0")) {
                    String s = mPraise.getText().toString();
                    if (url.equals(URLs.ADD_DISCUSS_GOOD)) {
                        mPraise.setText((Integer.parseInt(s) + 1) + "");
                        mPraiseNum.setText((Integer.parseInt(s) + 1) + "人赞过");
                    } else {
                        mPraise.setText((Integer.parseInt(s) - 1) + "");
                        mPraiseNum.setText((Integer.parseInt(s) - 1) + "人赞过");
                    }
                    // The likers grid is refetched so the avatars match the new count.
                    getGoodMember();
                } else {
                    // Any other code undoes the checkbox toggle; the counts were not touched.
                    mPraise.setChecked(!isChecked);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                App.showToast("网络错误");
                mPraise.setChecked(!isChecked);
            }
        });
    }

    @Override
    public void onClick(View v) {

        // One Intent is reused by whichever branch starts an activity.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.beautiful_detail_head1:
                // 跳转到此人的其他信息
                User user = new User();
                user.setUserID(picture.getUserID());
                user.setFriendID(picture.getUserID());
                intent.setClass(BeautifulPictureAct.this, OtherPeopleAct.class);
                intent.putExtra("user", user);
                startActivity(intent);
                break;

            case R.id.beautiful_detail_praise:
                // The click has already toggled the CheckBox. On your own post it is flipped back
                // and nothing is sent.
                if (picture.getUserID().equals(TokenDao.query().getUserID())) {
                    App.showToast("不能给自己点赞");
                    CheckBox ck = (CheckBox) v;
                    ck.setChecked(ck.isChecked() ? false : true);
                    return;
                }

                // A checked box here means the user just liked the post, and an unchecked one
                // means they just removed their like.
                if (mPraise.isChecked()) {
                    sendMyGood(URLs.ADD_DISCUSS_GOOD, true);
                } else {
                    sendMyGood(URLs.DELETE_GOOD, false);
                }
                break;
            case R.id.beautiful_detail_sharebtn:
                // 分享
                initShareContent();
                mController.getConfig().setPlatforms(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA, SHARE_MEDIA.TENCENT, SHARE_MEDIA.RENREN);
                mController.getConfig().setSsoHandler(new SinaSsoHandler());
                mController.openShare(this, false);
                break;
            case R.id.beautiful_detail_moreinfo:
                // 跳转点赞的人列表
                intent.setClass(BeautifulPictureAct.this, PraisePersonAct.class);
                intent.putExtra("discussID", discussID);
                startActivity(intent);
                break;
            case R.id.item_comment_head1:
                // 跳转到个人信息任务信息
                if (v.getTag() instanceof Integer) {
                    int position = (int) v.getTag();
                    User commentUser = new User();
                    commentUser.setFriendID(mList.get(position).getUserID());
                    commentUser.setUserID(mList.get(position).getUserID());
                    intent.setClass(BeautifulPictureAct.this, OtherPeopleAct.class);
                    intent.putExtra("user", commentUser);
                    startActivity(intent);
                }
                break;

        }
    }

    /**
     * Registers the SSO handlers and fills per-platform content from picture. The title falls back
     * to "分享" when the decoded content is empty. The image is the first picture, or the launcher
     * icon if there is none. The post listener is registered only once; onDestroy clears it.
     */
    private void initShareContent() {
        UMQQSsoHandler qqHandler = new UMQQSsoHandler(this, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        qqHandler.addToSocialSDK();
        QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(this, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        qZoneSsoHandler.addToSocialSDK();

        UMWXHandler wxHandler = new UMWXHandler(this, "YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        wxHandler.addToSocialSDK();
        UMWXHandler wxCircleHandler = new UMWXHandler(this, "YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.addToSocialSDK();

        TencentWBSsoHandler tencentWBSsoHandler = new TencentWBSsoHandler();
        tencentWBSsoHandler.addToSocialSDK();

        SinaSsoHandler sinaSsoHandler = new SinaSsoHandler(this);
        sinaSsoHandler.addToSocialSDK();

        RenrenSsoHandler renrenSsoHandler = new RenrenSsoHandler(BeautifulPictureAct.this, "YOUR_RENREN_APP_ID", "YOUR_RENREN_API_KEY", "YOUR_RENREN_SECRET_KEY");
        renrenSsoHandler.addToSocialSDK();

        // Content is built only when there is a post; the SSO handlers above are set up either
        // way.
        if (picture != null) {

            UMImage umImage = null;
            if (picture.getPicture() != null && picture.getPicture().length() > 0) {
                // The first name in the comma-separated list is used, so "a.jpg,b.jpg" gives
                // a.jpg.
                umImage = new UMImage(mContext, URLs.BEAUTIFUL_PAGER_IMG + picture.getPicture().split(",")[0]);
            } else {
                umImage = new UMImage(mContext, R.mipmap.ic_launcher);
            }

            // The title is the decoded post text, the same text shown in userInfo.
            String titles = new String(Base64.decode(picture.getContent(), Base64.NO_WRAP));
            if (titles == null || titles.length() == 0) {
                titles = "分享";
            }
            mController.setShareContent(titles);

            // The link is the share URL prefix followed by the post's discussID.
            String targetUrl = URLs.SHARE_VIP_SHOW_URL + picture.getDiscussID();

            // Each platform below gets the same text, title, image and link.
            WeiXinShareContent weiXinShareContent = new WeiXinShareContent();
            weiXinShareContent.setShareContent(titles);
            weiXinShareContent.setShareMedia(umImage);
            weiXinShareContent.setTargetUrl(targetUrl);
            weiXinShareContent.setTitle(titles);
            mController.setShareMedia(weiXinShareContent);

            CircleShareContent circleMedia = new CircleShareContent();
            circleMedia.setShareContent(titles);
            circleMedia.setShareMedia(umImage);
            circleMedia.setTitle(titles);
            circleMedia.setTargetUrl(targetUrl);
            mController.setShareMedia(circleMedia);

            QQShareContent qqShareContent = new QQShareContent();
            qqShareContent.setShareContent(titles);
            qqShareContent.setShareMedia(umImage);
            qqShareContent.setTargetUrl(targetUrl);
            qqShareContent.setTitle(titles);
            mController.setShareMedia(qqShareContent);

            SinaShareContent sinaShareContent = new SinaShareContent();
            sinaShareContent.setShareContent(titles);
            sinaShareContent.setShareMedia(umImage);
            sinaShareContent.setTargetUrl(targetUrl);
            sinaShareContent.setTitle(titles);
            mController.setShareMedia(sinaShareContent);

            RenrenShareContent renrenShareContent = new RenrenShareContent();
            renrenShareContent.setShareContent(titles);
            renrenShareContent.setTitle(titles);
            renrenShareContent.setShareMedia(umImage);
            renrenShareContent.setTargetUrl(targetUrl);
            mController.setShareMedia(renrenShareContent);

            TencentWbShareContent tencentWbShareContent = new TencentWbShareContent();
            tencentWbShareContent.setShareContent(titles);
            tencentWbShareContent.setShareMedia(umImage);
            tencentWbShareContent.setTargetUrl(targetUrl);
            tencentWbShareContent.setTitle(titles);
            mController.setShareMedia(tencentWbShareContent);

            QZoneShareContent qZoneShareContent = new QZoneShareContent();
            qZoneShareContent.setShareContent(titles);
            qZoneShareContent.setTitle(titles);
            qZoneShareContent.setShareMedia(umImage);
            qZoneShareContent.setTargetUrl(targetUrl);
            mController.setShareMedia(qZoneShareContent);

        }
        // The listener is registered only on the first share click, because this method runs again
        // on each later one.
        if (shareListenerRegistered) {
            return;
        }
        shareListenerRegistered = true;
        mController.getConfig().registerListener(new SocializeListeners.SnsPostListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, SocializeEntity socializeEntity) {
                // Status 200 is treated as a successful post; any other value shows the failure
                // toast.
                if (i == 200) {
                    Toast.makeText(BeautifulPictureAct.this, "分享成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(BeautifulPictureAct.this, "分享失败!", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * One social service instance holds the handlers, content and listener across share clicks;
     * onDestroy clears its listeners.
     */
    private final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
    private boolean shareListenerRegistered;
    /**
     * This is assigned in initView and shared with the likers' avatar adapter.
     */
    private RequestManager glideRequest;

    public void getPagerData() {
        int len = pics.length;
        for (int i = 0; i < len; i++) {
            // The copy is final so that each image's click listener opens the detail view at its
            // own index.
            final int position = i;
            ImageView img = new ImageView(this);
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);

            Glide.with(this).load(URLs.BEAUTIFUL_PAGER_IMG + pics[i]).fitCenter().placeholder(R.drawable.common_list_divider).centerCrop().into(img);

            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(BeautifulPictureAct.this, BeautifulPicDetailAct.class);
                    intent.putExtra("pics", picture.getPicture());
                    intent.putExtra("position", position);
                    // Request code 0 is the one onActivityResult checks for.
                    startActivityForResult(intent, 0);
                }
            });
            imgLists.add(img);
            // This local nav shadows the field; the dot is added to the field through this.nav
            // below.
            View nav = LayoutInflater.from(this).inflate(R.layout.nav_view, null);
            nav.setLayoutParams(layoutParams);
            // Only the first dot starts pressed, matching the pager's initial page 0.
            if (i == 0) {
                ((ImageView) nav).setPressed(true);
            }
            this.nav.addView(nav);
        }

        // The adapter pages over imgLists, so pages and dots share the same indexes.
        mPagerAdapter = new ComonPagerAdapter(imgLists);
        pager.setAdapter(mPagerAdapter);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only the dot at the selected index is left pressed, so exactly one indicator is
                // lit.
                int len = nav.getChildCount();
                for (int i = 0; i < len; i++) {
                    ImageView childAt = (ImageView) nav.getChildAt(i);
                    if (i == position) {
                        childAt.setPressed(true);
                    } else {
                        childAt.setPressed(false);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int Px2Dp(Context context, float px) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // The value is divided by the screen density and rounded half up. For example, 15 at
        // density 3.0 gives (int)(5.0 + 0.5) = 5.
        return (int) (px / scale + 0.5f);
    }

    public void getGoodMember() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("DiscussID", "" + picture.getDiscussID());
        // A single request fetches up to 50 likers from the start, with no paging.
        params.put("Start", "0");
        params.put("Count", "50");
        HttpUtils.post(URLs.BEAUTIFUL_PICTURE_GOOD, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (statusCode == 200 && responseBody.length > 0) {
                    String res = new String(responseBody);
                    try {
                        JSONObject jsonObject = new JSONObject(res);
                        JSONArray array = jsonObject.getJSONArray("Data");
                        StringBuilder sb = new StringBuilder();
                        // The list is emptied in place before refilling, so a repeat fetch after a
                        // like or unlike does not duplicate avatars.
                        mGoods.clear();
                        for (int i = 0; i < array.length(); i++) {
                            CommentGood good = new CommentGood();
                            good.parse((JSONObject) array.get(i));
                            mGoods.add(good);
                        }

                        // The first one to three liker names are joined with commas and followed
                        // by 等. For example, likers A, B and C give "A,B,C等".
                        if (mGoods != null && mGoods.size() > 0) {
                            if (mGoods.size() >= 3) {
                                CommentGood good1 = new CommentGood();
                                CommentGood good2 = new CommentGood();
                                CommentGood good3 = new CommentGood();
                                good1.parse((JSONObject) array.get(0));
                                good2.parse((JSONObject) array.get(1));
                                good3.parse((JSONObject) array.get(2));
                                sb.append(good1.getUserName() + ",").append(good2.getUserName() + ",").append(good3.getUserName() + "等");
                            } else if (mGoods.size() == 2) {
                                CommentGood good1 = new CommentGood();
                                CommentGood good2 = new CommentGood();
                                good1.parse((JSONObject) array.get(0));
                                good2.parse((JSONObject) array.get(1));
                                sb.append(good1.getUserName() + ",").append(good2.getUserName() + "等");
                            } else if (mGoods.size() == 1) {
                                CommentGood good = new CommentGood();
                                good.parse((JSONObject) array.get(0));
                                sb.append(good.getUserName() + "等");
                            }
                        }
                        // The adapter is notified after the refill so the grid redraws with the
                        // new mGoods.
                        mUserHeadAdapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                App.showToast("网络出错");
            }
        });
    }

    /**
     * This loads one page of up to 20 comments starting at pageIndex and adds it to what mTemps
     * already holds.
     */
    public void getDiscussMessage() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("DiscussID", "" + picture.getDiscussID());
        params.put("Start", "" + pageIndex);
        params.put("Count", "20");
        // The offset this request used is kept so the failure handler can tell whether pageIndex
        // has moved since.
        final int page = pageIndex;
        HttpUtils.post(URLs.BEAUTIFUL_PICTURE_COMMENT, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Logger.json(new String(responseBody));
                if (statusCode == 200 && responseBody.length > 0) {
                    String res = new String(responseBody);
                    try {
                        JSONObject jsonObject = new JSONObject(res);
                        JSONArray array = jsonObject.getJSONArray("Data");
                        if (array != null && array.length() > 0) {
                            for (int i = 0; i < array.length(); i++) {
                                Comment comment = new Comment();
                                comment.parse((JSONObject) array.get(i));
                                mTemps.add(comment);
                            }

                            // 倒序显示已加载的评论
                            ListIterator<Comment> li = mTemps.listIterator();
                            while (li.hasNext()) {
                                li.next();
                            }
                            mList.clear();
                            while (li.hasPrevious()) {
                                mList.add(li.previous());
                            }
                            if (listView != null) {
                                listView.onRefreshComplete();
                                listView.setMode(PullToRefreshBase.Mode.BOTH);
                            }
                            mAdapter.notifyDataSetChanged();
                        } else {
                            // An empty page turns off pull-up, leaving only pull-down reload.
                            if (listView != null) {
                                listView.onRefreshComplete();
                                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A failed later page gives its offset back so the next pull-up asks for it again;
                // for example, a failed 40 sets pageIndex to 20. Nothing changes for page 0 or
                // when pageIndex moved meanwhile, such as after a pull-down reset.
                if (page > 0 && pageIndex == page) {
                    pageIndex -= 20;
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (listView != null) {
                    listView.onRefreshComplete();
                }
            }
        });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Clearing and notifying first empties the list on screen before page 0 arrives.
        mList.clear();
        mTemps.clear();
        mAdapter.notifyDataSetChanged();
        pageIndex = 0;
        getDiscussMessage();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Fewer than 20 loaded comments in total means the first page was short, so no request is
        // made and pull-up is turned off.
        if (mTemps.size() < 20) {
            if (listView != null) {
                listView.onRefreshComplete();
                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
            App.showToast("没有最新的了");
        } else {
            // The next page starts 20 further on, for example 0 to 20.
            pageIndex += 20;
            getDiscussMessage();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 1 from the detail screen carries "backposition" (default 0), and the dots
        // and pager move to that image.
        if (requestCode == 0 && resultCode == 1) {

            int position = data.getIntExtra("backposition", 0);
            int len = nav.getChildCount();
            for (int i = 0; i < len; i++) {
                ImageView childAt = (ImageView) nav.getChildAt(i);
                if (i == position) {
                    childAt.setPressed(true);
                } else {
                    childAt.setPressed(false);
                }
            }
            pager.setCurrentItem(position);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The caller receives its original position, the like state and the like and comment count
        // texts as they are now.
        Intent intent = new Intent();
        intent.putExtra("position", position);
        intent.putExtra("checked", mPraise.isChecked());
        intent.putExtra("praisenum", mPraise.getText().toString());
        intent.putExtra("commentnum", commentNum.getText().toString());
        // -1 is the value of Activity.RESULT_OK.
        setResult(-1, intent);
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Removes the share listener registered by initShareContent.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mController != null) {
            mController.getConfig().cleanListeners();
        }
    }
}
