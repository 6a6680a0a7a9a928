/*
 * Shows the text handed in through the launching Intent's "msg" extra and, when that text is a
 * tagged share payload, reads a user id from it and opens OtherPeopleAct for that user. onCreate
 * inflates the layout, binds the text view, then reads the extra, and handleResults picks a branch
 * by the tag the text contains. A second tagged format is split into four labelled fields.
 * getUserInfo posts a user id to a user-info service and parses the JSON reply into a ResUser.
 */
package com.ralmevio.fitness.ui.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.ralmevio.fitness.R;
import com.ralmevio.fitness.bean.ResUser;
import com.ralmevio.fitness.bean.base.User;
import com.ralmevio.library.utils.GsonUtils;
import com.ralmevio.library.utils.HttpUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;

/**
 * 显示链接页面
 */
public class ShowActivity extends Activity {

    /**
     * Set in initView; handleResults writes the raw received string into it before any parsing.
     */
    private TextView txt1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show);
        // Must run before initIntent, because handleResults writes to txt1 straight away.
        initView();
        initIntent();
    }

    private void initView() {
        txt1 = (TextView) this.findViewById(R.id.txt1);
    }


    /**
     * 通过Intent接受跳转过来获取值，处理
     */
    private void initIntent() {
        Bundle bundle = this.getIntent().getExtras();
        // With no extras at all, nothing is shown and the activity stays open on its empty layout.
        if (bundle != null) {
            String msg = bundle.getString("msg");
            handleResults(msg);
        }
    }

    /**
     * 处理字符串
     *
     * @param result
     */
    private void handleResults(String result) {
        // A missing "msg" key gives null here, and the view is left unchanged.
        if (result != null) {
            txt1.setText(result);
            // 分享：<jianshenbuluo><userinfo>…</userinfo></jianshenbuluo>
            if (result.contains("<jianshenbuluo>")) {
                String nojian1 = result.replaceAll("<jianshenbuluo>", "");
                String nojian2 = nojian1.replaceAll("</jianshenbuluo>", "");
                String nouser1 = nojian2.replaceAll("<userinfo>", "");
                String nouser2 = nouser1.replaceAll("</userinfo>", "");
                // Trace:
                // "<jianshenbuluo><userinfo>userid:42,username:Tom</userinfo></jianshenbuluo>"
                // loses its tags and becomes "userid:42,username:Tom", so info is ["userid:42",
                // "username:Tom"]. The first field carries the id and the second the nickname.
                String[] info = nouser2.split(",");
                if (info.length < 2) {
                    return;
                }
                String[] userNames = info[1].split(":");
                String[] userIDs = info[0].split(":");
                // A field with no colon splits into one element, so the method stops with only the
                // raw text shown.
                if (userNames.length < 2 || userIDs.length < 2) {
                    return;
                }
                String s = userNames[1];// 好友昵称
                String userID = userIDs[1]; // 好友userid
                User user = new User();
                user.setFriendID(userID);
                // The same id is stored as both the friend id and the user id of the User passed
                // on.
                user.setUserID(userID);
                Intent intent = new Intent(ShowActivity.this, OtherPeopleAct.class);
                intent.putExtra("user", user);
                startActivity(intent);
                // Finishing after the start keeps this screen off the back stack.
                this.finish();
            }
            // 标签签到：<sign>Serverid:…,userid:…,username:…,sequence:…</sign>
            else if (result.contains("<sign>")) {
                User user = new User();
                String nojian1 = result.replaceAll("<sign>", "");
                String nojian2 = nojian1.replaceAll("</sign>", "");
                // Trace: "<sign>Serverid:1,userid:2,username:a,sequence:3</sign>" gives four
                // fields. Each replace strips its label literally, so a field whose label differs
                // keeps its full text.
                String[] info = nojian2.split(",");
                if (info.length < 4) {
                    return;
                }
                String serverId = info[0].replace("Serverid:", "");// 线下签到 服务器id

                String userId = info[1].replace("userid:", "");// 线下签到 签到的用户id

                String username = info[2].replace("username:", "");// 线下签到 用户昵称username

                String sequence = info[3].replace("sequence:", "");// 签到的序列号

            }

        }
    }


    /**
     * 获取用户信息
     *
     * @param userID
     */
    private void getUserInfo(String userID) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("UserID", userID);
        // The flag is sent as the string "false", not as a boolean.
        params.put("CountCurrentTraining", "false");
        HttpUtils.post("http://img.fitness.example:3116/FTServer/service/user/get_userinfo", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String res = new String(responseBody);
                ResUser data = GsonUtils.fromJson(res, ResUser.class);
                // The reply counts as a success only when it parses and carries code 0. Failures
                // reach the empty onFailure, and nothing further happens.
                if (data != null && data.getCode() == 0) {
                    if (data != null && data.getCode() == 0) {
                        User user = data.getData();
                        user.setFriendID(userID);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });

    }

}
