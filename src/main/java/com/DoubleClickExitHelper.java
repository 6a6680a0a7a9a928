/*
 * Implements press-back-twice-to-exit for one activity. onKeyDown consumes back presses: the first
 * sets a flag, shows a hint toast that is built once and reused, and schedules mResetTask on the
 * main looper after INTERVAL ms. A second press before that task runs cancels the pending reset
 * and the toast, then finishes the activity. Other keys return false so the caller can handle
 * them.
 */
package com;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.Toast;

/**
 * Back twice to leave: the first back press shows a hint, a second one within the interval
 * finishes the activity.
 */
public class DoubleClickExitHelper {

    /**
     * In milliseconds: a second press about 1.5 s after the first exits, one after about 2.5 s
     * only shows the hint again.
     */
    private static final long INTERVAL = 2000;

    private final Activity mActivity;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mBackPressedOnce;
    private Toast mBackToast;

    private final Runnable mResetTask = new Runnable() {
        @Override
        public void run() {
            mBackPressedOnce = false;
            if (mBackToast != null) {
                mBackToast.cancel();
            }
        }
    };

    public DoubleClickExitHelper(Activity activity) {
        mActivity = activity;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        if (mBackPressedOnce) {
            // Removing the pending reset keeps it from running after finish.
            mHandler.removeCallbacks(mResetTask);
            if (mBackToast != null) {
                mBackToast.cancel();
            }
            mActivity.finish();
            return true;
        }
        mBackPressedOnce = true;
        if (mBackToast == null) {
            mBackToast = Toast.makeText(mActivity, "再按一次退出程序", Toast.LENGTH_SHORT);
        }
        mBackToast.show();
        mHandler.postDelayed(mResetTask, INTERVAL);
        return true;
    }
}
