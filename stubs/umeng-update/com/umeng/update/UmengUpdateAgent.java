// Stand-in for the Umeng update SDK's UmengUpdateAgent. There is no update service: a check always
// answers "no update" (UpdateStatus.No, the running version) on the main thread.
package com.umeng.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {
    private static boolean autoPopup = true;
    private static UmengUpdateListener listener;

    public static void setUpdateAutoPopup(boolean popup) {
        autoPopup = popup;
    }

    public static void setUpdateListener(UmengUpdateListener updateListener) {
        listener = updateListener;
    }

    public static void update(final Context context) {
        String version;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = null;
        }
        final UpdateResponse response = new UpdateResponse(false, version, null);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                int status = response.hasUpdate ? UpdateStatus.Yes : UpdateStatus.No;
                if (listener != null) {
                    listener.onUpdateReturned(status, response);
                }
                if (autoPopup && response.hasUpdate) {
                    showUpdateDialog(context, response);
                }
            }
        });
    }

    /**
     * This dialog shows only the version and the update log with an OK button that just closes it,
     * whereas the Umeng SDK's update dialog offers to download and install the new version.
     */
    public static void showUpdateDialog(Context context, UpdateResponse response) {
        new AlertDialog.Builder(context)
                .setTitle("发现新版本 " + response.version)
                .setMessage(response.updateLog)
                .setPositiveButton("确定", null)
                .show();
    }
}
