/*
 * Signs a user in with a phone number and password, or through a QQ or WeChat authorization, then
 * loads the profile and moves on. Both routes end in loginSuccess, which records the last account,
 * registers the push alias, stores the token through TokenDao, reports the sign-in and calls
 * getUserInfo. getUserInfo caches the user, marks the login state and replaces this activity with
 * SyncAct on a first login or with MainAct afterwards. The wait dialog stays shown from the login
 * request until getUserInfo finishes, because the success paths never hide it themselves.
 */
package com.ralmevio.fitness.ui.act;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.google.gson.Gson;
import com.ralmevio.fitness.R;
import com.ralmevio.fitness.app.App;
import com.ralmevio.fitness.bean.base.Token;
import com.ralmevio.fitness.bean.base.User;
import com.ralmevio.fitness.constans.Constants;
import com.ralmevio.fitness.constans.URLs;
import com.ralmevio.fitness.db.TokenDao;
import com.ralmevio.fitness.utils.Base64Util;
import com.ralmevio.fitness.utils.CalculateUtil;
import com.ralmevio.fitness.utils.PreferenceManager;
import com.ralmevio.library.app.L;
import com.ralmevio.library.base.BaseAct;
import com.ralmevio.library.utils.EncryptUtils;
import com.ralmevio.library.utils.GsonUtils;
import com.ralmevio.library.utils.HttpUtils;
import com.ralmevio.library.utils.SPUtils;
import com.ralmevio.library.utils.StringUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;
import java.util.Set;

import org.json.JSONObject;

/**
 * 登录: 手机号+密码, 或 QQ/微信 第三方登录. 成功后保存登录信息, 获取用户信息,
 * 首次登录进入同步页面, 否则进入首页
 */
public class LoginAct extends BaseAct {

    private EditText mUsername;
    private EditText mPassword;
    /**
     * This share service is used here only for the platform authorization in oauthLogin.
     */
    private final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.login");

    @Override
    protected int getLayoutId() {
        return R.layout.act_login;
    }

    @Override
    public void initView() {
        mUsername = (EditText) findViewById(R.id.login_username);
        mPassword = (EditText) findViewById(R.id.login_password);
        findViewById(R.id.login_submit).setOnClickListener(this);
        findViewById(R.id.login_reg).setOnClickListener(this);
        findViewById(R.id.login_forget).setOnClickListener(this);
        findViewById(R.id.login_qq).setOnClickListener(this);
        findViewById(R.id.login_wechat).setOnClickListener(this);
    }

    @Override
    public void initData() {
        // 上次登录的账号
        String userID = (String) SPUtils.get(App.context(), Constants.LOGIN_USER_ID, "");
        String userType = (String) SPUtils.get(App.context(), Constants.LOGIN_USER_TYPE, "");
        // The saved ID is prefilled only when the last login type was Normal; after a QQ or WeChat
        // login the field stays empty.
        if ("Normal".equals(userType)) {
            mUsername.setText(userID);
        }
        // Both platform handlers are added to the social SDK so that doOauthVerify in oauthLogin
        // can use QQ and WeChat.
        new UMQQSsoHandler(this, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY").addToSocialSDK();
        new UMWXHandler(this, "YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET").addToSocialSDK();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_submit:
                login();
                break;
            case R.id.login_reg:
                readyGo(RegAct.class);
                break;
            case R.id.login_forget:
                readyGo(ForgetPassAct.class);
                break;
            case R.id.login_qq:
                oauthLogin(SHARE_MEDIA.QQ, "QQ");
                break;
            case R.id.login_wechat:
                oauthLogin(SHARE_MEDIA.WEIXIN, "WeiXin");
                break;
        }
    }

    private void login() {
        final String userID = mUsername.getText().toString().trim();
        // The password is trimmed like the ID, so leading or trailing spaces are not sent.
        final String pwd = mPassword.getText().toString().trim();
        if (StringUtils.isEmpty(userID)) {
            App.showToast("输入手机号");
            return;
        }
        if (StringUtils.isEmpty(pwd)) {
            App.showToast("输入密码");
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("UserID", userID);
        params.put("Password", pwd);
        HttpUtils.post(URLs.LOGIN_POST_URL, params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                showWaitDialog("登录中...");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // If parsing yields a null token, the reply counts as a failure and shows a fixed
                // message.
                Token token = GsonUtils.fromJson(new String(responseBody), Token.class);
                if (token != null && token.getCode() == 0) {
                    // On success the entered password goes through EncryptUtils.aesEncrypt and is
                    // stored Base64-encoded under LOGIN_USER_PWD before the session is saved.
                    byte[] bytes = EncryptUtils.aesEncrypt(pwd.getBytes(), "com.ralmevio.fitness".getBytes());
                    SPUtils.put(App.context(), Constants.LOGIN_USER_PWD, Base64Util.encode(bytes));
                    // hideWaitDialog is not called here; the dialog stays up through getUserInfo,
                    // whose onFinish hides it.
                    loginSuccess(token, "Normal");
                } else {
                    App.showToast(token != null ? token.getMessage() : "账号密码出错！");
                    hideWaitDialog();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                App.showToast("网络出错" + statusCode);
                hideWaitDialog();
            }
        });
    }

