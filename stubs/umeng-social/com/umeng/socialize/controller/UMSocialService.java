// Stand-in for the Umeng socialize SDK's UMSocialService. No share or sign-in service stands behind
// it: openShare shows a board (a dialog with the share text, link and platforms) and answers the post
// listeners for the chosen platform with code 200; doOauthVerify and getPlatformInfo answer with a
// per-platform, per-device user ID and a screen name made from it.
package com.umeng.socialize.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class UMSocialService {
    private final String descriptor;
    private final SocializeConfig config = new SocializeConfig();
    private final Map<SHARE_MEDIA, BaseShareContent> contents = new EnumMap<>(SHARE_MEDIA.class);
    private String shareContent;

    UMSocialService(String descriptor) {
        this.descriptor = descriptor;
    }

    public SocializeConfig getConfig() {
        return config;
    }

    /** The text shared where no platform content is set. */
    public void setShareContent(String text) {
        shareContent = text;
    }

    /** Content for the platform the share content is made for. */
    public void setShareMedia(BaseShareContent content) {
        contents.put(content.getTargetPlatform(), content);
    }

    /** Opens the share board. forceAll is the SDK's "show every platform" switch; the board shows the configured ones. */
    public void openShare(final Activity activity, boolean forceAll) {
        final List<SHARE_MEDIA> platforms = config.getBoardPlatforms();
        LinearLayout board = new LinearLayout(activity);
        board.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        board.setPadding(pad, pad / 2, pad, 0);
        TextView text = new TextView(activity);
        BaseShareContent first = platforms.isEmpty() ? null : contents.get(platforms.get(0));
        String shown = shareContent == null || shareContent.length() == 0
                ? (first != null ? first.getShareContent() : "") : shareContent;
        if (first != null && first.getTargetUrl() != null) {
            shown += "\n" + first.getTargetUrl();
        }
        text.setText(shown);
        board.addView(text);
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("分享到")
                .setView(board)
                .setNegativeButton("取消", null)
                .create();
        for (final SHARE_MEDIA platform : platforms) {
            Button button = new Button(activity);
            button.setText(platform.getShowWord());
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    post(platform);
                }
            });
            board.addView(button);
        }
        dialog.show();
    }

    private void post(SHARE_MEDIA platform) {
        BaseShareContent content = contents.get(platform);
        String text = content != null && content.getShareContent() != null ? content.getShareContent() : shareContent;
        SocializeEntity entity = new SocializeEntity(descriptor, text, content != null ? content.getTargetUrl() : null);
        for (SocializeListeners.SnsPostListener listener : config.getListeners()) {
            listener.onStart();
        }
        for (SocializeListeners.SnsPostListener listener : config.getListeners()) {
            listener.onComplete(platform, 200, entity);
        }
    }

    /** Signs in with the platform: answers a Bundle with "uid". */
    public void doOauthVerify(Context context, final SHARE_MEDIA platform,
                              final SocializeListeners.UMAuthListener listener) {
        final String uid = uid(context, platform);
        listener.onStart(platform);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Bundle value = new Bundle();
                value.putString("uid", uid);
                listener.onComplete(value, platform);
            }
        });
    }

    /** The signed-in user's info on the platform: "uid" and "screen_name". */
    public void getPlatformInfo(Context context, final SHARE_MEDIA platform,
                                final SocializeListeners.UMDataListener listener) {
        final String uid = uid(context, platform);
        listener.onStart();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> info = new HashMap<>();
                info.put("uid", uid);
                info.put("screen_name", platform.getShowWord() + "用户" + uid.substring(uid.length() - 6));
                listener.onComplete(200, info);
            }
        });
    }

    // Stable per platform and device: the platform's name and the device's ID (or one kept for this install).
    private static String uid(Context context, SHARE_MEDIA platform) {
        String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (device == null || device.length() < 6) {
            SharedPreferences prefs = context.getSharedPreferences("umeng_socialize", Context.MODE_PRIVATE);
            device = prefs.getString("device_id", null);
            if (device == null) {
                device = UUID.randomUUID().toString().replace("-", "");
                prefs.edit().putString("device_id", device).apply();
            }
        }
        return platform.name().toLowerCase() + "_" + device;
    }
}
