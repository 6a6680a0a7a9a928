/*
 * Application subclass that sets up process-wide services at startup: a shared disk cache, the
 * xUtils, JPush, Umeng and Logger libraries, and finally HuanxingHelper.
 */
package com.ralmevio.fitness.app;

import android.content.Context;
import android.support.multidex.MultiDex;

import cn.jpush.android.api.JPushInterface;

import com.ralmevio.fitness.BuildConfig;
import com.ralmevio.fitness.db.HuanxingHelper;
import com.ralmevio.library.base.BaseApplication;
import com.ralmevio.library.utils.ACache;
import com.orhanobut.logger.LogLevel;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import org.xutils.x;

public class App extends BaseApplication {
    public static String currentUserNick = "";

    /**
     * Assigned in onCreate, so it is null until the application has been created.
     */
    public static ACache aCache;
    public final String PREF_USERNAME = "username";


    @Override
    public void onCreate() {
        MultiDex.install(this);
        super.onCreate();
        aCache = ACache.get(this, "fitness");
        x.Ext.init(this);
        x.Ext.setDebug(BuildConfig.DEBUG);
        JPushInterface.setDebugMode(BuildConfig.DEBUG);
        JPushInterface.init(this);
        MobclickAgent.openActivityDurationTrack(false);
        // Debug builds log everything, while other builds, including this release configuration,
        // log nothing.
        Logger.init("fitness")
                .logLevel(BuildConfig.DEBUG ? LogLevel.FULL : LogLevel.NONE);
        MobclickAgent.setDebugMode(BuildConfig.DEBUG);
        HuanxingHelper.getInstance().init(context());
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs MultiDex as soon as the base context is attached, before onCreate runs.
        MultiDex.install(this);
    }


}