    /**
     * 第三方授权, 拿到平台用户ID后登录
     */
    private void oauthLogin(SHARE_MEDIA platform, final String userType) {
        mController.doOauthVerify(this, platform, new SocializeListeners.UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
                showWaitDialog("授权中...");
            }

            @Override
            public void onComplete(Bundle value, SHARE_MEDIA platform) {
                // The platform user ID comes from the "uid" entry of the returned bundle; a null
                // bundle or an empty uid ends the attempt with a toast.
                String uid = value != null ? value.getString("uid") : null;
                if (StringUtils.isEmpty(uid)) {
                    hideWaitDialog();
                    App.showToast("授权失败");
                } else {
                    loginThird(userType, uid);
                }
            }
        });
    }

    private void loginThird(final String userType, final String userID) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("UserType", userType);
        params.put("UserID", userID);
        HttpUtils.post(URLs.THIRD_APP_LOGIN_POST_URL, params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                showWaitDialog("登录中...");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Token token = GsonUtils.fromJson(new String(responseBody), Token.class);
                if (token != null && token.getCode() == 0) {
                    // The platform uid replaces whatever user ID the server reply carried, so the
                    // saved account, push alias and TokenDao entry all use it.
                    token.setUserID(userID);
                    loginSuccess(token, userType);
                } else {
                    App.showToast(token != null ? token.getMessage() : "登录失败");
                    hideWaitDialog();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                App.showToast("网络出错" + statusCode);
                hideWaitDialog();
            }
        });
    }

    private void loginSuccess(Token token, String userType) {
        // The last account and its type are saved first so that initData can prefill the ID next
        // time.
        SPUtils.put(App.context(), Constants.LOGIN_USER_ID, token.getUserID());
        SPUtils.put(App.context(), Constants.LOGIN_USER_TYPE, userType);
        // The push alias is the user ID, and the callback only logs the result code.
        JPushInterface.setAlias(this, token.getUserID(), new TagAliasCallback() {
            @Override
            public void gotResult(int code, String alias, Set<String> tags) {
                L.d("jpush", "alias " + alias + " " + code);
            }
        });
        // The token is stored before getUserInfo runs, so screens opened afterwards can read it
        // through TokenDao.
        TokenDao.insert(token);
        // Phone logins report the ID alone, while third-party logins also report the provider, QQ
        // or WeiXin.
        if ("Normal".equals(userType)) {
            MobclickAgent.onProfileSignIn(token.getUserID());
        } else {
            MobclickAgent.onProfileSignIn(userType, token.getUserID());
        }
        getUserInfo(token.getUserID());
    }

    /**
     * 获取用户信息并缓存 (同 RegAct), 第一次登录先同步云端数据
     */
    private void getUserInfo(String userID) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("UserID", userID);
        params.put("CountCurrentTraining", "false");
        HttpUtils.post(URLs.GET_USER_INFO, params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                showWaitDialog("正在获取用户信息，请稍候");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    JSONObject json = new JSONObject(new String(responseBody));
                    // Code is compared as a string; a non-zero code shows Message and leaves the
                    // user on this screen.
                    if (!json.optString("Code").equals("0")) {
                        App.showToast(json.optString("Message"));
                        return;
                    }
                    Gson gson = new Gson();
                    User user = gson.fromJson(json.getJSONObject("Data").toString(), User.class);
                    // The profile is filled with defaults and its body figures are computed before
                    // it is cached as JSON under USER_INFO, so the cached copy is the computed
                    // one.
                    RegAct.generateUserDefaultData(user);
                    user = CalculateUtil.calculateBodyInfo(user);
                    App.aCache.put("USER_INFO", gson.toJson(user));
                    RegAct.getUserBodyPartLength(user.getHeight(), user.getWeight());
                    SPUtils.put(App.context(), "USER_LOGIN_STATE", true);
                    PreferenceManager.getInstance().setCurrentUserNick(user.getUserName());
                    PreferenceManager.getInstance().setCurrentUserAvatar(user.getHeadPicture());
                    // sync_type is read before it is set to true, so a login while the flag is
                    // unset goes to SyncAct. For example, a fresh install reads false and opens
                    // SyncAct, and the next login reads true and opens MainAct.
                    boolean isSynced = (boolean) SPUtils.get(App.context(), "sync_type", false);
                    SPUtils.put(App.context(), "sync_type", true);
                    readyGoThenKill(isSynced ? MainAct.class : SyncAct.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    App.showToast("用户信息出错");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                App.showToast("网络出错" + statusCode);
            }

            // Runs after both success and failure, closing the dialog that has been open since the
            // login request.
            @Override
            public void onFinish() {
                hideWaitDialog();
            }
        });
    }
}
