/*
 * Loads and saves a Setting as JSON in the app's files folder. Saving serialises only @Expose
 * fields with Gson. Loading parses the file text with org.json and passes it to Setting.parse.
 * Both go through SyncUtil for the file access.
 */
package com.ralmevio.fitness.utils;

import android.content.Context;

import com.google.gson.GsonBuilder;
import com.ralmevio.fitness.bean.base.Setting;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人设置 (Setting) 的读写, 存在 files/SettingConfig.txt
 */
public class Res {

    private static final String SETTING_FILE = "SettingConfig.txt";

    /**
     * 读取个人设置, 还没有保存过时返回空的 Setting
     */
    public static Setting getConfigFile(Context context) throws JSONException {
        Setting setting = new Setting();
        File file = new File(context.getFilesDir(), SETTING_FILE);
        if (file.exists()) {
            // A missing file gives a fresh Setting, and malformed text throws JSONException to the
            // caller.
            setting.parse(new JSONObject(SyncUtil.readFile(file)));
        }
        return setting;
    }

    public static void setConfigFile(Context context, Setting setting) {
        if (setting == null) {
            return;
        }
        String json = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(setting);
        SyncUtil.writeFile(new File(context.getFilesDir(), SETTING_FILE), json);
    }
}
