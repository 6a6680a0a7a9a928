/*
 * Screen for choosing a male or female training voice, backed by a Config kept in a file in the
 * app's files directory. initView loads that config or creates a default one, then checks the
 * radio button that matches its stored voice type. initData attaches listeners that keep the two
 * buttons exclusive and write the new choice back through SyncUtil on every check. Because the
 * listeners are attached only in initEvent, a setChecked made before then writes nothing.
 */
package com.ralmevio.fitness.ui.act;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.ralmevio.fitness.R;
import com.ralmevio.fitness.bean.base.Config;
import com.ralmevio.fitness.bean.base.Setting;
import com.ralmevio.fitness.constans.Constants;
import com.ralmevio.fitness.utils.SyncUtil;
import com.ralmevio.library.base.BaseAct;
import com.ralmevio.library.utils.FileUtil;
import com.orhanobut.logger.Logger;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 训练语音选择Act
 */
public class SoundChooseAct extends BaseAct {

    /**
     * The binder assigns these fields directly, so they must stay non-private.
     */
    @Bind(R.id.activity_sound_womanchoose)
    RadioButton mWomanChoose;
    @Bind(R.id.activity_sound_manchoose)
    RadioButton mManChoose;
    @Bind(R.id.activity_sound_man)
    RelativeLayout mMan;
    @Bind(R.id.activity_sound_woman)
    RelativeLayout mWoman;
    @Bind(R.id.common_title)
    TextView mTitle;


    /**
     * Filled by getPutData from the Setting extra, and left unchanged when the extra is absent or
     * of another type.
     */
    Setting setting;

    /**
     * Shared by initStatus and both listeners. The listeners change it and persist it on every
     * check.
     */
    Config mConfig;//设置对象

    Gson gson;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sound_choose;
    }

    @Override
    public void initView() {
        mTitle.setText("训练语音选择");
        gson = new Gson();
        try {
            initConfig();
        } catch (JSONException e) {
            e.printStackTrace();
            mConfig = new Config();
        }
        initStatus();
    }

    /**
     * 从本地文本读取配置
     */
    private void initConfig() throws JSONException {
        File f = new File(this.getFilesDir().getAbsolutePath(), "DefaultConfig.txt");
        // On the first run, an empty file is created and a default config with action version 0 is
        // written into it. Its voice type is left unset, so initStatus checks the male button.
        if (!f.exists()) {
            FileUtil.createFile(this.getFilesDir().getAbsolutePath(), "DefaultConfig.txt");
            mConfig = new Config();
            mConfig.setActionVersion(0);
            SyncUtil.writeConfigFile(this, mConfig);
        } else {
            String configFile = SyncUtil.getConfigFile(this);
            // Parsing through JSONObject first makes bad JSON throw JSONException, which initView
            // catches.
            JSONObject json = new JSONObject(configFile);
            mConfig = gson.fromJson(json.toString(), Config.class);
        }
    }

    /**
     * 初始化状态
     */
    private void initStatus() {
        Logger.json(new Gson().toJson(mConfig));
        // "male" checks the man button, any other non-null value such as "female" checks the woman
        // button, and a null config or type falls back to male.
        if (mConfig != null && mConfig.getTrainVoiceType() != null) {
            if (mConfig.getTrainVoiceType().equals("male")) mManChoose.setChecked(true);
            else {
                mWomanChoose.setChecked(true);
            }
        } else {
            mManChoose.setChecked(true);
        }
    }

    /**
     * 获得上一个界面传过来的值
     */
    private void getPutData() {
        Object obj = getIntent().getSerializableExtra(Constants.SETTING_KEY);
        if (obj instanceof Setting) {
            setting = (Setting) obj;
        }
    }

    @Override
    public void initData() {
        initEvent();
    }

    private void initEvent() {
        mWomanChoose.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only a check counts. Trace: tapping the woman button unchecks the man button,
                // whose listener then gets false and does nothing, so only "female" is written.
                if (isChecked) {
                    mManChoose.setChecked(false);
                    mConfig.setTrainVoiceType("female");
                    SyncUtil.writeConfigFile(SoundChooseAct.this, mConfig);
                }
            }
        });
        mManChoose.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mWomanChoose.setChecked(false);
                    mConfig.setTrainVoiceType("male");
                    SyncUtil.writeConfigFile(SoundChooseAct.this, mConfig);
                }
            }
        });
    }

    /**
     * Clicks are not handled here, because the selection goes through the check listeners.
     */
    @Override
    public void onClick(View v) {

    }
}
