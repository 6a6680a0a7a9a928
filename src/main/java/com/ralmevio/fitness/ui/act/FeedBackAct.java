/*
 * Feedback screen: the user types advice into an edit box, capped near 512 characters by a text
 * watcher, and taps the title bar's right-hand text to post it along with the stored user id. The
 * tap reaches onClick because initView registers the activity itself as that view's listener.
 * postMyAdvices sends the request, and its response handler either finishes the activity or shows
 * a toast.
 */
package com.ralmevio.fitness.ui.act;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.ralmevio.fitness.R;
import com.ralmevio.fitness.app.App;
import com.ralmevio.fitness.constans.URLs;
import com.ralmevio.fitness.db.TokenDao;
import com.ralmevio.library.base.BaseAct;
import com.ralmevio.library.utils.HttpUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedBackAct extends BaseAct {
    @Bind(R.id.activity_feedback_edit)
    EditText mAdvice;
    @Bind(R.id.common_title)
    TextView mTitle;
    @Bind(R.id.common_right_text)
    TextView mRightText;
    private String mMyAdvices;
    private int editStart;
    private int editEnd;
    int countNum ;
    /**
     * Snapshot of the text before each edit, which afterTextChanged measures against the limit.
     */
    CharSequence currentStr ;
    private Thread mCountThread;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feed_back;
    }

    @Override
    public void initView() {
        mTitle.setText("意见反馈");
        mRightText.setText("发送");
        mRightText.setOnClickListener(this);
    }

    @Override
    public void initData() {
        //限制输入个数，输入512个字后自动截断并吐吐司
        mAdvice.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                currentStr = s;
            }
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            public void afterTextChanged(Editable s) {
                editStart = mAdvice.getSelectionStart();
                editEnd = mAdvice.getSelectionEnd();
                // The check uses the pre-edit snapshot, so trimming starts once the text already
                // held more than 512 characters; it then deletes from one character before the
                // selection start to the selection end.
                if (currentStr.length() > 512) {
                    s.delete(editStart-1, editEnd);
                    int tempSelection = editStart;
                    // Resetting the text moves the cursor, so the saved start position is
                    // reapplied afterwards.
                    mAdvice.setText(s);
                    mAdvice.setSelection(tempSelection);
                    App.showToast("亲，超过512个字了!");
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_right_text :
                postMyAdvices();
                break;
        }
    }

    private void postMyAdvices() {
        // Empty input gets a toast and sends no request.
        if(mAdvice.getText().toString().length() > 0) {
            HashMap<String, Object> param = new HashMap<>();
            param.put("UserID", TokenDao.query().getUserID());
            String contents = null;
            try {
                String content = mAdvice.getText().toString();
                // Encodes the text as UTF-8 and decodes it back; if the charset were reported
                // unsupported, contents would stay null and go out as a null Content value.
                contents = new String(content.getBytes("UTF-8"), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            param.put("Content", contents);
            HttpUtils.post(URLs.POST_FEEDBACK, param, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    try {
                        JSONObject json = new JSONObject(new String(responseBody));
                        // A Code of 0 counts as success and closes the screen; optInt also yields
                        // 0 when the key is absent. A body that is not JSON only prints the stack
                        // trace and shows no toast.
                        if (json.optInt("Code") == 0) {
                            App.showToast("发送成功！谢谢您提出的宝贵意见。");
                            finish();
                        } else {
                            App.showToast("发送失败，请稍后再试!");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    // Appends the raw response text, if any, to the failure toast.
                    App.showToast("失败" + (responseBody == null ? "" : new String(responseBody)));
                }
            });
        }else {
            App.showToast("不能提交空信息~");
        }
    }

}
