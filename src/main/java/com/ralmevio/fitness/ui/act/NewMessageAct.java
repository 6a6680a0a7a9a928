/*
 * Shows and edits reminder and push settings. It loads a Config from a file in app storage,
 * creating a default one on first run, and reflects its flags on four switches and its remind time
 * on a label. Each switch change updates the Config, rewrites the config files and posts the push
 * flags to the server. The daily switch and the time picker also reschedule a repeating
 * AlarmManager broadcast to RemindReceiver. gson must exist before initConfig runs, and mConfig
 * must be set before any listener fires, because every handler dereferences it.
 */
package com.ralmevio.fitness.ui.act;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.ralmevio.fitness.R;
import com.ralmevio.fitness.app.RemindReceiver;
import com.ralmevio.fitness.bean.base.Config;
import com.ralmevio.fitness.bean.base.Setting;
import com.ralmevio.fitness.constans.Constants;
import com.ralmevio.fitness.db.TokenDao;
import com.ralmevio.fitness.utils.Res;
import com.ralmevio.fitness.utils.SyncUtil;
import com.ralmevio.library.base.BaseAct;
import com.ralmevio.library.utils.FileUtil;
import com.ralmevio.library.utils.HttpUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.Serializable;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class NewMessageAct extends BaseAct implements CompoundButton.OnCheckedChangeListener {

    @Bind(R.id.common_title)
    TextView mTitle;
    @Bind(R.id.activity_newmsg_time)
    TextView mTime;
    @Bind(R.id.activity_newmsg_daily)
    Switch mDaily;
    @Bind(R.id.activity_newmsg_act)
    Switch mActivity;
    @Bind(R.id.activity_newmsg_private)
    Switch mPrivate;
    @Bind(R.id.activity_newmsg_dynamic)
    Switch mDynamic;
    @Bind(R.id.activity_newmsg_timelayout)
    RelativeLayout mTimeLayout;
    /**
     * Shared by onClick, onTimeSet and setRemind; each of them first resets it to the current
     * time, so no earlier value carries over.
     */
    private Calendar c = Calendar.getInstance();
    private int mHour, mMinute;
    /**
     * Comes from the intent extra and is handed to Res.setConfigFile on every switch change; it
     * stays null when the extra is missing or is not a Setting.
     */
    Setting setting;
    private TimePickerDialog mTimepicker;

    /**
     * The in-memory settings that the switches and the time picker edit; each edit is written
     * through SyncUtil.writeConfigFile.
     */
    Config mConfig;
    private Gson gson;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_message;
    }

    @Override
    public void initView() {
        initEvent();
        getPutData();
    }

    @Override
    public void initData() {
        // Created before initConfig because the existing-file branch parses with it.
        gson = new Gson();
        try {
            initConfig();
            initStatus(mConfig);
        } catch (JSONException e) {
            e.printStackTrace();
            mConfig = new Config();
            mConfig.setActionVersion(0);
            initStatus(mConfig);
        }

    }

    private void initConfig() throws JSONException {
        File f = new File(getFilesDir().getAbsolutePath(), "DefaultConfig.txt");

        // First run: create the file and store a default Config with action version 0.
        if (!f.exists()) {
            FileUtil.createFile(getFilesDir().getAbsolutePath(), "DefaultConfig.txt");
            mConfig = new Config();
            mConfig.setActionVersion(0);
            SyncUtil.writeConfigFile(this, mConfig);

        } else {
            String configFile = SyncUtil.getConfigFile(this);
            // Going through JSONObject first makes malformed text throw JSONException, which
            // initData catches, before Gson maps the fields onto Config.
            JSONObject json = new JSONObject(configFile);
            mConfig = gson.fromJson(json.toString(), Config.class);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_newmsg_timelayout:
                // The dialog opens at the current time, not at the saved remind time.
                c.setTimeInMillis(System.currentTimeMillis());
                int mHour = c.get(Calendar.HOUR_OF_DAY);
                int mMinute = c.get(Calendar.MINUTE);
                // The final true argument makes this a 24-hour picker, matching the HH:mm string
                // that setRemind splits.
                mTimepicker = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        c.setTimeInMillis(System.currentTimeMillis());
                        c.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        c.set(Calendar.MINUTE, minute);
                        c.set(Calendar.SECOND, 0);
                        c.set(Calendar.MILLISECOND, 0);
                        String hour = "";
                        String minutes = "";
                        // Zero-pads both parts, e.g. hour 7 and minute 5 become "07:05".
                        if (hourOfDay < 10) {
                            hour = "0" + hourOfDay;
                        } else {
                            hour = "" + hourOfDay;

                        }
                        if (minute < 10) {
                            minutes = "0" + minute;
                        } else {
                            minutes = "" + minute;

                        }
                        // The time must be stored in mConfig before setRemind, which reads it from
                        // there.
                        mConfig.setRemindTime(hour + ":" + minutes);
                        mTime.setText(hour + ":" + minutes);
                        SyncUtil.writeConfigFile(NewMessageAct.this, mConfig);
                        setRemind();
                    }
                }, mHour, mMinute, true);

                mTimepicker.show();
                break;
            default:
                break;
        }
    }

    /**
     * Switch.setChecked fires the OnCheckedChangeListener when the state actually changes, so if
     * listeners are already attached, restoring state here also rewrites the config and posts to
     * the server.
     */
    private void initStatus(Config config) {
        if (config.isRemindActivity()) {
            mActivity.setChecked(true);
        } else {
            mActivity.setChecked(false);
        }
        if (config.isRemindSelf()) {
            mPrivate.setChecked(true);
        } else {
            mPrivate.setChecked(false);
        }
        if (config.isRemindEveryday()) {
            mDaily.setChecked(true);
        } else {
            mDaily.setChecked(false);
        }
        if (config.isRemindDynamic()) {
            mDynamic.setChecked(true);
        } else {
            mDynamic.setChecked(false);
        }
        // The label keeps its layout text unless a non-empty time has been saved.
        if (mConfig.getRemindTime() != null && mConfig.getRemindTime().length() > 0) {
            mTime.setText(mConfig.getRemindTime());
        }
    }

    /**
     * 每日提醒开着且设了时间时, 每天 RemindTime 由闹钟叫 RemindReceiver 发通知; 关掉时取消
     */
    private void setRemind() {
        AlarmManager alarm = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // The same target class and request code 0 on every call yield a PendingIntent matching
        // the one scheduled before, so cancel removes it; turning daily off or having no time then
        // leaves no alarm.
        PendingIntent remind = PendingIntent.getBroadcast(this, 0, new Intent(this, RemindReceiver.class), PendingIntent.FLAG_IMMUTABLE);
        alarm.cancel(remind);
        if (mConfig.isRemindEveryday() && mConfig.getRemindTime() != null && mConfig.getRemindTime().length() > 0) {
            // Splits the stored HH:mm, e.g. "07:05" gives hour 7 and minute 5.
            String[] time = mConfig.getRemindTime().split(":");
            c.setTimeInMillis(System.currentTimeMillis());
            c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time[0]));
            c.set(Calendar.MINUTE, Integer.parseInt(time[1]));
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
            // A time already passed today starts tomorrow: set at 09:00 for 07:05, the first alarm
            // fires tomorrow at 07:05 and then every INTERVAL_DAY.
            if (c.getTimeInMillis() <= System.currentTimeMillis()) {
                c.add(Calendar.DAY_OF_MONTH, 1);
            }
            // RTC_WAKEUP wakes the device; on API 19 and later setRepeating deliveries may be
            // inexact.
            alarm.setRepeating(AlarmManager.RTC_WAKEUP, c.getTimeInMillis(), AlarmManager.INTERVAL_DAY, remind);
        }
    }

    private void getPutData() {
        Serializable object = getIntent().getSerializableExtra(Constants.SETTING_KEY);
        if (object instanceof Setting) {
            setting = (Setting) object;
        }
    }

    @OnClick(R.id.activity_newmsg_timelayout)
    void chooseTime() {

    }

    /**
     * The activity itself listens to all four switches and to the time row, whose clicks open the
     * picker in onClick.
     */
    public void initEvent() {
        mDaily.setOnCheckedChangeListener(this);
        mActivity.setOnCheckedChangeListener(this);
        mPrivate.setOnCheckedChangeListener(this);
        mDynamic.setOnCheckedChangeListener(this);
        mTimeLayout.setOnClickListener(this);
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each case copies the new state into its Config flag; only the daily switch reschedules
        // the alarm.
        switch (buttonView.getId()) {
            case R.id.activity_newmsg_daily:
                if (isChecked) {
                    mConfig.setRemindEveryday(true);
                } else {
                    mConfig.setRemindEveryday(false);
                }
                setRemind();
                break;
            case R.id.activity_newmsg_act:
                if (isChecked) {
                    mConfig.setRemindActivity(true);
                } else {
                    mConfig.setRemindActivity(false);
                }
                break;
            case R.id.activity_newmsg_private:
                if (isChecked) {
                    mConfig.setRemindSelf(true);
                } else {
                    mConfig.setRemindSelf(false);
                }
                break;
            case R.id.activity_newmsg_dynamic:
                if (isChecked) {
                    mConfig.setRemindDynamic(true);
                } else {
                    mConfig.setRemindDynamic(false);
                }
                break;

        }
        // After any switch change both the Setting and the Config files are rewritten, then the
        // push flags are uploaded.
        Res.setConfigFile(this, setting);
        SyncUtil.writeConfigFile(this, mConfig);
        upDataInformation();

    }

    public void upDataInformation() {

        // The three push flags are read from the switches, not from mConfig, and sent as "true" or
        // "false" strings; the daily flag is not sent.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("UserID", TokenDao.query().getUserID());
        params.put("Token", TokenDao.query().getToken());
        params.put("OpenActivityPush", mActivity.isChecked() + "");
        params.put("OpenUserMessagePush", mPrivate.isChecked() + "");
        params.put("OpenForumMessagePush", mDynamic.isChecked() + "");


        HttpUtils.post("http://server.example:3116/FTServer/service/user/update_userinfo", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // A successful response triggers nothing; on failure only a toast appears, and the
                // local files already hold the new values.
                if (statusCode == 200 && responseBody.length > 0) {
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Toast.makeText(NewMessageAct.this, "推送设置同步失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
