/*
 * Sets a new password for the phone number passed in the Intent and then forces a fresh login.
 * Tapping the commit button runs checkPassValid, which relies on checkPassOneValid for the format
 * rule, and only a passing check sends resetUserPass. A successful reply stores the new password
 * locally and clears the login flags, the local workout, program and token data and the cache. It
 * then starts LoginAct and finishes MainAct and this screen.
 */
package com.ralmevio.fitness.ui.act;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;

import com.ralmevio.fitness.R;
import com.ralmevio.fitness.app.App;
import com.ralmevio.fitness.constans.Constants;
import com.ralmevio.fitness.constans.URLs;
import com.ralmevio.fitness.db.LocalProgramDao;
import com.ralmevio.fitness.db.LocalWorkoutDao;
import com.ralmevio.fitness.db.TokenDao;
import com.ralmevio.fitness.utils.Base64Util;
import com.ralmevio.library.app.AppManager;
import com.ralmevio.library.base.BaseAct;
import com.ralmevio.library.utils.EncryptUtils;
import com.ralmevio.library.utils.HttpUtils;
import com.ralmevio.library.utils.SPUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetPassAct extends BaseAct {

    @Bind(R.id.activity_reset_pass2)
    EditText mPassTwo;
    @Bind(R.id.activity_reset_pass1)
    EditText mPassOne;
    @Bind(R.id.activity_reset_commit)
    Button mCommit;

    /**
     * Taken from the "phone" extra in initView. It stays null when the extra is missing and is
     * then sent as is.
     */
    String phone = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reset_pass;
    }

    @Override
    public void initView() {
        if (getIntent().hasExtra("phone")) {
            phone = getIntent().getExtras().getString("phone");
        }
        // The activity itself handles the commit click, because the binder attaches no listener.
        mCommit.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    /**
     * Sends the phone together with the first password field, untrimmed.
     */
    private void resetUserPass() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("Phone", phone);
        params.put("Password", mPassOne.getText().toString());
        HttpUtils.post(URLs.RESET_USER_PASSWORD, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String ret = new String(responseBody);
                try {
                    JSONObject json = new JSONObject(ret);
                    // optInt yields 0 when Code is absent or not a number, so such a reply also
                    // takes this branch.
                    if (json.optInt("Code") == 0) {

                        // The new password is encrypted and encoded the same way RegAct stores it
                        // at login, so both screens write LOGIN_USER_PWD in one format.
                        byte[] bytes = EncryptUtils.aesEncrypt(mPassOne.getText().toString().getBytes(), "com.ralmevio.fitness".getBytes());
                        SPUtils.put(App.context(), Constants.LOGIN_USER_PWD, Base64Util.encode(bytes));
                        App.showToast("修改成功!");
                        SPUtils.put(ResetPassAct.this, "USER_LOGIN_STATE", false);
                        SPUtils.put(ResetPassAct.this, "sync_type", false);
                        // Local data tied to the session is wiped before LoginAct starts. MainAct
                        // is finished through AppManager, and this activity finishes itself.
                        LocalWorkoutDao.deleteData();
                        LocalProgramDao.deleteData();
                        TokenDao.deleteData(TokenDao.query());
                        Intent intent = new Intent();
                        intent.setClass(ResetPassAct.this, LoginAct.class);
                        startActivity(intent);
                        App.aCache.clear();
                        AppManager.getAppManager().finishActivity(MainAct.class);
                        finish();
                    } else {
                        App.showToast("修改失败!"+json.optString("Message"));
                    }
                } catch (JSONException e) {
                    // A reply that is not valid JSON is only logged, with no toast.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                App.showToast("修改失败!");
            }
        });
    }

    /**
     * Returns true only when the first password is non-empty and passes checkPassOneValid, the
     * second is non-empty, and the two match. A mismatch also clears the second field. Each
     * failure shows one prompt; a wrong length adds a second toast from checkPassOneValid.
     */
    private boolean checkPassValid() {
        boolean ret = false;
        String passOne = mPassOne.getText().toString();
        String passTwo = mPassTwo.getText().toString();
        if (passOne == null || passOne.length() <= 0) {
            App.showToast("密码不能为空");
        } else if (!checkPassOneValid(passOne)) {
            App.showToast("请输入6-20位密码");
        } else if (passTwo == null || passTwo.length() <= 0) {
            App.showToast("请再次输入密码");
        } else if (!passOne.equals(passTwo)) {
            App.showToast("2次输入密码不同,请重新输入");
            mPassTwo.setText("");
        } else {
            ret = true;
        }
        return ret;
    }

    /**
     * Accepts 6 to 20 characters, each an ASCII letter or digit. The length is checked separately
     * so that only a wrong length gets its own toast: "abc12" (5 characters) shows it, while "abc
     * 123" fails the pattern with no toast from here.
     */
    public boolean checkPassOneValid(String pass) {
        boolean ret = false;
        String regex = "^[0-9A-Za-z]{6,20}$";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(pass);
        if (pass.length() > 5 && pass.length() < 21) {
            if (matcher.matches()) {
                ret = true;
            }
        } else {
            App.showToast("输入的字符长度只能是6-20位");
        }
        return ret;
    }

    @Override
    public void onClick(View v) {
        // Only the commit button is handled; any other id does nothing.
        switch (v.getId()) {
            case R.id.activity_reset_commit:
                if (checkPassValid())
                    resetUserPass();
                break;
        }
    }
}
