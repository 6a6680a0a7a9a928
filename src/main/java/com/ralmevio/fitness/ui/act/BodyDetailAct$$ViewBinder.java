/*
 * Connects BodyDetailAct's layout views to the activity's fields and hooks up its one click
 * handler. bind looks each view up by resource id through the ButterKnife Finder, casts it to the
 * field's declared type and writes it straight into the target. That works because the fields are
 * package-private and this class shares their package. Only the birth-year row gets a listener,
 * which forwards to pickDate. unbind clears exactly the fields that bind assigned.
 */
package com.ralmevio.fitness.ui.act;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralmevio.fitness.R;

/**
 * T may be BodyDetailAct or a subclass, so one binder serves both; the target is only touched
 * through fields declared on BodyDetailAct.
 */
public class BodyDetailAct$$ViewBinder<T extends BodyDetailAct> implements ButterKnife.ViewBinder<T> {
  /**
   * source is whatever the finder searches, such as the activity or an inflated view. Each pair of
   * calls first looks the view up, failing with an error that quotes the description string when
   * the id is absent from the layout. It then casts the view, failing the same way if its class
   * does not match the field. The lookups run one after another, so the first missing or mistyped
   * view stops binding and leaves every later field unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.common_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.common_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.common_right_text, "field 'mRightText'");
    target.mRightText = finder.castView(view, R.id.common_right_text, "field 'mRightText'");
    view = finder.findRequiredView(source, R.id.item_body_normal_year, "field 'mUserBirth'");
    target.mUserBirth = finder.castView(view, R.id.item_body_normal_year, "field 'mUserBirth'");
    view = finder.findRequiredView(source, R.id.item_body_eng_bmi, "field 'mBmi'");
    target.mBmi = finder.castView(view, R.id.item_body_eng_bmi, "field 'mBmi'");
    view = finder.findRequiredView(source, R.id.item_body_eng_bmr, "field 'mBmr'");
    target.mBmr = finder.castView(view, R.id.item_body_eng_bmr, "field 'mBmr'");
    view = finder.findRequiredView(source, R.id.item_body_eng_mhr, "field 'mMhr'");
    target.mMhr = finder.castView(view, R.id.item_body_eng_mhr, "field 'mMhr'");
    // This view backs both a field and a click method, so its description names both, and the same
    // View object receives the listener below.
    view = finder.findRequiredView(source, R.id.item_body_year, "field 'mYear' and method 'pickDate'");
    target.mYear = finder.castView(view, R.id.item_body_year, "field 'mYear'");
    // DebouncingOnClickListener drops clicks that follow one another too quickly before reaching
    // doClick, whose View argument is ignored. pickDate then builds, hides or re-shows the date
    // popup, depending on its state.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.pickDate();
      }
    });
    // Each of the two layers holds the body-part labels for one sex. Both are bound because
    // BodyDetailAct decides at runtime which one to show and which to hide.
    view = finder.findRequiredView(source, R.id.woman_layer, "field 'mWomanLayer'");
    target.mWomanLayer = finder.castView(view, R.id.woman_layer, "field 'mWomanLayer'");
    view = finder.findRequiredView(source, R.id.man_layer, "field 'mManLayer'");
    target.mManLayer = finder.castView(view, R.id.man_layer, "field 'mManLayer'");
    // The next eight views are editable number fields; BodyDetailAct registers itself as their
    // focus listener after binding.
    view = finder.findRequiredView(source, R.id.item_body_normal_weight, "field 'mUserWeight'");
    target.mUserWeight = finder.castView(view, R.id.item_body_normal_weight, "field 'mUserWeight'");
    view = finder.findRequiredView(source, R.id.item_body_normal_height, "field 'mUserHeight'");
    target.mUserHeight = finder.castView(view, R.id.item_body_normal_height, "field 'mUserHeight'");
    view = finder.findRequiredView(source, R.id.item_body_blood_valuemin, "field 'mUserBloodMin'");
    target.mUserBloodMin = finder.castView(view, R.id.item_body_blood_valuemin, "field 'mUserBloodMin'");
    view = finder.findRequiredView(source, R.id.item_body_blood_valuemax, "field 'mUserBloodMax'");
    target.mUserBloodMax = finder.castView(view, R.id.item_body_blood_valuemax, "field 'mUserBloodMax'");
    view = finder.findRequiredView(source, R.id.item_body_normal_lung, "field 'mUserLung'");
    target.mUserLung = finder.castView(view, R.id.item_body_normal_lung, "field 'mUserLung'");
    view = finder.findRequiredView(source, R.id.item_body_normal_heart, "field 'mUserHeart'");
    target.mUserHeart = finder.castView(view, R.id.item_body_normal_heart, "field 'mUserHeart'");
    view = finder.findRequiredView(source, R.id.item_body_normal_fat, "field 'mUserFat'");
    target.mUserFat = finder.castView(view, R.id.item_body_normal_fat, "field 'mUserFat'");
    view = finder.findRequiredView(source, R.id.item_body_normal_ox, "field 'mUserOx'");
    target.mUserOx = finder.castView(view, R.id.item_body_normal_ox, "field 'mUserOx'");
    // Sixteen part-size labels follow, eight per layer, and each is later given the activity as
    // its click listener.
    view = finder.findRequiredView(source, R.id.woman_arm_size, "field 'mWomanArmSize'");
    target.mWomanArmSize = finder.castView(view, R.id.woman_arm_size, "field 'mWomanArmSize'");
    view = finder.findRequiredView(source, R.id.woman_shoulder_size, "field 'mWomanShoulderSize'");
    target.mWomanShoulderSize = finder.castView(view, R.id.woman_shoulder_size, "field 'mWomanShoulderSize'");
    view = finder.findRequiredView(source, R.id.woman_but_size, "field 'mWomanButSize'");
    target.mWomanButSize = finder.castView(view, R.id.woman_but_size, "field 'mWomanButSize'");
    view = finder.findRequiredView(source, R.id.woman_leg_size, "field 'mWomanLegSize'");
    target.mWomanLegSize = finder.castView(view, R.id.woman_leg_size, "field 'mWomanLegSize'");
    view = finder.findRequiredView(source, R.id.woman_smallleg_size, "field 'mWomanSmallLegSize'");
    target.mWomanSmallLegSize = finder.castView(view, R.id.woman_smallleg_size, "field 'mWomanSmallLegSize'");
    view = finder.findRequiredView(source, R.id.woman_chest_size, "field 'mWomanChestSize'");
    target.mWomanChestSize = finder.castView(view, R.id.woman_chest_size, "field 'mWomanChestSize'");
    view = finder.findRequiredView(source, R.id.woman_waist_size, "field 'mWomanWaistSize'");
    target.mWomanWaistSize = finder.castView(view, R.id.woman_waist_size, "field 'mWomanWaistSize'");
    view = finder.findRequiredView(source, R.id.woman_smallarm_size, "field 'mWomanSmallArmSize'");
    target.mWomanSmallArmSize = finder.castView(view, R.id.woman_smallarm_size, "field 'mWomanSmallArmSize'");
    view = finder.findRequiredView(source, R.id.man_arm_size, "field 'mManArmSize'");
    target.mManArmSize = finder.castView(view, R.id.man_arm_size, "field 'mManArmSize'");
    view = finder.findRequiredView(source, R.id.man_shoulder_size, "field 'mManShoulderSize'");
    target.mManShoulderSize = finder.castView(view, R.id.man_shoulder_size, "field 'mManShoulderSize'");
    view = finder.findRequiredView(source, R.id.man_but_size, "field 'mManButSize'");
    target.mManButSize = finder.castView(view, R.id.man_but_size, "field 'mManButSize'");
    view = finder.findRequiredView(source, R.id.man_leg_size, "field 'mManLegSize'");
    target.mManLegSize = finder.castView(view, R.id.man_leg_size, "field 'mManLegSize'");
    view = finder.findRequiredView(source, R.id.man_smallleg_size, "field 'mManSmallLegSize'");
    target.mManSmallLegSize = finder.castView(view, R.id.man_smallleg_size, "field 'mManSmallLegSize'");
    view = finder.findRequiredView(source, R.id.man_chest_size, "field 'mManChestSize'");
    target.mManChestSize = finder.castView(view, R.id.man_chest_size, "field 'mManChestSize'");
    view = finder.findRequiredView(source, R.id.man_waist_size, "field 'mManWaistSize'");
    target.mManWaistSize = finder.castView(view, R.id.man_waist_size, "field 'mManWaistSize'");
    view = finder.findRequiredView(source, R.id.man_smallarm_size, "field 'mManSmallArmSize'");
    target.mManSmallArmSize = finder.castView(view, R.id.man_smallarm_size, "field 'mManSmallArmSize'");
  }

  /**
   * Sets every field assigned in bind back to null, so the activity no longer holds the view tree.
   * The click listener on the birth-year row is not removed here. Code that runs after this point,
   * such as a late network callback that writes label text, finds these fields null.
   */
  @Override public void unbind(T target) {
    target.mTitle = null;
    target.mRightText = null;
    target.mUserBirth = null;
    target.mBmi = null;
    target.mBmr = null;
    target.mMhr = null;
    target.mYear = null;
    target.mWomanLayer = null;
    target.mManLayer = null;
    target.mUserWeight = null;
    target.mUserHeight = null;
    target.mUserBloodMin = null;
    target.mUserBloodMax = null;
    target.mUserLung = null;
    target.mUserHeart = null;
    target.mUserFat = null;
    target.mUserOx = null;
    target.mWomanArmSize = null;
    target.mWomanShoulderSize = null;
    target.mWomanButSize = null;
    target.mWomanLegSize = null;
    target.mWomanSmallLegSize = null;
    target.mWomanChestSize = null;
    target.mWomanWaistSize = null;
    target.mWomanSmallArmSize = null;
    target.mManArmSize = null;
    target.mManShoulderSize = null;
    target.mManButSize = null;
    target.mManLegSize = null;
    target.mManSmallLegSize = null;
    target.mManChestSize = null;
    target.mManWaistSize = null;
    target.mManSmallArmSize = null;
  }
}
