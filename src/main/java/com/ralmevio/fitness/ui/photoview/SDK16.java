/*
 * Wraps View.postOnAnimation, an API level 16 call, in its own class.
 */
package com.ralmevio.fitness.ui.photoview;

import android.annotation.TargetApi;
import android.view.View;

@TargetApi(16)
public class SDK16 {

    public static void postOnAnimation(View view, Runnable runnable) {
        view.postOnAnimation(runnable);
    }
}
