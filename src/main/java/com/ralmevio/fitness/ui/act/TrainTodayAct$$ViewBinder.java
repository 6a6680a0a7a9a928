/*
 * Connects each view of the training-detail screen to the matching field of a TrainTodayAct, and
 * sends clicks on the share control to goCutShare. bind finds every view by its resource id in the
 * source, casts it to the field's type and stores it on the target. unbind sets the same fields
 * back to null. bind needs the layout already in place so that each id can be found, and once
 * unbind has run no code may use those fields.
 */
package com.ralmevio.fitness.ui.act;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralmevio.fitness.R;

/**
 * Typed on T so one instance can bind TrainTodayAct or any subclass of it. It keeps no state of
 * its own, so every result lands on the target that is passed in.
 */
public class TrainTodayAct$$ViewBinder<T extends TrainTodayAct> implements ButterKnife.ViewBinder<T> {

    /**
     * Each view goes through the same two steps. findRequiredView fails with an error that names
     * the field when the id is absent from source, and castView fails when the view is not of the
     * field's declared type. So a layout change that drops or retypes a view fails here, at bind
     * time, rather than later through a null or wrongly typed field. The quoted descriptions only
     * feed those error messages.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Reused for every lookup. Its value matters after the field is set only for the share
        // view, where it receives the click handler.
        View view;
        // The target's fields are package-private rather than private, which is what lets this
        // class, in the same package, assign them directly.
        view = (View) finder.findRequiredView(source, R.id.activity_train_today_bg, "field 'mLinear'");
        target.mLinear = finder.castView(view, R.id.activity_train_today_bg, "field 'mLinear'");
        // Shared title and right-hand image from the common header part of the layout. The
        // activity writes the title text in initView.
        view = (View) finder.findRequiredView(source, R.id.common_title, "field 'mTitle'");
        target.mTitle = finder.castView(view, R.id.common_title, "field 'mTitle'");
        view = (View) finder.findRequiredView(source, R.id.common_right_img, "field 'mCutShare'");
        target.mCutShare = finder.castView(view, R.id.common_right_img, "field 'mCutShare'");
        // The two body-model layers. The activity shows exactly one of them, chosen by the user's
        // sex.
        view = (View) finder.findRequiredView(source, R.id.woman_model_layer, "field 'mWomanLayer'");
        target.mWomanLayer = finder.castView(view, R.id.woman_model_layer, "field 'mWomanLayer'");
        view = (View) finder.findRequiredView(source, R.id.man_model_layer, "field 'mManLayer'");
        target.mManLayer = finder.castView(view, R.id.man_model_layer, "field 'mManLayer'");
        // The four summary labels, which receive the time, calorie, lifted-weight and
        // 'traingingOx' values.
        view = (View) finder.findRequiredView(source, R.id.activity_train_today_time, "field 'mTrainingTime'");
        target.mTrainingTime = finder.castView(view, R.id.activity_train_today_time, "field 'mTrainingTime'");
        view = (View) finder.findRequiredView(source, R.id.activity_train_today_cal, "field 'mTrainingCal'");
        target.mTrainingCal = finder.castView(view, R.id.activity_train_today_cal, "field 'mTrainingCal'");
        view = (View) finder.findRequiredView(source, R.id.activity_train_today_lift, "field 'mTrainingLift'");
        target.mTrainingLift = finder.castView(view, R.id.activity_train_today_lift, "field 'mTrainingLift'");
        view = (View) finder.findRequiredView(source, R.id.activity_train_today_ox, "field 'mTrainingOx'");
        target.mTrainingOx = finder.castView(view, R.id.activity_train_today_ox, "field 'mTrainingOx'");
        // This description names both the field and the click method, because a missing view here
        // would break both bindings at once.
        view = (View) finder.findRequiredView(source, R.id.common_right_share, "field 'mRightShare' and method 'goCutShare'");
        target.mRightShare = finder.castView(view, R.id.common_right_share, "field 'mRightShare'");
        // DebouncingOnClickListener suppresses rapid repeat clicks. A double tap therefore does
        // not call goCutShare twice, which would take two screenshots.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0) {
                // goCutShare is package-private, so this call compiles only because both classes
                // share a package. Making the method private would break the binding.
                target.goCutShare();
            }
        });
        // Each body part has a line image and a text label bound as a pair. The activity makes
        // both visible together when that part has a weight to show.
        view = (View) finder.findRequiredView(source, R.id.woman_model_smallarmline, "field 'mWomanSmallArmLine'");
        target.mWomanSmallArmLine = finder.castView(view, R.id.woman_model_smallarmline, "field 'mWomanSmallArmLine'");
        view = (View) finder.findRequiredView(source, R.id.woman_model_smallarm, "field 'mWomanSmallArm'");
        target.mWomanSmallArm = finder.castView(view, R.id.woman_model_smallarm, "field 'mWomanSmallArm'");
        view = (View) finder.findRequiredView(source, R.id.woman_model_armline, "field 'mWomanArmLine'");
        target.mWomanArmLine = finder.castView(view, R.id.woman_model_armline, "field 'mWomanArmLine'");
        view = (View) finder.findRequiredView(source, R.id.woman_model_arm, "field 'mWomanArm'");
        target.mWomanArm = finder.castView(view, R.id.woman_model_arm, "field 'mWomanArm'");
        view = (View) finder.findRequiredView(source, R.id.woman_model_butline, "field 'mWomanButLine'");
        target.mWomanButLine = finder.castView(view, R.id.woman_model_butline, "field 'mWomanButLine'");
        view = (View) finder.findRequiredView(source, R.id.woman_model_but, "field 'mWomanBut'");
        target.mWomanBut = finder.castView(view, R.id.woman_model_but, "field 'mWomanBut'");
        view = (View) finder.findRequiredView(source, R.id.woman_model_chestline, "field 'mWomanChestLine'");
        target.mWomanChestLine = finder.castView(view, R.id.woman_model_chestline, "field 'mWomanChestLine'");
        view = (View) finder.findRequiredView(source, R.id.woman_model_chest, "field 'mWomanChest'");
        target.mWomanChest = finder.castView(view, R.id.woman_model_chest, "field 'mWomanChest'");
        view = (View) finder.findRequiredView(source, R.id.woman_model_legline, "field 'mWomanLegLine'");
        target.mWomanLegLine = finder.castView(view, R.id.woman_model_legline, "field 'mWomanLegLine'");
        view = (View) finder.findRequiredView(source, R.id.woman_model_leg, "field 'mWomanLeg'");
        target.mWomanLeg = finder.castView(view, R.id.woman_model_leg, "field 'mWomanLeg'");
        view = (View) finder.findRequiredView(source, R.id.woman_model_smalllegline, "field 'mWomanSmallLegLine'");
        target.mWomanSmallLegLine = finder.castView(view, R.id.woman_model_smalllegline, "field 'mWomanSmallLegLine'");
        view = (View) finder.findRequiredView(source, R.id.woman_model_smallleg, "field 'mWomanSmallLeg'");
        target.mWomanSmallLeg = finder.castView(view, R.id.woman_model_smallleg, "field 'mWomanSmallLeg'");
        view = (View) finder.findRequiredView(source, R.id.woman_model_shoulderline, "field 'mWomanShoulderLine'");
        target.mWomanShoulderLine = finder.castView(view, R.id.woman_model_shoulderline, "field 'mWomanShoulderLine'");
        view = (View) finder.findRequiredView(source, R.id.woman_model_shoulder, "field 'mWomanShoulder'");
        target.mWomanShoulder = finder.castView(view, R.id.woman_model_shoulder, "field 'mWomanShoulder'");
        view = (View) finder.findRequiredView(source, R.id.woman_model_waistline, "field 'mWomanWaistLine'");
        target.mWomanWaistLine = finder.castView(view, R.id.woman_model_waistline, "field 'mWomanWaistLine'");
        view = (View) finder.findRequiredView(source, R.id.woman_model_waist, "field 'mWomanWaist'");
        target.mWomanWaist = finder.castView(view, R.id.woman_model_waist, "field 'mWomanWaist'");
        // The male model repeats the female set id for id. A part added to one model needs its
        // partner bound here, declared in the activity and cleared in unbind.
        view = (View) finder.findRequiredView(source, R.id.man_model_smallarmline, "field 'mManSmallArmLine'");
        target.mManSmallArmLine = finder.castView(view, R.id.man_model_smallarmline, "field 'mManSmallArmLine'");
        view = (View) finder.findRequiredView(source, R.id.man_model_smallarm, "field 'mManSmallArm'");
        target.mManSmallArm = finder.castView(view, R.id.man_model_smallarm, "field 'mManSmallArm'");
        view = (View) finder.findRequiredView(source, R.id.man_model_armline, "field 'mManArmLine'");
        target.mManArmLine = finder.castView(view, R.id.man_model_armline, "field 'mManArmLine'");
        view = (View) finder.findRequiredView(source, R.id.man_model_arm, "field 'mManArm'");
        target.mManArm = finder.castView(view, R.id.man_model_arm, "field 'mManArm'");
        view = (View) finder.findRequiredView(source, R.id.man_model_butline, "field 'mManButLine'");
        target.mManButLine = finder.castView(view, R.id.man_model_butline, "field 'mManButLine'");
        view = (View) finder.findRequiredView(source, R.id.man_model_but, "field 'mManBut'");
        target.mManBut = finder.castView(view, R.id.man_model_but, "field 'mManBut'");
        view = (View) finder.findRequiredView(source, R.id.man_model_chestline, "field 'mManChestLine'");
        target.mManChestLine = finder.castView(view, R.id.man_model_chestline, "field 'mManChestLine'");
        view = (View) finder.findRequiredView(source, R.id.man_model_chest, "field 'mManChest'");
        target.mManChest = finder.castView(view, R.id.man_model_chest, "field 'mManChest'");
        view = (View) finder.findRequiredView(source, R.id.man_model_legline, "field 'mManLegLine'");
        target.mManLegLine = finder.castView(view, R.id.man_model_legline, "field 'mManLegLine'");
        view = (View) finder.findRequiredView(source, R.id.man_model_leg, "field 'mManLeg'");
        target.mManLeg = finder.castView(view, R.id.man_model_leg, "field 'mManLeg'");
        view = (View) finder.findRequiredView(source, R.id.man_model_smalllegline, "field 'mManSmallLegLine'");
        target.mManSmallLegLine = finder.castView(view, R.id.man_model_smalllegline, "field 'mManSmallLegLine'");
        view = (View) finder.findRequiredView(source, R.id.man_model_smallleg, "field 'mManSmallLeg'");
        target.mManSmallLeg = finder.castView(view, R.id.man_model_smallleg, "field 'mManSmallLeg'");
        view = (View) finder.findRequiredView(source, R.id.man_model_shoulderline, "field 'mManShoulderLine'");
        target.mManShoulderLine = finder.castView(view, R.id.man_model_shoulderline, "field 'mManShoulderLine'");
        view = (View) finder.findRequiredView(source, R.id.man_model_shoulder, "field 'mManShoulder'");
        target.mManShoulder = finder.castView(view, R.id.man_model_shoulder, "field 'mManShoulder'");
        view = (View) finder.findRequiredView(source, R.id.man_model_waistline, "field 'mManWaistLine'");
        target.mManWaistLine = finder.castView(view, R.id.man_model_waistline, "field 'mManWaistLine'");
        view = (View) finder.findRequiredView(source, R.id.man_model_waist, "field 'mManWaist'");
        target.mManWaist = finder.castView(view, R.id.man_model_waist, "field 'mManWaist'");
        // The exercise list, whose adapter the activity attaches in initView.
        view = (View) finder.findRequiredView(source, R.id.activity_train_today_actions, "field 'mActionList'");
        target.mActionList = finder.castView(view, R.id.activity_train_today_actions, "field 'mActionList'");
    }

    /**
     * Clears only the fields that bind set, in the same order. The click listener stays attached
     * to the share view, and the views themselves are not touched.
     */
    @Override
    public void unbind(
            T target) {
        // After this the activity must not touch any bound field, since each one is null until
        // bind runs again.
        target.mLinear = null;
        target.mTitle = null;
        target.mCutShare = null;
        target.mWomanLayer = null;
        target.mManLayer = null;
        target.mTrainingTime = null;
        target.mTrainingCal = null;
        target.mTrainingLift = null;
        target.mTrainingOx = null;
        target.mRightShare = null;
        target.mWomanSmallArmLine = null;
        target.mWomanSmallArm = null;
        target.mWomanArmLine = null;
        target.mWomanArm = null;
        target.mWomanButLine = null;
        target.mWomanBut = null;
        target.mWomanChestLine = null;
        target.mWomanChest = null;
        target.mWomanLegLine = null;
        target.mWomanLeg = null;
        target.mWomanSmallLegLine = null;
        target.mWomanSmallLeg = null;
        target.mWomanShoulderLine = null;
        target.mWomanShoulder = null;
        target.mWomanWaistLine = null;
        target.mWomanWaist = null;
        target.mManSmallArmLine = null;
        target.mManSmallArm = null;
        target.mManArmLine = null;
        target.mManArm = null;
        target.mManButLine = null;
        target.mManBut = null;
        target.mManChestLine = null;
        target.mManChest = null;
        target.mManLegLine = null;
        target.mManLeg = null;
        target.mManSmallLegLine = null;
        target.mManSmallLeg = null;
        target.mManShoulderLine = null;
        target.mManShoulder = null;
        target.mManWaistLine = null;
        target.mManWaist = null;
        target.mActionList = null;
    }
}
