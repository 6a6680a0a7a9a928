/*
 * Password-recovery screen: the user requests an SMS captcha for a mobile number, then submits
 * number and captcha for server verification, moving on to ResetPassAct with the phone passed
 * along. Requesting a captcha disables its button and starts a background thread that counts down
 * 60 seconds. That thread posts one message per second to mHandler, which relabels the button on
 * the main thread and re-enables it at zero. The thread field is shared: a new request, back
 * press, destroy, successful verification or failed captcha request each interrupt it.
 */
package com.ralmevio.fitness.ui.act;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ralmevio.fitness.R;
import com.ralmevio.fitness.app.App;
import com.ralmevio.fitness.app.L;
import com.ralmevio.fitness.constans.URLs;
import com.ralmevio.library.base.BaseAct;
import com.ralmevio.library.utils.HttpUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPassAct extends BaseAct {
    @Bind(R.id.activity_forget_phone)
    EditText mPhoneNumber;
    @Bind(R.id.activity_forget_captcha)
    EditText mCaptcha;
    @Bind(R.id.activity_forget_commit)
    Button mCommit;
    @Bind(R.id.activity_forget_getcaptcha)
    Button mGetCaptcha;
    @Bind(R.id.common_title)
    TextView mTitle;
    int countDown = 60;
    private Handler mHandler = new Handler() {
        // Only what==0 messages are handled: a nonzero arg1 becomes the remaining-seconds label,
        // and 0 ends the countdown and re-enables the button. The null checks matter because the
        // binder's unbind sets mGetCaptcha to null while messages may still arrive.
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                if (msg.arg1 != 0) {
                    if (mGetCaptcha != null) {
                        mGetCaptcha.setText(msg.arg1 + "秒后重试");
                    }
                } else {
                    if (mGetCaptcha != null) {
                        mGetCaptcha.setEnabled(true);
                        mGetCaptcha.setText("点击重试");
                    }
                }
            }
        }
    };
    private Thread thread;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_pass;
    }

    @Override
    public void initView() {
        mTitle.setText("忘记密码");
    }

    @Override
    public void initData() {
    }

    @OnClick(R.id.activity_forget_getcaptcha)
    void checkCode() {
        String number = mPhoneNumber.getText().toString();
        // The "sent" toast appears as soon as the request is issued, before any response; a failed
        // request later re-enables the button through getCode's onFailure.
        if (checkNumber(number)) {
            getCode(number);
            App.showToast("验证码已发送");
            mGetCaptcha.setEnabled(false);
            // Interrupting any earlier thread ends its countdown loop, or releases it from its
            // final wait, before a fresh 60-second count begins.
            if (thread != null) {
                thread.interrupt();
            }
            countDown = 60;
            thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    //考虑线程停止的问题
                    while (countDown > 0 && !Thread.currentThread().isInterrupted()) {
                        Message msg = mHandler.obtainMessage(0);
                        try {
                            // Each pass decrements first and sleeps before sending, so the button
                            // shows 59 after one second and receives 0 after sixty; an interrupt
                            // during the sleep returns without sending.
                            countDown--;
                            msg.arg1 = countDown;
                            Thread.sleep(1000);
                            mHandler.sendMessage(msg);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            return;
                        }
                    }
                    // Once the loop ends, the thread blocks in wait() until interrupted; the
                    // interrupt throws out of wait, skipping the reset line, and the thread ends.
                    try {
                        synchronized (thread) {
                            thread.wait();
                            countDown =60;
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            });
            thread.start();
        }
    }

    private boolean checkNumber(String number) {
        boolean ret;
        // Lengths 0 and 1 both get the empty-number toast, and longer input must match isMobileNO:
        // "1" is reported empty, while "12345" is reported invalid.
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

    private boolean checkCode(String code) {
        boolean ret = false;
        // A one-character captcha counts as missing, the same as an empty one.
        if (code.length() > 1) {
            ret = true;
        } else {
            App.showToast("请输入验证码");
        }
        return ret;
    }

    @OnClick(R.id.activity_forget_commit)
    void commitNumber(View v) {
        String number = mPhoneNumber.getText().toString();
        String code = mCaptcha.getText().toString();
        // The checks short-circuit, so at most one toast appears, and a bad number skips the
        // captcha check.
        if (checkNumber(number) && checkCode(code)) {
            commitNumber(number, code);
        }
    }

    @Override
    public void onClick(View v) {
    }


    public static boolean isMobileNO(String mobiles) {
        // Accepts exactly eleven digits starting with 1 whose second digit is 3 to 9:
        // "13912345678" matches, while "12912345678" and "1391234567" do not.
        Pattern p = Pattern.compile("^[1][3-9][0-9]{9}$");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (thread != null) {
            thread.interrupt();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (thread != null) {
            thread.interrupt();
        }
    }

    public void commitNumber(final String phone, String captcha) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("Phone", phone);
        params.put("Captcha", captcha);
        HttpUtils.post(URLs.CHECK_USER_CAPCHA, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Only a non-empty 200 response is examined, and other successes are ignored
                // silently. On Code 0 the countdown thread is interrupted before leaving so it
                // does not linger in its wait.
                if (responseBody.length > 0 && statusCode == 200) {
                    try {
                        JSONObject json = new JSONObject(new String(responseBody));
                        if (json.optInt("Code") == 0) {
                            Bundle b = new Bundle();
                            b.putString("phone", phone);
                            if (thread != null) {
                                thread.interrupt();
                            }
                            readyGoThenKill(ResetPassAct.class, b);
                        } else {
                            App.showToast(json.optString("Message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        App.showToast("验证失败,请重试");
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                L.d("phone", responseBody == null ? "" : new String(responseBody));
                App.showToast("验证失败,请重试");
            }
        });
    }

    public void getCode(String phone) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("Phone", phone);
        HttpUtils.post("http://img.app.example:3116/FTServer/service/user/get_phone_captcha", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (responseBody.length > 0 && statusCode == 200) {
                    try {
                        JSONObject json = new JSONObject(new String(responseBody));
                        // Code is compared as a string here, so a numeric 0 and the text "0" both
                        // count as success, and only other values raise the toast.
                        if (!json.optString("Code").equals("0")) {
                            App.showToast("验证码获取出错");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (thread != null) {
                    thread.interrupt();
                }
                // Stops the countdown and drops any queued what==0 messages, so a stale seconds
                // label cannot overwrite the restored retry state.
                mHandler.removeMessages(0);
                if (mGetCaptcha != null) {
                    mGetCaptcha.setEnabled(true);
                    mGetCaptcha.setText("点击重试");
                }
                App.showToast("验证码获取出错");
            }
        });

    }
}
