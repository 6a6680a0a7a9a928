/*
 * Shows and posts comments for one workout or one program. initData reads the "id" and int "type"
 * extras, attaches a CommentListAda and loads the list. Type 0 addresses a workout and type 1 a
 * program, which selects both the id parameter name and the endpoint. sendComment posts the
 * Base64-encoded text with the stored user id and token, and reloads the list when the response
 * code is 0. getCommentList replaces the adapter contents with the first 20 comments the server
 * returns. Both requests are asynchronous, so their callbacks run after the starting method has
 * returned.
 */
package com.ralmevio.fitness.ui.act;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ralmevio.fitness.R;
import com.ralmevio.fitness.bean.ResUserList;
import com.ralmevio.fitness.bean.base.BaseBean;
import com.ralmevio.fitness.db.TokenDao;
import com.ralmevio.fitness.ui.adapter.CommentListAda;
import com.ralmevio.library.base.BaseAct;
import com.ralmevio.library.utils.GsonUtils;
import com.ralmevio.library.utils.HttpUtils;
import com.ralmevio.library.utils.TLog;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.orhanobut.logger.Logger;
import com.umeng.socialize.facebook.controller.utils.ToastUtil;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;

public class CommentAct extends BaseAct{

    @Bind(R.id.common_title)
    TextView mTitleName;
    @Bind(R.id.fragment_recommend_list_view)
    ListView mListView;

    private CommentListAda mcommentListAda;

    @Bind(R.id.act_commnet_text)
    EditText mComment_text;
    @Bind(R.id.act_commnet_submit)
    Button mSubmitBtn;

    private String id;
    /**
     * The -1 is always overwritten in initData. A missing "type" extra reads as 0, which is the
     * workout branch.
     */
    private int type = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.act_comment;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        mTitleName.setText("评论");
        Bundle bundle = getIntent().getExtras();
        id = bundle.getString("id");
        type = bundle.getInt("type");
        // The adapter is attached before getCommentList runs, because that request's callback
        // fills mcommentListAda.
        mcommentListAda = new CommentListAda(mContext);
        mListView.setAdapter(mcommentListAda);
        getCommentList();
    }

    @OnClick(R.id.act_commnet_submit)
    void sendComment(){
        HashMap<String,Object> parems = new HashMap<>();
        parems.put("UserID",TokenDao.query().getUserID());

        // For a type other than 0 or 1, the path stays empty and no id parameter is added.
        String path = "";
        if(type == 0) {
            parems.put("WorkoutID", id);
            path = "http://api.example:3116/FTServer/service/social/add_workout_comment";
        }
        if(type == 1) {
            parems.put("ProgramID", id);
            path = "http://api.example:3116/FTServer/service/social/add_program_comment";

        }
        //用户的token
        parems.put("Token",TokenDao.query().getToken());
        final String content = mComment_text.getText().toString();
        // The text is turned into bytes with the platform default charset, then Base64-encoded
        // with DEFAULT flags. Those flags wrap long output and end it with a newline.
        parems.put("Content",Base64.encodeToString(content.getBytes(),Base64.DEFAULT));
        HttpUtils.post(path, parems, new AsyncHttpResponseHandler() {
            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if(statusCode == 200 && responseBody.length>0){
                    Logger.json(new String(responseBody));
                    String result  = new String(responseBody);
                    BaseBean baseBean = GsonUtils.fromJson(result, BaseBean.class);
                    // If fromJson yields null, the callback returns with no toast and no reload.
                    if(baseBean==null){
                        return;
                    }
                    TLog.e(TAG_LOG,baseBean.getCode()+"===="+baseBean.getMessage()+"====");
                    // The server's message is shown whatever the code; only code 0 triggers a
                    // reload of the list.
                    ToastUtil.showToast(mContext,baseBean.getMessage());
                    if(baseBean!=null&&baseBean.getCode()==0){
                        getCommentList();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Puts the captured text back into the box, which sendComment emptied as soon as
                // the request was started.
                mComment_text.setText(content);
                ToastUtil.showToast(mContext,"评论失败");
            }
        });
        // These steps run at once, before any response arrives. content was captured first, so the
        // callbacks still hold the text that was sent even after the box is cleared.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mSubmitBtn.getWindowToken(),0);
        mComment_text.setText("");
    }

    @Override
    public void onClick(View v) {

    }

    private void getCommentList(){
        HashMap<String,Object> parems = new HashMap<>();
        // Always asks for the first page, starting at 0 with a count of 20, so only up to 20
        // comments are ever listed.
        parems.put("Start","0");
        parems.put("Count","20");
        if(type == 0)
            parems.put("WorkoutID",id);
        if(type == 1)
            parems.put("ProgramID",id);
        parems.put("Token",TokenDao.query().getToken());
        // Without braces, each if governs only the single HttpUtils.post call after it. Type 0 or
        // 1 sends exactly one request, and any other type sends none.
        if(type == 0)
        HttpUtils.post("http://api.example:3116/FTServer/service/social/get_workout_comment_list", parems, new AsyncHttpResponseHandler() {
            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if(statusCode == 200 && responseBody.length>0){
                    String result  = new String(responseBody);
                    ResUserList userListRes = GsonUtils.fromJson(result, ResUserList.class);
                    if(userListRes!=null&&userListRes.getCode()==0){
                        // Using clear before addAll means a reload after posting replaces the list
                        // instead of appending duplicates. A failed or non-zero response leaves
                        // the old list in place.
                        mcommentListAda.clear();
                        mcommentListAda.addAll(userListRes.getData());
                        mcommentListAda.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                ToastUtil.showToast(mContext,"加载评论失败");
            }
        });
        // Handles the response exactly like the workout branch, but calls the program endpoint.
        if(type == 1)
            HttpUtils.post("http://api.example:3116/FTServer/service/social/get_program_comment_list", parems, new AsyncHttpResponseHandler() {
                @TargetApi(Build.VERSION_CODES.HONEYCOMB)
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    if(statusCode == 200 && responseBody.length>0){
                        String result  = new String(responseBody);
                        ResUserList userListRes = GsonUtils.fromJson(result, ResUserList.class);
                        if(userListRes!=null&&userListRes.getCode()==0){
                            mcommentListAda.clear();
                            mcommentListAda.addAll(userListRes.getData());
                            mcommentListAda.notifyDataSetChanged();
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    ToastUtil.showToast(mContext,"加载评论失败");
                }
            });

    }

}
