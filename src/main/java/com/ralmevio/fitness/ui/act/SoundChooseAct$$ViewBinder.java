/*
 * Wires SoundChooseAct's five annotated view fields to the views with matching resource ids. bind
 * asks the finder for each required view in source, which fails with the given field description
 * when an id is absent, then casts the view into the target's field. unbind sets the same five
 * fields back to null so the target stops holding the views.
 */
package com.ralmevio.fitness.ui.act;

import android.view.View;

import com.ralmevio.fitness.R;

public class SoundChooseAct$$ViewBinder<T extends com.ralmevio.fitness.ui.act.SoundChooseAct> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup and cast pair names the field, so an error points at the field that could
        // not be bound.
        view = finder.findRequiredView(source, R.id.activity_sound_womanchoose, "field 'mWomanChoose'");
        target.mWomanChoose = finder.castView(view, R.id.activity_sound_womanchoose, "field 'mWomanChoose'");
        view = finder.findRequiredView(source, R.id.activity_sound_manchoose, "field 'mManChoose'");
        target.mManChoose = finder.castView(view, R.id.activity_sound_manchoose, "field 'mManChoose'");
        view = finder.findRequiredView(source, R.id.activity_sound_man, "field 'mMan'");
        target.mMan = finder.castView(view, R.id.activity_sound_man, "field 'mMan'");
        view = finder.findRequiredView(source, R.id.activity_sound_woman, "field 'mWoman'");
        target.mWoman = finder.castView(view, R.id.activity_sound_woman, "field 'mWoman'");
        view = finder.findRequiredView(source, R.id.common_title, "field 'mTitle'");
        target.mTitle = finder.castView(view, R.id.common_title, "field 'mTitle'");
    }

    @Override public void unbind(T target) {
        target.mWomanChoose = null;
        target.mManChoose = null;
        target.mMan = null;
        target.mWoman = null;
        target.mTitle = null;
    }
}
