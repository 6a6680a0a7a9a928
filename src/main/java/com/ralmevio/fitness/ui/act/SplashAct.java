/*
 * Splash screen that fades in an image and, once the animation ends, decides where the user goes.
 * Without a stored login flag it opens LoginAct. When logged in but offline it opens MainAct
 * directly. Otherwise it re-authenticates first: a stored user type of "Normal" replays password
 * login, and any other type uses third-party login with the stored id. Each handler opens MainAct
 * and saves the returned token in TokenDao on code 0, and opens LoginAct in every other case.
 * Every route finishes the splash, so Back does not return to it.
 */
package com.ralmevio.fitness.ui.act;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import butterknife.Bind;

import com.ralmevio.fitness.R;
import com.ralmevio.fitness.app.App;
import com.ralmevio.fitness.bean.base.Token;
import com.ralmevio.fitness.constans.Constants;
import com.ralmevio.fitness.constans.URLs;
import com.ralmevio.fitness.db.TokenDao;
import com.ralmevio.fitness.utils.Base64Util;
import com.ralmevio.library.app.L;
import com.ralmevio.library.utils.EncryptUtils;
import com.ralmevio.library.utils.GsonUtils;
import com.ralmevio.library.utils.HttpUtils;
import com.ralmevio.library.utils.NetworkUtils;
import com.ralmevio.library.utils.SPUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;
import java.util.Map;

/**
 * 欢迎界面 1.检查网络，获取数据 2.跳转页面（登陆页面或首页）
 */
public class SplashAct extends AppCompatActivity implements Animation.AnimationListener {
    /**
     * onCreate assigns this field itself with findViewById.
     */
    @Bind(R.id.splash_imgview)
    ImageView mImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_splash);
        mImg = (ImageView) findViewById(R.id.splash_imgview);
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.splash_img_alpha);
        // The activity is its own listener, so routing waits until the fade animation has
        // finished.
        anim.setAnimationListener(this);
        mImg.startAnimation(anim);
    }

    /**
     * 判断用户是否已经登录
     */
    public void getLoginState() {
        Intent intent = new Intent();
        // Defaults to false when the flag was never stored, which sends the user to the login
        // screen.
        boolean isLoging = (boolean) SPUtils.get(this, "USER_LOGIN_STATE", false);
        if (isLoging) {
            if (NetworkUtils.isNetworkAvailable(this)) {
                // Defaults to "0" when no type is stored, and since that is not "Normal" it takes
                // the third-party path.
                String USER_TYPE = (String) SPUtils.get(App.context(), Constants.LOGIN_USER_TYPE, "0");
                if (!USER_TYPE.equals("Normal")) {
                    loginThird();
                } else {
                    loginWeb();
                }
            } else {
                // When offline, the stored login is trusted as it is and no server check is made.
                intent.setClass(this, MainAct.class);
                startActivity(intent);
                finish();
            }
        } else {
            intent.setClass(this, LoginAct.class);
            startActivity(intent);
            finish();
        }
    }


    /**
     * web认证登陆
     */
    private void loginWeb() {
        Map<String, Object> params = new HashMap<>();
        // Relies on a token row already stored in TokenDao to supply the user id that is logged
        // and sent.
        L.d("tokendao", TokenDao.query().getUserID() + "s");
        params.put("UserID", TokenDao.query().getUserID());
        // The stored password is Base64 text. Its decoded bytes go to EncryptUtils.aesDecrypt with
        // the package-name bytes, and the result is sent as plain text.
        byte[] pwd = Base64Util.decode((String) SPUtils.get(App.context(), Constants.LOGIN_USER_PWD, "0"));
        params.put("Password", new String(EncryptUtils.aesDecrypt(pwd, "com.ralmevio.fitness".getBytes())));
        HttpUtils.post(URLs.LOGIN_POST_URL, params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Intent intent = new Intent();
                // Needs status 200 and a non-empty body, and any other reply opens the login
                // screen.
                if (statusCode == 200 && responseBody.length > 0) {
                    String res = new String(responseBody);
                    Token token = GsonUtils.fromJson(res, Token.class);
                    // Code 0 means the login is accepted: the user id is saved to preferences and
                    // the token is stored before MainAct opens. Any other code opens LoginAct.
                    if (token.getCode() == 0) {
                        SPUtils.put(App.context(), Constants.LOGIN_USER_ID, token.getUserID());
                        TokenDao.insert(token);
                        intent.setClass(SplashAct.this, MainAct.class);
                        startActivity(intent);
                        finish();
                    } else {
                        intent.setClass(SplashAct.this, LoginAct.class);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    intent.setClass(SplashAct.this, LoginAct.class);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Intent intent = new Intent();
                intent.setClass(SplashAct.this, LoginAct.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * 第三方认证登陆
     */
    private void loginThird() {
        // The stored type is sent unchanged as UserType, and it is "0" when none was saved.
        String userType = (String) SPUtils.get(App.context(), Constants.LOGIN_USER_TYPE, "0");
        String userId = TokenDao.query().getUserID();
        Map<String, Object> params = new HashMap<>();
        params.put("UserType", userType);
        params.put("UserID", userId);
        // Records an analytics sign-in with the provider label "QQ" for every third-party type.
        MobclickAgent.onProfileSignIn("QQ", userId);
        HttpUtils.post("http://img.fitness.example:3116/FTServer/service/user/third_app_logon", params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Intent intent = new Intent();
                if (statusCode == 200 && responseBody.length > 0) {
                    String res = new String(responseBody);
                    Token token = GsonUtils.fromJson(res, Token.class);
                    if (token.getCode() == 0) {
                        // The locally stored id replaces whatever id the reply carries, so the
                        // saved token keeps the same user.
                        token.setUserID(userId);
                        TokenDao.insert(token);
                        intent.setClass(SplashAct.this, MainAct.class);
                        startActivity(intent);
                        finish();
                    } else {
                        intent.setClass(SplashAct.this, LoginAct.class);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    intent.setClass(SplashAct.this, LoginAct.class);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Intent intent = new Intent();
                intent.setClass(SplashAct.this, LoginAct.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * Returns the package's versionCode as a decimal string. The throws clause covers
     * getPackageInfo not finding the package.
     */
    private String getVersionCode() throws Exception {
        PackageManager packageManager = getPackageManager();
        PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
        String version = String.valueOf(packInfo.versionCode);
        return version;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        getLoginState();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

}
