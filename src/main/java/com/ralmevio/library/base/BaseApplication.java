/*
 * Keeps the Application object in a static field so any code can get a Context and show a short
 * toast.
 */
package com.ralmevio.library.base;

import android.app.Application;
import android.content.Context;
import android.widget.Toast;

/**
 * 应用基类: 提供全局 Context 与 Toast.
 */
public class BaseApplication extends Application {

    private static BaseApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * 全局 Application Context, onCreate 之后可用
     */
    public static Context context() {
        // Returns null until onCreate has run.
        return instance;
    }

    public static void showToast(String msg) {
        Toast.makeText(instance, msg, Toast.LENGTH_SHORT).show();
    }
}
