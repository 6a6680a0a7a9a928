/*
 * Builds a dialog with the given theme around a content view, gives it a white rounded window
 * background and centres the window.
 */
package com.ralmevio.fitness.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Centred dialog with rounded corners around a given content view. A width or height of 0 means
 * "as large as the content".
 */
public class RadiusDialog extends Dialog {

    public RadiusDialog(Context context, int width, int height, View layout, int style) {
        super(context, style);
        setContentView(layout);
        Window window = getWindow();
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        // The radius is 10 dp converted to pixels for this screen's density.
        bg.setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                context.getResources().getDisplayMetrics()));
        window.setBackgroundDrawable(bg);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        // Sizes above 0 are used as pixels. 0 or any negative value, including MATCH_PARENT's -1,
        // becomes WRAP_CONTENT.
        params.width = width > 0 ? width : ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = height > 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }
}
