/*
 * Binds the reminder settings screen's title, time label, time row and four switches from the
 * inflated layout onto the activity's package-visible fields, and clears them on unbind. Each
 * lookup uses findRequiredView, so a missing id fails during bind with the quoted field name in
 * the message instead of leaving a null field. The time row also gets a debouncing click listener
 * that forwards to chooseTime.
 */
package com.ralmevio.fitness.ui.act;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralmevio.fitness.R;

public class NewMessageAct$$ViewBinder<T extends NewMessageAct> implements ButterKnife.ViewBinder<T> {
    @Override 
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.common_title, "field 'mTitle'");
        target.mTitle = finder.castView(view, R.id.common_title, "field 'mTitle'");
        view = finder.findRequiredView(source, R.id.activity_newmsg_time, "field 'mTime'");
        target.mTime = finder.castView(view, R.id.activity_newmsg_time, "field 'mTime'");
        view = finder.findRequiredView(source, R.id.activity_newmsg_timelayout, "field 'mTimeLayout' and method 'chooseTime'");
        target.mTimeLayout = finder.castView(view, R.id.activity_newmsg_timelayout, "field 'mTimeLayout'");
        // A view keeps only one click listener, so any later setOnClickListener call on
        // mTimeLayout replaces this debouncing one.
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              View p0
            ) {
              target.chooseTime();
            }
          });
        view = finder.findRequiredView(source, R.id.activity_newmsg_daily, "field 'mDaily'");
        target.mDaily = finder.castView(view, R.id.activity_newmsg_daily, "field 'mDaily'");
        view = finder.findRequiredView(source, R.id.activity_newmsg_act, "field 'mActivity'");
        target.mActivity = finder.castView(view, R.id.activity_newmsg_act, "field 'mActivity'");
        view = finder.findRequiredView(source, R.id.activity_newmsg_private, "field 'mPrivate'");
        target.mPrivate = finder.castView(view, R.id.activity_newmsg_private, "field 'mPrivate'");
        view = finder.findRequiredView(source, R.id.activity_newmsg_dynamic, "field 'mDynamic'");
        target.mDynamic = finder.castView(view, R.id.activity_newmsg_dynamic, "field 'mDynamic'");
    }

    @Override 
    public void unbind(T target) {
        target.mTitle = null;
        target.mTime = null;
        target.mTimeLayout = null;
        target.mDaily = null;
        target.mActivity = null;
        target.mPrivate = null;
        target.mDynamic = null;
    }
}
