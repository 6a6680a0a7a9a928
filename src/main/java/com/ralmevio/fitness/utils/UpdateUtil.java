/*
 * Reads values about the app's own package through PackageManager: one meta-data entry of the
 * application, and the version code and name. Both lookups use context.getPackageName(), and on
 * NameNotFoundException they print the trace and return null.
 */
package com.ralmevio.fitness.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 渠道和版本信息
 */
public class UpdateUtil {

    /**
     * 读取 application 的 meta-data, 如 UMENG_CHANNEL; 没有时返回 null
     */
    public static String getAppMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get(key) != null) {
                // String.valueOf turns a numeric meta-data value such as 12 into "12".
                return String.valueOf(info.metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * "versionCode/versionName", 如 "5/1.2.1"
     */
    public static String getVersionInfo(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode + "/" + info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
}
