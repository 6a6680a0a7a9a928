/*
 * Edits eight body circumference measurements for the current user. initData loads the cached user
 * JSON, or a blank User, and pre-fills each field, skipping empty and "0" values. save posts all
 * eight measurements to the user-update endpoint, sending an empty field as "0". When the server
 * answers with Code "0", save posts one history record per non-zero measurement without waiting on
 * or checking those requests. It then writes the values into the cached User, fills defaults,
 * recalculates it and re-caches it before closing. The wait dialog covers only the update request.
 */
package com.ralmevio.fitness.ui.act;

import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.ralmevio.fitness.R;
import com.ralmevio.fitness.app.App;
import com.ralmevio.fitness.bean.base.User;
import com.ralmevio.fitness.constans.URLs;
import com.ralmevio.fitness.db.TokenDao;
import com.ralmevio.fitness.utils.CalculateUtil;
import com.ralmevio.library.base.BaseAct;
import com.ralmevio.library.utils.HttpUtils;
import com.ralmevio.library.utils.StringUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 身体围度 (肩宽、胸围、腰围、臀围、上臂、前臂、大腿、小腿) 录入, 保存到服务器和本地缓存的 USER_INFO
 */
public class SetBodyInfoAct extends BaseAct {

    private EditText mShoulder, mChest, mWaist, mButtock, mBoom, mForearm, mThigh, mCalf;
    private User mUser;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_body_info;
    }

    @Override
    public void initView() {
        mTitle.setText("身体围度");
        mRightText.setText("保存");
        mRightText.setOnClickListener(this);
        mShoulder = (EditText) findViewById(R.id.set_body_shoulder);
        mChest = (EditText) findViewById(R.id.set_body_chest);
        mWaist = (EditText) findViewById(R.id.set_body_waist);
        mButtock = (EditText) findViewById(R.id.set_body_buttock);
        mBoom = (EditText) findViewById(R.id.set_body_boom);
        mForearm = (EditText) findViewById(R.id.set_body_forearm);
        mThigh = (EditText) findViewById(R.id.set_body_thigh);
        mCalf = (EditText) findViewById(R.id.set_body_calf);
    }

    @Override
    public void initData() {
        // When the cache has no USER_INFO entry, Gson returns null. The blank User fallback lets
        // show() and save() work on an object in that case.
        mUser = new Gson().fromJson(App.aCache.getAsString("USER_INFO"), User.class);
        if (mUser == null) {
            mUser = new User();
        }
        show(mShoulder, mUser.getShoulder());
        show(mChest, mUser.getChest());
        show(mWaist, mUser.getWaist());
        show(mButtock, mUser.getButtock());
        show(mBoom, mUser.getBoom());
        show(mForearm, mUser.getForearm());
        show(mThigh, mUser.getThigh());
        show(mCalf, mUser.getCalf());
    }

    private void show(EditText edit, String value) {
        // "0" is the placeholder that value() stores for an empty field, so it is shown as blank.
        // For example, a cached Waist of "0" leaves the waist field empty.
        if (value != null && value.length() > 0 && !value.equals("0")) {
            edit.setText(StringUtils.trimFirstZero(value));
        }
    }

    private String value(EditText edit) {
        String s = edit.getText().toString().trim();
        // Empty input maps to "0". This matches the placeholder that show() skips and that the
        // history loop treats as not entered.
        return s.length() > 0 ? s : "0";
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.common_right_text) {
            save();
        }
    }

    private void save() {
        // Final so the response handler can reuse exactly these values for the history posts and
        // the cached user.
        final HashMap<String, Object> params = new HashMap<>();
        params.put("UserID", TokenDao.query().getUserID());
        params.put("Token", TokenDao.query().getToken());
        params.put("Shoulder", value(mShoulder));
        params.put("Chest", value(mChest));
        params.put("Waist", value(mWaist));
        params.put("Buttock", value(mButtock));
        params.put("Boom", value(mBoom));
        params.put("Forearm", value(mForearm));
        params.put("Thigh", value(mThigh));
        params.put("Calf", value(mCalf));
        HttpUtils.post(URLs.USERINFO_UPDATE_URL, params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                showWaitDialog("保存中...");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    JSONObject json = new JSONObject(new String(responseBody));
                    // Code is compared as a string. A missing Code yields "", which counts as
                    // failure and shows the server Message.
                    if (!json.optString("Code").equals("0")) {
                        App.showToast(json.optString("Message"));
                        return;
                    }
                    // 同 BodyDetailAct: 每项已填写的围度记入历史, BodyDetailAct 显示各项最新的历史记录
                    for (String part : new String[]{"Shoulder", "Chest", "Waist", "Buttock", "Boom", "Forearm", "Thigh", "Calf"}) {
                        // For example, leaving Calf empty sends Calf "0" in the update but posts
                        // no Calf history record.
                        if ("0".equals(params.get(part))) {
                            continue;
                        }
                        HashMap<String, Object> history = new HashMap<>();
                        history.put("UserID", params.get("UserID"));
                        history.put("Type", part);
                        history.put("HistoryData", params.get(part));
                        // The empty handlers make history posts fire-and-forget. A failed history
                        // write neither shows a message nor stops the save.
                        HttpUtils.post(URLs.ADD_USER_HISTORY, history, new AsyncHttpResponseHandler() {
                            @Override
                            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                            }

                            @Override
                            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                            }
                        });
                    }
                    // Every measurement entry was stored as a String by value(), which is what
                    // these casts rely on.
                    mUser.setShoulder((String) params.get("Shoulder"));
                    mUser.setChest((String) params.get("Chest"));
                    mUser.setWaist((String) params.get("Waist"));
                    mUser.setButtock((String) params.get("Buttock"));
                    mUser.setBoom((String) params.get("Boom"));
                    mUser.setForearm((String) params.get("Forearm"));
                    mUser.setThigh((String) params.get("Thigh"));
                    mUser.setCalf((String) params.get("Calf"));
                    // 同 RegAct: 补默认值, 重新计算后缓存
                    RegAct.generateUserDefaultData(mUser);
                    // The reassignment matters because the cached JSON and the call below use the
                    // object that calculateBodyInfo returns.
                    mUser = CalculateUtil.calculateBodyInfo(mUser);
                    App.aCache.put("USER_INFO", new Gson().toJson(mUser));
                    // Runs after the cache write with the recalculated height and weight.
                    RegAct.getUserBodyPartLength(mUser.getHeight(), mUser.getWeight());
                    App.showToast("保存成功");
                    finish();
                } catch (Exception e) {
                    // An unparsable response is only logged. onFinish still hides the dialog and
                    // the screen stays open.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A transport failure leaves the fields as typed, so the user can tap save again.
                App.showToast("网络连接错误！");
            }

            @Override
            public void onFinish() {
                hideWaitDialog();
            }
        });
    }
}
