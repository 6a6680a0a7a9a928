/*
 * A lazily created singleton over a private SharedPreferences file holding the current user's
 * nickname and avatar as strings. Setters use apply, so the call returns before the disk write.
 * Getters return null when nothing was stored.
 */
package com.ralmevio.fitness.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralmevio.fitness.app.App;

/**
 * 聊天用的当前用户昵称和头像
 */
public class PreferenceManager {

    private static final String PREFERENCE_NAME = "saveInfo";
    private static final String KEY_CURRENTUSER_NICK = "SHARED_KEY_CURRENTUSER_NICK";
    private static final String KEY_CURRENTUSER_AVATAR = "SHARED_KEY_CURRENTUSER_AVATAR";

    private static PreferenceManager mPreferenceManager;
    private SharedPreferences mSharedPreferences;

    private PreferenceManager(Context context) {
        mSharedPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * synchronized so two threads cannot each create an instance.
     */
    public static synchronized PreferenceManager getInstance() {
        if (mPreferenceManager == null) {
            mPreferenceManager = new PreferenceManager(App.context());
        }
        return mPreferenceManager;
    }

    public void setCurrentUserNick(String nick) {
        mSharedPreferences.edit().putString(KEY_CURRENTUSER_NICK, nick).apply();
    }

    public String getCurrentUserNick() {
        return mSharedPreferences.getString(KEY_CURRENTUSER_NICK, null);
    }

    public void setCurrentUserAvatar(String avatar) {
        mSharedPreferences.edit().putString(KEY_CURRENTUSER_AVATAR, avatar).apply();
    }

    public String getCurrentUserAvatar() {
        return mSharedPreferences.getString(KEY_CURRENTUSER_AVATAR, null);
    }
}
