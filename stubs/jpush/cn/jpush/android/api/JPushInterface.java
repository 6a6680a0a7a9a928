// Stand-in for the JPush Android SDK's JPushInterface. There is no push service behind it: init and
// setDebugMode only note their arguments, and alias requests are accepted and answered with success
// (0) on the main thread. The constants name the notification-opened broadcast a push receiver
// listens for and the extra carrying the push's custom JSON.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Collections;

public class JPushInterface {
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static final String TAG = "JPush";
    private static boolean debugMode;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        if (debugMode) {
            Log.d(TAG, "init " + context.getPackageName());
        }
    }

    public static void setAlias(Context context, final String newAlias, final TagAliasCallback callback) {
        if (debugMode) {
            Log.d(TAG, "alias set to " + newAlias);
        }
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(0, newAlias, Collections.<String>emptySet());
                }
            });
        }
    }
}
