/*
 * Shows one VIP post, passed in through the intent, as a header row above a list of its comments,
 * and lets the user add a comment. initData fills the header from the User extra, installs the
 * header and the comment adapter on the list, then requests the comment list. sendComment posts
 * new text and, when the server answers with code 0, requests the list again. Both requests send
 * the DiscussID of the shown post and the token read from TokenDao, and comment text is
 * Base64-encoded both when it is sent and when it is shown.
 */
package com.ralmevio.fitness.ui.act;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ralmevio.fitness.R;
import com.ralmevio.fitness.bean.ResUserList;
import com.ralmevio.fitness.bean.base.BaseBean;
import com.ralmevio.fitness.bean.base.User;
import com.ralmevio.fitness.constans.URLs;
import com.ralmevio.fitness.db.TokenDao;
import com.ralmevio.fitness.ui.adapter.VipShowCommentListAda;
import com.ralmevio.library.base.BaseAct;
import com.ralmevio.library.utils.GsonUtils;
import com.ralmevio.library.utils.HttpUtils;
import com.ralmevio.library.utils.StringUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.umeng.socialize.facebook.controller.utils.ToastUtil;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;

public class VipShowDetailAct extends BaseAct {
    @Bind(R.id.common_title)
    TextView commonTitle;
    @Bind(R.id.common_right_img)
    ImageView commonRightImg;
    @Bind(R.id.common_right_text)
    TextView commonRightText;
    @Bind(R.id.common_toolbar)
    Toolbar commonToolbar;
    @Bind(R.id.fragment_recommend_list_view)
    ListView mListView;
    private VipShowCommentListAda mAdapter;
    private User user;
    TextView itemUserName;
    TextView itemUserTime;
    ImageView itemActionImg;
    TextView itemUserSignature;
    ImageView itemUserPic;
    private View headView;
    @Bind(R.id.act_commnet_text)
    EditText mComment_text;
    @Bind(R.id.act_commnet_submit)
    Button mSubmitBtn;

    @Override
    protected int getLayoutId() {
        return R.layout.act_vip_show_detail;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        // The extra under class_key must be a User; the cast throws if it is another type, and a
        // missing extras bundle fails on getSerializable.
        user = (User) getIntent().getExtras().getSerializable("class_key");
        // The header is inflated with no parent, so it is built detached and only enters the view
        // hierarchy through addHeaderView below.
        headView = LayoutInflater.from(mContext).inflate(R.layout.item_vip_view, null);
        itemActionImg = (ImageView) headView.findViewById(R.id.item_action_img);
        itemUserName = (TextView) headView.findViewById(R.id.item_user_name);
        itemUserTime = (TextView) headView.findViewById(R.id.item_user_time);
        itemUserSignature = (TextView) headView.findViewById(R.id.item_user_signature);
        itemUserPic= (ImageView) headView.findViewById(R.id.item_user_pic);
        itemUserName.setText(user.getUserName());
        // The picture view is only ever made visible here; with no picture it keeps whatever
        // visibility the layout gives it.
        if(user.getPicture()!=null&&!user.getPicture().equals("")){
            itemUserPic.setVisibility(View.VISIBLE);
        }
        // the post content arrives Base64-encoded
        if(!StringUtils.isEmpty(user.getContent())){
            try {
                // Decoding failures, such as malformed Base64, are caught and leave the signature
                // text as the layout had it.
                itemUserSignature.setText(new String(Base64.decode(user.getContent(), Base64.DEFAULT),"utf8"));
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        itemUserTime.setText(user.getSaveDate());
        // The header is added before setAdapter, which ListView requires on older platform
        // versions; it sits at position 0, so comment rows start at list position 1.
        mListView.addHeaderView(headView);
        mAdapter = new VipShowCommentListAda(mContext);
        mListView.setAdapter(mAdapter);
        getCommentList();
    }

    @Override
    public void onClick(View v) {

    }

    private void getCommentList(){
        HashMap<String,Object> params = new HashMap<>();
        params.put("DiscussID", user.getDiscussID());
        params.put("Token", TokenDao.query().getToken());
        HttpUtils.post(URLs.DISCUSS_COMMENT_LIST_URL, params, new AsyncHttpResponseHandler() {
            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] b) {
                // Any other status or an empty body is ignored and leaves the current comments on
                // screen; request failures are ignored as well.
                if(statusCode == 200 && b.length > 0){
                    String res = new String(b);
                    ResUserList data = GsonUtils.fromJson(res, ResUserList.class);
                    if(data != null && data.getCode() == 0){
                        // Clearing before addAll makes each successful response replace the shown
                        // comments rather than append to them.
                        mAdapter.clear();
                        mAdapter.addAll(data.getData());
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] b,
                                  Throwable error) {

            }
        });
    }

    @OnClick(R.id.act_commnet_submit)
    void sendComment(){
        HashMap<String,Object> params = new HashMap<>();
        params.put("UserID", TokenDao.query().getUserID());
        params.put("DiscussID", user.getDiscussID());
        params.put("Token", TokenDao.query().getToken());
        // The text is captured before the box is cleared at the end of this method, so the failure
        // handler can put it back.
        final String commentText = mComment_text.getText().toString();
        params.put("Content", Base64.encodeToString(mComment_text.getText().toString().getBytes(), Base64.DEFAULT));
        HttpUtils.post(URLs.ADD_VIPSHOW_COMMENT_POST_URL, params, new AsyncHttpResponseHandler() {
            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] b) {
                if(statusCode == 200 && b.length > 0){
                    String res = new String(b);
                    BaseBean data = GsonUtils.fromJson(res, BaseBean.class);
                    if(data != null){
                        ToastUtil.showToast(mContext, data.getMessage());
                    }
                    // Only a response with code 0 refreshes the list; the server's message is
                    // shown whenever the body parses, whatever its code.
                    if(data != null && data.getCode() == 0){
                        getCommentList();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] b,
                                  Throwable error) {
                ToastUtil.showToast(mContext, "评论失败");
                // The field is null once the screen is closed (ButterKnife.unbind in onDestroy).
                if(mComment_text != null && mComment_text.getText().length() == 0){
                    // The saved text is restored only while the box is still empty, so anything
                    // typed since the submit is not overwritten.
                    mComment_text.setText(commentText);
                }
            }
        });

        // The keyboard is hidden and the box cleared right after the request is queued, without
        // waiting for the response.
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mSubmitBtn.getWindowToken(), 0);
        mComment_text.setText("");
    }

}
