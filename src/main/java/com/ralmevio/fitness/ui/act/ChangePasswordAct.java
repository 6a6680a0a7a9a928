/*
 * Lets the user set a first login password or change an existing one. initView reads the User from
 * the "UserInfo" extra. If that user already has a password, it shows the old-password row with
 * the title 修改密码; otherwise it shows the hint text with the title 设置密码. From then on, the
 * visibility of the old-password row serves as the mode flag for the rest of the class.
 * savePassword checks the fields in a fixed order and hands the new password to postMyPass, which
 * posts it with the stored user id and token. After a successful change, the new password is
 * cached, the session and local data are cleared, and LoginAct is opened.
 */
package com.ralmevio.fitness.ui.act;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ralmevio.fitness.R;
import com.ralmevio.fitness.app.App;
import com.ralmevio.fitness.bean.base.User;
import com.ralmevio.fitness.constans.Constants;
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

/**
 * 修改密码
 */
public class ChangePasswordAct extends BaseAct{
    @Bind(R.id.common_title)
    TextView mTitle;//标题
    @Bind(R.id.common_right_text)
    TextView mSave;//保存
    @Bind(R.id.activity_change_pass)
    EditText mPassOne;//最新密码
    @Bind(R.id.activity_change_pass2)
    EditText mPassTwo;//确定密码
    @Bind(R.id.activity_change_old)
    LinearLayout mOld;//旧密码修改框
    @Bind(R.id.activity_change_oldpass)
    EditText mOldPass;//旧密码
    @Bind(R.id.activity_change_forget)
    Button mForgetPass;//忘记密码
    @Bind(R.id.activity_change_info)
    TextView mInfo;//设置密码提示文字
    /**
     * Stays null when the extra is missing or is not a User. In that case initView changes neither
     * the hint nor the old-password row, and both keep their layout defaults.
     */
    private User mUser;//上一页传入的用户信息

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_password;
    }

    @Override
    public void initView() {
        mSave.setText("保存");
        // Must run before the checks below, because mUser is only ever assigned inside getPutData.
        getPutData();//获取传入的用户信息
        if(mUser != null){
            if(mUser.getPassword() != null && mUser.getPassword().length() >0){//设置了登录密码
                mInfo.setVisibility(View.GONE);
                mOld.setVisibility(View.VISIBLE);
                mTitle.setText("修改密码");
            }else{//没有设置密码
                mInfo.setVisibility(View.VISIBLE);
                mOld.setVisibility(View.GONE);
                mTitle.setText("设置密码");
            }
        }

    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
    }

    private void getPutData() {
        Intent intent = getIntent();
        Object object = intent.getSerializableExtra("UserInfo");
        // The instanceof test also rejects a null extra, so a missing "UserInfo" simply leaves
        // mUser as it was.
        if(object instanceof User){
            mUser = (User) object;
        }
    }

    @OnClick(R.id.common_right_text)
    void savePassword(){
        String pass1 = mPassOne.getText().toString();
        String pass2 = mPassTwo.getText().toString();
        String oldPass = mOldPass.getText().toString();//旧密码
        //旧密码框隐藏时(未设置密码)不需要旧密码
        if(mOld.getVisibility() != View.VISIBLE || (oldPass != null && oldPass.length() > 0)){
            if (pass1 != null && pass1.length() > 0){
                if(checkPassOneValid(pass1)){
                    if(pass2 != null && pass2.length() > 0){
                        if(pass1.equals(pass2)){
                            postMyPass(pass1);//上传设置的新密码
                        }else{
                            App.showToast("2次输入密码不同,请重新输入");
                            // Only the confirmation box is cleared, so after a mismatch the user
                            // retypes just that field.
                            mPassTwo.setText("");
                        }
                    }else{
                        App.showToast("请再次输入密码");
                    }
                }else{
                    // For a wrong length, checkPassOneValid has already shown its own toast. For
                    // example, "abc" shows 输入的字符长度只能是6-20位 and then this message.
                    App.showToast("请输入6-20位密码");
                }
            }else {
                App.showToast("密码不能为空");
            }
        }else {
            App.showToast("旧密码不能为空");
        }
    }
    /**
     * 上传新密码
     */
    private void postMyPass(final String pass) {

        HashMap<String,Object> parames= new HashMap<>();
        parames.put("UserID", TokenDao.query().getUserID());
        parames.put("Password",pass);
        // The old password is sent in both modes; in set mode the hidden box is normally empty.
        parames.put("OldPassword", mOldPass.getText().toString());
        parames.put("Token", TokenDao.query().getToken());

        HttpUtils.post("http://api.example:3116/FTServer/service/user/update_userinfo", parames, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Parsing is tried when the body is non-empty or the status is 200. An empty body
                // with status 200 therefore reaches new JSONObject(""), which throws and ends in
                // the failure toast below.
                if(responseBody.length > 0 || statusCode == 200){
                    String msg = new String(responseBody);
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(msg);
                        // Success means "Code" equals the string "0". A missing Code gives "" from
                        // optString and counts as a failure.
                        if(jsonObject.optString("Code").equals("0")){
                            // The mode is read again from mOld when the response arrives, not
                            // captured when the request was sent.
                            if(mOld.getVisibility() != View.VISIBLE){//未设置过密码
                                App.showToast("设置成功！");
                            }else{
                                //更新本地缓存密码
                                byte[] pwd = EncryptUtils.aesEncrypt(pass.getBytes(),"com.ralmevio.fitness".getBytes());
                                // The new password is AES-encrypted with the literal key bytes,
                                // then Base64-encoded, and stored under LOGIN_USER_PWD, replacing
                                // the previously cached value.
                                SPUtils.put(App.context(), Constants.LOGIN_USER_PWD,Base64Util.encode(pwd));
                                App.showToast("修改成功！");
                                /**修改密码成功后，回到登录界面,把缓存删除**/
                                SPUtils.put(ChangePasswordAct.this, "USER_LOGIN_STATE", false);
                                SPUtils.put(ChangePasswordAct.this, "sync_type", false);
                                LocalWorkoutDao.deleteData();
                                LocalProgramDao.deleteData();
                                // query() runs before the delete, so deleteData receives the
                                // current token row.
                                TokenDao.deleteData(TokenDao.query());
                                Intent toLoginAct = new Intent();
                                toLoginAct.setClass(ChangePasswordAct.this, LoginAct.class);
                                startActivity(toLoginAct);
                                App.aCache.clear();
                                // MainAct is finished along with this activity, so going back from
                                // LoginAct does not land in the signed-out session.
                                AppManager.getAppManager().finishActivity(MainAct.class);
                                finish();
                            }
                        }else{
                            App.showToast("修改失败，请重试");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        App.showToast("修改失败，请重试");
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                App.showToast("修改失败，请重试");
            }
        });
    }

    /**
     * 忘记密码
     */
    @OnClick(R.id.activity_change_forget)
    void forgetPassword(){
        // Moves focus onto the save text before leaving, which takes it off whichever password box
        // held it.
        mSave.setFocusable(true);
        mSave.setFocusableInTouchMode(true);
        mSave.requestFocus();
        mSave.requestFocusFromTouch();
        Intent intentForget = new Intent();
        intentForget.setClass(ChangePasswordAct.this,ForgetPassAct.class);
        startActivity(intentForget);
    }

    /**
     * 判断密码是否合理
     * @return true.合理;false.不合理
     */
    public boolean checkPassOneValid(String str)
    {
        // Returns true only for 6 to 20 ASCII letters or digits. For example, "abc12345" passes,
        // "abc 1234" fails the pattern, and "abc" fails the length check.
        boolean temp = false;

        Pattern p = Pattern
                .compile("^[0-9A-Za-z]{6,20}$");
        Matcher m = p.matcher(str);

        // This length check repeats the pattern's {6,20}. Its only extra effect is to show the
        // length toast for a wrong length; a wrong character set fails silently here.
        if (str.length() > 5 && str.length() < 21) {
            if (m.matches()) {
                temp = true;
            }
        } else {
            App.showToast("输入的字符长度只能是6-20位");
        }

        return temp;
    }
}
