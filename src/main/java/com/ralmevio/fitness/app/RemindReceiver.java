/*
 * Posts the daily training reminder each time its broadcast arrives, after a log line. It builds
 * the notification with NotificationHelper and posts it under id 2, so a new reminder replaces one
 * still showing under that id.
 */
package com.ralmevio.fitness.app;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralmevio.fitness.R;
import com.ralmevio.library.utils.NotificationHelper;

/**
 * 每日提醒: 新消息通知里设的闹钟 (每天 RemindTime) 到点后发一条训练提醒
 */
public class RemindReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        L.d("remind", "daily remind");
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(2, NotificationHelper.getNotification(context, "每日提醒", "该训练了, 今天也要坚持哦", R.mipmap.ic_launcher).build());
    }
}
