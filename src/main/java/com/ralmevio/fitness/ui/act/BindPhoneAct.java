/*
 * Lets the signed-in user attach a phone number: they enter a number, request an SMS code, type
 * the code and commit. checkCode validates the number, asks the server for a code and starts a
 * 60-second worker thread whose messages make mHandler relabel the get-code button and finally
 * re-enable it. commitNumber(View) validates both fields and posts them for verification. Only a
 * zero Code in that reply leads to updateUserPassword, which posts the user ID and phone and
 * closes the screen on success. The thread and countDown fields are shared across clicks, and back
 * or destroy interrupt the thread.
 */
package com.ralmevio.fitness.ui.act;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ralmevio.fitness.R;
import com.ralmevio.fitness.app.App;
import com.ralmevio.fitness.app.L;
import com.ralmevio.fitness.constans.URLs;
import com.ralmevio.fitness.db.TokenDao;
import com.ralmevio.library.base.BaseAct;
import com.ralmevio.library.utils.HttpUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class BindPhoneAct extends BaseAct {

    /**
     * Holds the Captcha value from the last successful getCode reply; the commit path sends the
     * typed code instead of reading this field.
     */
    String captcha;
    @Bind(R.id.common_title)
    TextView mTitle;
    @Bind(R.id.activity_bind_getcode)
    Button mGetCode;
    @Bind(R.id.activity_bind_commit)
    Button mCommit;
    @Bind(R.id.activity_bind_phone)
    EditText mPhoneNumber;
    @Bind(R.id.activity_bind_code)
    EditText mCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    public void initView() {
        mTitle.setText("绑定电话");
    }

    @Override
    public void initData() {


    }

    /**
     * Called only after the captcha check succeeds. It re-reads the phone field rather than
     * receiving the verified number, and takes the user ID from the stored token record.
     */
    private void updateUserPassword() {

        String phoneNumber = mPhoneNumber.getText().toString();
        if (phoneNumber == null || !isMobileNO(phoneNumber)) {
            App.showToast("手机号不合法 请检查输入的手机号是否正确。");
            return;
        }
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("UserID", TokenDao.query().getUserID());
        params.put("Phone", phoneNumber);

        HttpUtils.post("http://img.trainer.example:3116/FTServer/service/user/update_userinfo", params,
                new AsyncHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        String res = new String(responseBody);
                        try {
                            JSONObject jons = new JSONObject(res);
                            // optInt returns 0 when the key is missing, so a reply without Code
                            // also takes the success branch.
                            if (jons.optInt("Code") == 0) {
                                App.showToast("更改完成!");

                                // Closing the activity ends the flow; onDestroy then interrupts
                                // any countdown thread.
                                finish();
                            } else {
                                App.showToast(jons.optString("Message"));
                            }
                        } catch (JSONException e) {
                            // Malformed JSON is only logged, so the user sees no toast in that
                            // case.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        App.showToast("绑定失败,请重试");
                    }


                });
    }

    /**
     * Sends the phone and the typed code for server verification; the commit button handler calls
     * this after both local checks pass.
     */
    public void commitNumber(final String phone, String captcha) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("Phone", phone);
        params.put("Captcha", captcha);

        HttpUtils.post(URLs.CHECK_USER_CAPCHA, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Only a non-empty body with HTTP 200 is parsed; any other successful response
                // returns silently without a toast.
                if (responseBody.length > 0 && statusCode == 200) {
                    L.d("phone", new String(responseBody));
                    String res = new String(responseBody);
                    try {
                        JSONObject json = new JSONObject(res);
                        // Code 0 moves on to the second request; any other code shows the server's
                        // Message text.
                        if (json.optInt("Code") == 0) {
                            updateUserPassword();

                        } else {
                            App.showToast(json.optString("Message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // The failure body may be null, so it is logged only when present.
                if (responseBody != null)
                    L.d("phone", new String(responseBody));
                App.showToast("绑定失败,请重试");
            }
        });
    }

    /**
     * The request is asynchronous, so checkCode's sent toast appears before this reply, and a
     * failure toast may follow it.
     */
    public void getCode(String phone) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("Phone", phone);
        HttpUtils.post("http://img.trainer.example:3116/FTServer/service/user/get_phone_captcha", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (responseBody.length > 0 && statusCode == 200) {

                    try {
                        JSONObject jsonObject = new JSONObject(new String(responseBody));
                        // Code is compared as a string here; a numeric 0 in the JSON still matches
                        // because optString converts it to "0".
                        if (jsonObject.optString("Code").equals("0")) {
                            captcha = jsonObject.optString("Captcha");
                        } else {
                            App.showToast("验证码获取出错");
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                App.showToast("验证码获取出错");
            }
        });
    }

    /**
     * Rejects an invalid number with a toast. Otherwise it requests the code, disables the button
     * and restarts the countdown.
     */
    @OnClick(R.id.activity_bind_getcode)
    void checkCode() {
        String number = mPhoneNumber.getText().toString();

        if (checkNumber(number)) {
            getCode(number);
            App.showToast("验证码已发送");
            mGetCode.setEnabled(false);

            // Interrupting the previous worker ends it at its next sleep or at its wait after the
            // loop, so the old countdown stops posting.
            if (thread != null) {
                synchronized (thread) {
                    thread.interrupt();
                }
            }

            // Worked example: the worker decrements before sleeping, so after one second the
            // button reads 59. After sixty seconds a message with arg1 0 re-enables the button.
            countDown = 60;
            thread = new Thread(new Runnable() {

                @Override
                public void run() {
                    while (countDown > 0) {

                        Message msg = mHandler.obtainMessage(0);
                        try {
                            countDown--;
                            msg.arg1 = countDown;
                            Thread.sleep(1000);
                            mHandler.sendMessage(msg);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            return;
                        }

                    }
                    // After reaching zero the worker waits on its own monitor; an interrupt from a
                    // later click, a back press or onDestroy ends that wait.
                    try {
                        synchronized (thread) {
                            thread.wait();
                            countDown = 60;
                        }

                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            });
            thread.start();
        }
    }

    /**
     * Input of zero or one character gets the empty-number toast. Longer input must pass
     * isMobileNO, or it gets the invalid-number toast.
     */
    private boolean checkNumber(String number) {
        boolean ret = true;
        if (number.length() > 1) {

            if (isMobileNO(number)) {
                ret = true;
            } else {
                ret = false;
                App.showToast("输入的手机号不合法,请重新输入!");
            }

        } else {
            ret = false;
            App.showToast("输入的手机号不能为空");
        }
        return ret;

    }

    /**
     * Accepts any code longer than one character; the server checks the digits, not this method.
     */
    private boolean checkCode(String code) {
        boolean ret = false;
        if (code.length() > 1) {
            ret = true;
        } else {
            App.showToast("请输入验证码");
        }
        return ret;
    }

    /**
     * Hides the soft keyboard from whichever view holds focus, then sends the request only when
     * both checks pass.
     */
    @OnClick(R.id.activity_bind_commit)
    void commitNumber(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        View focus = getCurrentFocus();
        if (focus != null)
            imm.hideSoftInputFromWindow(focus.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);

        String number = mPhoneNumber.getText().toString();
        String code = mCode.getText().toString();

        // && short-circuits, so a bad number skips the code check and only one toast is shown.
        if (checkNumber(number) && checkCode(code))
            commitNumber(number, code);
    }

    @Override
    public void onClick(View v) {

    }

    private Thread thread;
    int countDown = 60;

    /**
     * Runs on the thread that created the activity, so the worker updates the button only through
     * these messages; what 0 is the only type sent.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                // A nonzero arg1 is the number of seconds left; zero is the final tick and
                // restores the button. The null checks cover messages that arrive after unbind
                // clears mGetCode.
                if (msg.arg1 != 0) {
                    if (mGetCode != null)
                        mGetCode.setText(msg.arg1 + "秒后重试");
                } else {
                    if (mGetCode != null) {
                        mGetCode.setEnabled(true);
                        mGetCode.setText("点击重试");
                    }
                }

            }
        }
    };

    /**
     * 手机号验证
     *
     * @return 验证通过返回true
     */
    public static boolean isMobileNO(String mobiles) {
        // 第一位为1，第二位为3到9中的一个，后面是9位数字
        String telRegex = "^[1][3-9][0-9]{9}$";
        // matches() must cover the whole string, so 13812345678 passes, while 12812345678 (second
        // digit 2) and 138123456789 (twelve digits) fail.
        Pattern p = Pattern.compile(telRegex);
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }

    /**
     * Interrupting before leaving stops the countdown from posting to mHandler; onDestroy repeats
     * this for other ways of exiting.
     */
    @Override
    public void onBackPressed() {
        if (thread != null)
            thread.interrupt();

        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (thread != null)
            thread.interrupt();
        super.onDestroy();
    }
}
