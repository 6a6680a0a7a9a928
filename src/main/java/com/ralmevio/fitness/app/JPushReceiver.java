/*
 * Handles the push SDK's notification-opened broadcast and ignores every other action. It parses
 * the notification's JSON extra and copies a non-empty "where" string (optString gives "" when
 * absent) into an intent for MainAct. Malformed JSON is only logged, and MainAct still opens
 * without "where".
 */
package com.ralmevio.fitness.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.ralmevio.fitness.ui.act.MainAct;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 极光推送: 用户点开通知后打开首页, 附加字段 where (workout/program/exercise/tribe/news) 决定跳转位置
 */
public class JPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            return;
        }
        Bundle bundle = intent.getExtras();
        String extra = bundle != null ? bundle.getString(JPushInterface.EXTRA_EXTRA) : null;
        Intent i = new Intent(context, MainAct.class);
        if (extra != null && extra.length() > 0) {
            try {
                String where = new JSONObject(extra).optString("where");
                if (where.length() > 0) {
                    i.putExtra("where", where);
                }
            } catch (JSONException e) {
                L.d("jpush", "extra " + extra);
            }
        }
        // NEW_TASK is required because a receiver's context is not an activity; CLEAR_TOP drops
        // activities above an existing MainAct.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(i);
    }
}
