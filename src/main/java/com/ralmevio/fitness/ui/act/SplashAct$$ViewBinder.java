/*
 * Wires SplashAct's one image field to the splash_imgview view through the finder, which fails
 * with the field description when that view is absent. unbind sets the field back to null.
 */
package com.ralmevio.fitness.ui.act;

import android.view.View;

import com.ralmevio.fitness.R;

public class SplashAct$$ViewBinder<T extends com.ralmevio.fitness.ui.act.SplashAct> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.splash_imgview, "field 'mImg'");
        target.mImg = finder.castView(view, R.id.splash_imgview, "field 'mImg'");
    }

    @Override public void unbind(T target) {
        target.mImg = null;
    }
}
