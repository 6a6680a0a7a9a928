/*
 * Returns a notification builder preset with icon, title, text and the current time, always on one
 * fixed channel. On API 26 and later it first creates that channel if it does not exist yet,
 * because notifications there must name an existing channel.
 */
package com.ralmevio.library.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

/**
 * 通知构建 (API 26+ 先建通知渠道)
 */
public class NotificationHelper {

    public static final String CHANNEL_ID = "download";

    /**
     * title 为通知标题, text 为内容, icon 为小图标
     */
    public static NotificationCompat.Builder getNotification(Context context, String title, String text, int icon) {
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // The existence check means the channel is created only once; its importance is fixed
            // at creation, and later calls leave it unchanged.
            if (manager != null && manager.getNotificationChannel(CHANNEL_ID) == null) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "下载",
                        NotificationManager.IMPORTANCE_LOW));
            }
        }
        // The channel id is passed on every API level; below 26 it has no effect.
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(icon)
                .setContentTitle(title)
                .setContentText(text)
                .setWhen(System.currentTimeMillis());
    }
}
