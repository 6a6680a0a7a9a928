/*
 * Registers a new account by phone number and then signs the user straight in. getCode asks the
 * server for an SMS captcha and drives a countdown on the get-code button; postReg validates the
 * three fields and posts the registration. On success the chain continues through loginWeb and
 * then getUserInfo: loginWeb stores credentials, the token and the push and analytics identities,
 * and getUserInfo caches the profile and body-part lengths in App.aCache before opening MainAct
 * and closing this screen. The wait dialog is opened and closed across these callbacks, so their
 * order matters.
 */
package com.ralmevio.fitness.ui.act;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.google.gson.Gson;
import com.ralmevio.fitness.R;
import com.ralmevio.fitness.app.App;
import com.ralmevio.fitness.bean.base.BaseBean;
import com.ralmevio.fitness.bean.base.BodyPartLength;
import com.ralmevio.fitness.bean.base.Token;
import com.ralmevio.fitness.bean.base.User;
import com.ralmevio.fitness.constans.Constants;
import com.ralmevio.fitness.constans.URLs;
import com.ralmevio.fitness.db.TokenDao;
import com.ralmevio.fitness.utils.Base64Util;
import com.ralmevio.fitness.utils.CalculateUtil;
import com.ralmevio.fitness.utils.PreferenceManager;
import com.ralmevio.library.base.BaseAct;
import com.ralmevio.library.utils.EncryptUtils;
import com.ralmevio.library.utils.GsonUtils;
import com.ralmevio.library.utils.HttpUtils;
import com.ralmevio.library.utils.MyCountTimer;
import com.ralmevio.library.utils.SPUtils;
import com.ralmevio.library.utils.StringUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class RegAct extends BaseAct {


    @Bind(R.id.reg_username)
    EditText mUsername;
    @Bind(R.id.reg_password)
    EditText mPassword;
    @Bind(R.id.reg_code)
    EditText mCode;
    @Bind(R.id.reg_get_code)
    Button mGetCode;
    @Bind(R.id.reg_submit)
    Button mSubmit;
    /**
     * Created in initView with 60000 and 1000 and with mGetCode passed in, so view binding has to
     * have happened first. getCode starts it and resetCodeTimer stops it early.
     */
    MyCountTimer myCountTimer;


    @Override
    protected int getLayoutId() {
        return R.layout.act_reg;
    }


    @Override
    public void initView() {
        myCountTimer = new MyCountTimer(60000, 1000, mGetCode, R.string.txt_getMsgCode_validate);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Stops the countdown and then calls its onFinish directly, so a failed code request ends in
     * the same state as a countdown that ran out.
     */
    private void resetCodeTimer() {
        myCountTimer.cancel();
        myCountTimer.onFinish();
    }


    /**
     * Needs a non-empty phone number, which is sent trimmed as Phone. The countdown starts in
     * onStart, before any reply arrives, and keeps running only if the server answers with code 0.
     */
    @OnClick(R.id.reg_get_code)
    void getCode() {
        if (StringUtils.isEmpty(mUsername.getText().toString())) {
            App.showToast("输入手机号");
        } else {
            Map<String, Object> params = new HashMap<>();
            params.put("Phone", mUsername.getText().toString().trim());
            HttpUtils.post("http://server.example:3116/FTServer/service/user/get_phone_captcha", params, new AsyncHttpResponseHandler() {
                @Override
                public void onStart() {
                    myCountTimer.start();
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    BaseBean data = responseBody == null ? null : GsonUtils.fromJson(new String(responseBody), BaseBean.class);
                    // A null body or a non-zero code both count as failure. The timer is reset and
                    // the server message is shown, or a generic text when there is no parsed
                    // reply.
                    if (data == null || data.getCode() != 0) {
                        resetCodeTimer();
                        App.showToast(data != null ? data.getMessage() : "获取验证码失败");
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    // Transport failures also reset the timer, and the toast appends the HTTP
                    // status code.
                    resetCodeTimer();
                    App.showToast("网络出错" + statusCode);
                }
            });
        }
    }

    /**
     * Checks phone, password and captcha in that order and stops at the first empty one with a
     * prompt. The trimmed phone number goes out as both UserID and Phone, and the same userID is
     * later used for login and for the profile request.
     */
    @OnClick(R.id.reg_submit)
    void postReg() {
        if (StringUtils.isEmpty(mUsername.getText().toString())) {
            App.showToast("输入手机号");
        } else if (StringUtils.isEmpty(mPassword.getText().toString())) {
            App.showToast("输入密码");
        } else if (StringUtils.isEmpty(mCode.getText().toString())) {
            App.showToast("输入验证码");
        } else {
            Map<String, Object> params = new HashMap<>();
            final String userID = mUsername.getText().toString().trim();
            params.put("UserID", userID);
            params.put("Phone", userID);
            params.put("Captcha", mCode.getText().toString().trim());
            params.put("Password", mPassword.getText().toString().trim());
            HttpUtils.post("http://server.example:3116/FTServer/service/user/login", params, new AsyncHttpResponseHandler() {
                @Override
                public void onStart() {
                    showWaitDialog("注册中...");
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    // Only a 200 reply with a non-empty body is parsed. Code 0 triggers loginWeb
                    // with the password read again from the field and trimmed, while any other
                    // parsed code shows the server message.
                    if (statusCode == 200 && responseBody.length > 0) {
                        String res = new String(responseBody);
                        BaseBean data = GsonUtils.fromJson(res, BaseBean.class);
                        if (data != null && data.getCode() == 0) {
                            App.showToast("注册成功");
                            loginWeb(userID, mPassword.getText().toString().trim());
                        } else if (data != null) {
                            App.showToast(data.getMessage());
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    App.showToast("网络出错" + statusCode);
                }

                // Runs after either success or failure and closes the dialog opened in onStart.
                @Override
                public void onFinish() {
                    hideWaitDialog();
                }
            });
        }
    }

    /**
     * Logs in with the credentials just registered. Unlike the registration request, its onFinish
     * does not close the wait dialog. On a non-zero code or a failure the dialog is closed
     * explicitly; on success it stays up while getUserInfo runs, and getUserInfo's onFinish closes
     * it.
     */
    private void loginWeb(final String userID, final String pwd) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("UserID", userID);
        params.put("Password", pwd);
        HttpUtils.post(URLs.LOGIN_POST_URL, params, new AsyncHttpResponseHandler() {
            // 开始执行前
            @Override
            public void onStart() {
                super.onStart();
                showWaitDialog("登录中...");
            }

            // 成功执行时的操作
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (statusCode == 200 && responseBody.length > 0) {
                    String res = new String(responseBody);
                    Token token = GsonUtils.fromJson(res, Token.class);
                    if (token.getCode() == 0) {
                        // The password is stored only in AES-encrypted, Base64-encoded form, next
                        // to the user ID taken from the token and the login type "Normal".
                        byte[] bytes = EncryptUtils.aesEncrypt(pwd.getBytes(), "com.ralmevio.fitness".getBytes());
                        SPUtils.put(App.context(), Constants.LOGIN_USER_ID, token.getUserID());
                        SPUtils.put(App.context(), Constants.LOGIN_USER_PWD, Base64Util.encode(bytes));
                        SPUtils.put(App.context(), Constants.LOGIN_USER_TYPE, "Normal");
                        // The push alias is set to the token's user ID, and the callback result is
                        // not acted on.
                        JPushInterface.setAlias(RegAct.this, token.getUserID(), new TagAliasCallback() {
                            @Override
                            public void gotResult(int i, String s, Set<String> set) {

                            }
                        });
                        // The token is saved in the local database and the analytics profile
                        // signed in before the profile request starts.
                        TokenDao.insert(token);

                        MobclickAgent.onProfileSignIn(token.getUserID());
                        // Passes the userID typed on this screen, not the one returned in the
                        // token.
                        getUserInfo(userID);
                    } else {
                        App.showToast("账号密码出错！");
                        hideWaitDialog();
                    }
                }
            }

            // 执行失败的操作
            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                App.showToast("网络出错" + i);
                hideWaitDialog();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }


    /**
     * Fetches the profile for userID. When Code is "0", the Data object becomes a User, gets
     * defaults and derived body values, and is cached as JSON under USER_INFO. Body-part lengths
     * go to BODY_LENGTH, the login state and sync_type are set to true, the nickname and avatar
     * are saved, and the app moves to MainAct and finishes this activity. Any other Code shows
     * nothing.
     */
    public void getUserInfo(String userID) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("Password", "Password");
        params.put("UserID", userID);
        params.put("CountCurrentTraining", "false");
        HttpUtils.post(URLs.GET_USER_INFO, params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                showWaitDialog("正在获取用户信息，请稍候");

            }

            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                try {
                    JSONObject json = new JSONObject(new String(bytes));
                    Logger.json(new String(bytes));
                    // Code is compared as a string, so a numeric 0 and the text "0" both pass,
                    // because optString converts the number.
                    if (json.optString("Code").equals("0")) {
                        Gson gson = new Gson();
                        JSONObject data = json.getJSONObject("Data");
                        User user = gson.fromJson(data.toString(), User.class);
                        // Defaults are filled before calculateBodyInfo, so it gets "0" rather than
                        // null for missing measurements, and height is never empty by the time
                        // getUserBodyPartLength parses it.
                        generateUserDefaultData(user);
                        user = CalculateUtil.calculateBodyInfo(user);
                        App.aCache.put("USER_INFO", gson.toJson(user));
                        getUserBodyPartLength(user.getHeight(), user.getWeight());
                        boolean isSynced = (boolean) SPUtils.get(App.context(), "sync_type", false);
                        SPUtils.put(RegAct.this, "USER_LOGIN_STATE", true);
                        PreferenceManager.getInstance().setCurrentUserNick(user.getUserName());
                        PreferenceManager.getInstance().setCurrentUserAvatar(user.getHeadPicture());
                        SPUtils.put(App.context(), "sync_type", true);
                        readyGoThenKill(MainAct.class);
                    }
                } catch (JSONException e) {
                    // Any error here shows the same toast, including a NumberFormatException from
                    // a non-numeric height in getUserBodyPartLength; the dialog is still closed by
                    // onFinish.
                    e.printStackTrace();
                    App.showToast("获取用户信息失败");
                } catch (Exception e) {
                    e.printStackTrace();
                    App.showToast("获取用户信息失败");
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                hideWaitDialog();

            }

            // Closes the dialog left open since loginWeb, whether or not the profile was applied.
            @Override
            public void onFinish() {
                super.onFinish();
                hideWaitDialog();
            }
        });
    }

    /**
     * Fills missing profile fields in place: sex becomes "Male" and each body measurement becomes
     * "0" when null. Weight and height are also replaced when empty, so a height of "" becomes
     * "0", while an empty string in the other fields is kept.
     */
    static void generateUserDefaultData(User users) {
        if (users.getSex() == null) {
            users.setSex("Male");
        }
        if (users.getThigh() == null) {
            users.setThigh("0");
        }
        if (users.getCalf() == null) {
            users.setCalf("0");
        }
        if (users.getForearm() == null) {
            users.setForearm("0");
        }
        if (users.getBoom() == null) {
            users.setBoom("0");
        }
        if (users.getButtock() == null) {
            users.setButtock("0");
        }
        if (users.getWaist() == null) {
            users.setWaist("0");
        }
        if (users.getChest() == null) {
            users.setChest("0");
        }
        if (users.getShoulder() == null) {
            users.setShoulder("0");
        }
        if (users.getNeck() == null) {
            users.setNeck("0");
        }
        if (users.getBodyFat() == null) {
            users.setBodyFat("0");
        }
        if (users.getWeight() == null || users.getWeight().length() == 0) {
            users.setWeight("0");
        }
        if (users.getHeight() == null || users.getHeight().length() == 0) {
            users.setHeight("0");
        }
    }


    /**
     * Height is parsed as a double and truncated to an int, so "175.8" becomes 175; a null or
     * empty height uses 0. Weight is passed through unchanged, and the result is cached as JSON
     * under BODY_LENGTH.
     */
    static void getUserBodyPartLength(String height, String weight) {
        BodyPartLength bodyPartLength = new BodyPartLength();
        if (height != null && height.length() != 0) {
            bodyPartLength = CalculateUtil.calculateUserPartLength((int) Double.parseDouble(height), weight);
        } else {
            bodyPartLength = CalculateUtil.calculateUserPartLength(0, weight);
        }
        Gson gson = new Gson();
        String bodyPartLengthStr = gson.toJson(bodyPartLength);
        App.aCache.put("BODY_LENGTH", bodyPartLengthStr);
    }
}
