/*
 * Connects TrainingStatisticsFrgm to the views of its inflated layout and later releases them.
 * bind finds each required view by resource id in the source object, casts it to the type of the
 * matching fragment field and stores it there. For seven of those views it also installs a click
 * listener that forwards to a fragment method. unbind sets every field that bind filled back to
 * null, so the fragment must bind before it touches any of them and must expect all of them to be
 * null after unbind.
 */
package com.ralmevio.fitness.ui.frgm;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralmevio.fitness.R;

/**
 * The type bound lets the binder assign the fragment's package-private fields and call its
 * package-private click methods directly. ButterKnife looks this class up from the fragment's
 * class name when ButterKnife.bind or ButterKnife.unbind is called on the fragment.
 */
public class TrainingStatisticsFrgm$$ViewBinder<T extends TrainingStatisticsFrgm> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every lookup. After each cast it still holds the same found view, so the click
    // listeners below can be attached to it rather than to the typed field.
    View view;
    // The last argument only describes the binding for the exception message when the id is
    // absent. It should keep naming the field, and the method where one is bound, that depends on
    // this id.
    view = finder.findRequiredView(source, R.id.frgm_tarin_statistics_name, "field 'mName'");
    // castView checks the found view against the field's declared type, TextView here, and fails
    // with an exception naming the field if the layout holds another kind of view under this id.
    target.mName = finder.castView(view, R.id.frgm_tarin_statistics_name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.frgm_tarin_statistics_spv, "field 'mSpv'");
    // The cast target is the SectorProgressView declared on the fragment, so a view of any other
    // class under this id fails here.
    target.mSpv = finder.castView(view, R.id.frgm_tarin_statistics_spv, "field 'mSpv'");
    view = finder.findRequiredView(source, R.id.frgm_tarin_statistics_count, "field 'mCount'");
    target.mCount = finder.castView(view, R.id.frgm_tarin_statistics_count, "field 'mCount'");
    view = finder.findRequiredView(source, R.id.frgm_tarin_statistics_type, "field 'mType'");
    target.mType = finder.castView(view, R.id.frgm_tarin_statistics_type, "field 'mType'");
    view = finder.findRequiredView(source, R.id.frgm_tarin_statistics_traintype, "field 'mTraintype'");
    target.mTraintype = finder.castView(view, R.id.frgm_tarin_statistics_traintype, "field 'mTraintype'");
    view = finder.findRequiredView(source, R.id.frgm_tarin_statistics_diff, "field 'mDiff'");
    target.mDiff = finder.castView(view, R.id.frgm_tarin_statistics_diff, "field 'mDiff'");
    view = finder.findRequiredView(source, R.id.frgm_tarin_statistics_runing, "field 'mRuning'");
    target.mRuning = finder.castView(view, R.id.frgm_tarin_statistics_runing, "field 'mRuning'");
    view = finder.findRequiredView(source, R.id.frgm_tarin_statistics_spc_layout, "field 'mSpcLayout'");
    target.mSpcLayout = finder.castView(view, R.id.frgm_tarin_statistics_spc_layout, "field 'mSpcLayout'");
    view = finder.findRequiredView(source, R.id.frgm_tarin_statistics_time, "field 'mStatisticsTime'");
    target.mStatisticsTime = finder.castView(view, R.id.frgm_tarin_statistics_time, "field 'mStatisticsTime'");
    view = finder.findRequiredView(source, R.id.frgm_tarin_statistics_grams, "field 'mStatisticsGrams'");
    target.mStatisticsGrams = finder.castView(view, R.id.frgm_tarin_statistics_grams, "field 'mStatisticsGrams'");
    view = finder.findRequiredView(source, R.id.frgm_tarin_statistics_counts, "field 'mStatisticsCounts'");
    target.mStatisticsCounts = finder.castView(view, R.id.frgm_tarin_statistics_counts, "field 'mStatisticsCounts'");
    // The description names both the field and the click method, because this one id serves both
    // bindings.
    view = finder.findRequiredView(source, R.id.frgm_tarin_statistics_view1, "field 'mView1' and method 'goDetial1'");
    target.mView1 = finder.castView(view, R.id.frgm_tarin_statistics_view1, "field 'mView1'");
    // The debouncing listener drops a click that arrives while an earlier debounced click is still
    // being handled, so a quick double tap opens one screen instead of two. target is captured by
    // this anonymous class, which is why the parameter is final.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        // goDetial1, goDetial2 and goDetial3 all open the same statistics detail screen in the
        // fragment, so the three tiles behave alike.
        target.goDetial1();
      }
    });
    view = finder.findRequiredView(source, R.id.frgm_tarin_statistics_view2, "field 'mView2' and method 'goDetial2'");
    target.mView2 = finder.castView(view, R.id.frgm_tarin_statistics_view2, "field 'mView2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.goDetial2();
      }
    });
    view = finder.findRequiredView(source, R.id.frgm_tarin_statistics_view3, "field 'mView3' and method 'goDetial3'");
    target.mView3 = finder.castView(view, R.id.frgm_tarin_statistics_view3, "field 'mView3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.goDetial3();
      }
    });
    view = finder.findRequiredView(source, R.id.frgm_tarin_statistics_body, "field 'mBody' and method 'goBodyDetail'");
    target.mBody = finder.castView(view, R.id.frgm_tarin_statistics_body, "field 'mBody'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        // Opens the body detail screen with the user object that the fragment loads from the cache
        // in onResume.
        target.goBodyDetail();
      }
    });
    view = finder.findRequiredView(source, R.id.frgm_tarin_statistics_traindata, "field 'mTrainingData'");
    target.mTrainingData = finder.castView(view, R.id.frgm_tarin_statistics_traindata, "field 'mTrainingData'");
    view = finder.findRequiredView(source, R.id.frgm_tarin_statistics_calendar, "field 'mCalendar' and method 'goCalendar'");
    target.mCalendar = finder.castView(view, R.id.frgm_tarin_statistics_calendar, "field 'mCalendar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.goCalendar();
      }
    });
    view = finder.findRequiredView(source, R.id.frgm_tarin_statistics_sync, "field 'mSync' and method 'getMonthData'");
    target.mSync = finder.castView(view, R.id.frgm_tarin_statistics_sync, "field 'mSync'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        // Shows a wait dialog and re-sends the month statistics request that the fragment also
        // sends on its first inflation.
        target.getMonthData();
      }
    });
    view = finder.findRequiredView(source, R.id.frgm_tarin_statistics_todaytrain, "field 'mTodayTrain' and method 'goTodayTrain'");
    target.mTodayTrain = finder.castView(view, R.id.frgm_tarin_statistics_todaytrain, "field 'mTodayTrain'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        // The fragment enables this view only when today's cached training entry has a training
        // time. While it is disabled, the view delivers no clicks to this listener.
        target.goTodayTrain();
      }
    });
    view = finder.findRequiredView(source, R.id.frgm_tarin_statistics_traintime, "field 'mTrainingTime'");
    target.mTrainingTime = finder.castView(view, R.id.frgm_tarin_statistics_traintime, "field 'mTrainingTime'");
    view = finder.findRequiredView(source, R.id.frgm_tarin_statistics_ox, "field 'mOx'");
    target.mOx = finder.castView(view, R.id.frgm_tarin_statistics_ox, "field 'mOx'");
    view = finder.findRequiredView(source, R.id.frgm_tarin_statistics_cal, "field 'mCal'");
    target.mCal = finder.castView(view, R.id.frgm_tarin_statistics_cal, "field 'mCal'");
    view = finder.findRequiredView(source, R.id.frgm_tarin_statistics_lift, "field 'mLift'");
    target.mLift = finder.castView(view, R.id.frgm_tarin_statistics_lift, "field 'mLift'");
    view = finder.findRequiredView(source, R.id.frgm_tarin_statistics_weight, "field 'mWeight'");
    target.mWeight = finder.castView(view, R.id.frgm_tarin_statistics_weight, "field 'mWeight'");
    view = finder.findRequiredView(source, R.id.frgm_tarin_statistics_height, "field 'mHeight'");
    target.mHeight = finder.castView(view, R.id.frgm_tarin_statistics_height, "field 'mHeight'");
    view = finder.findRequiredView(source, R.id.frgm_tarin_statistics_fat, "field 'mFat'");
    target.mFat = finder.castView(view, R.id.frgm_tarin_statistics_fat, "field 'mFat'");
    view = finder.findRequiredView(source, R.id.frgm_tarin_statistics_bmi, "field 'mBmi'");
    target.mBmi = finder.castView(view, R.id.frgm_tarin_statistics_bmi, "field 'mBmi'");
    view = finder.findRequiredView(source, R.id.frgm_tarin_statistics_bmr, "field 'mBmr'");
    target.mBmr = finder.castView(view, R.id.frgm_tarin_statistics_bmr, "field 'mBmr'");
    view = finder.findRequiredView(source, R.id.frgm_tarin_statistics_mhr, "field 'mMhr'");
    target.mMhr = finder.castView(view, R.id.frgm_tarin_statistics_mhr, "field 'mMhr'");
    // The two body model layers. The fragment makes one visible and the other gone according to
    // the user's sex, or hides both when there is no training data for today.
    view = finder.findRequiredView(source, R.id.man_model_layer, "field 'mManLayer'");
    target.mManLayer = finder.castView(view, R.id.man_model_layer, "field 'mManLayer'");
    view = finder.findRequiredView(source, R.id.woman_model_layer, "field 'mWomanLayer'");
    target.mWomanLayer = finder.castView(view, R.id.woman_model_layer, "field 'mWomanLayer'");
    // Each body part is a pair of an ImageView line and a TextView label. The fragment reveals
    // both together when today's data has a weight for that part.
    view = finder.findRequiredView(source, R.id.woman_model_smallarmline, "field 'mWomanSmallArmLine'");
    target.mWomanSmallArmLine = finder.castView(view, R.id.woman_model_smallarmline, "field 'mWomanSmallArmLine'");
    view = finder.findRequiredView(source, R.id.woman_model_smallarm, "field 'mWomanSmallArm'");
    target.mWomanSmallArm = finder.castView(view, R.id.woman_model_smallarm, "field 'mWomanSmallArm'");
    view = finder.findRequiredView(source, R.id.woman_model_armline, "field 'mWomanArmLine'");
    target.mWomanArmLine = finder.castView(view, R.id.woman_model_armline, "field 'mWomanArmLine'");
    view = finder.findRequiredView(source, R.id.woman_model_arm, "field 'mWomanArm'");
    target.mWomanArm = finder.castView(view, R.id.woman_model_arm, "field 'mWomanArm'");
    view = finder.findRequiredView(source, R.id.woman_model_butline, "field 'mWomanButLine'");
    target.mWomanButLine = finder.castView(view, R.id.woman_model_butline, "field 'mWomanButLine'");
    view = finder.findRequiredView(source, R.id.woman_model_but, "field 'mWomanBut'");
    target.mWomanBut = finder.castView(view, R.id.woman_model_but, "field 'mWomanBut'");
    view = finder.findRequiredView(source, R.id.woman_model_chestline, "field 'mWomanChestLine'");
    target.mWomanChestLine = finder.castView(view, R.id.woman_model_chestline, "field 'mWomanChestLine'");
    view = finder.findRequiredView(source, R.id.woman_model_chest, "field 'mWomanChest'");
    target.mWomanChest = finder.castView(view, R.id.woman_model_chest, "field 'mWomanChest'");
    view = finder.findRequiredView(source, R.id.woman_model_legline, "field 'mWomanLegLine'");
    target.mWomanLegLine = finder.castView(view, R.id.woman_model_legline, "field 'mWomanLegLine'");
    view = finder.findRequiredView(source, R.id.woman_model_leg, "field 'mWomanLeg'");
    target.mWomanLeg = finder.castView(view, R.id.woman_model_leg, "field 'mWomanLeg'");
    view = finder.findRequiredView(source, R.id.woman_model_smalllegline, "field 'mWomanSmallLegLine'");
    target.mWomanSmallLegLine = finder.castView(view, R.id.woman_model_smalllegline, "field 'mWomanSmallLegLine'");
    view = finder.findRequiredView(source, R.id.woman_model_smallleg, "field 'mWomanSmallLeg'");
    target.mWomanSmallLeg = finder.castView(view, R.id.woman_model_smallleg, "field 'mWomanSmallLeg'");
    view = finder.findRequiredView(source, R.id.woman_model_shoulderline, "field 'mWomanShoulderLine'");
    target.mWomanShoulderLine = finder.castView(view, R.id.woman_model_shoulderline, "field 'mWomanShoulderLine'");
    view = finder.findRequiredView(source, R.id.woman_model_shoulder, "field 'mWomanShoulder'");
    target.mWomanShoulder = finder.castView(view, R.id.woman_model_shoulder, "field 'mWomanShoulder'");
    view = finder.findRequiredView(source, R.id.woman_model_waistline, "field 'mWomanWaistLine'");
    target.mWomanWaistLine = finder.castView(view, R.id.woman_model_waistline, "field 'mWomanWaistLine'");
    view = finder.findRequiredView(source, R.id.woman_model_waist, "field 'mWomanWaist'");
    target.mWomanWaist = finder.castView(view, R.id.woman_model_waist, "field 'mWomanWaist'");
    // The same sixteen views for the male model, in the same part order as the female set above.
    view = finder.findRequiredView(source, R.id.man_model_smallarmline, "field 'mManSmallArmLine'");
    target.mManSmallArmLine = finder.castView(view, R.id.man_model_smallarmline, "field 'mManSmallArmLine'");
    view = finder.findRequiredView(source, R.id.man_model_smallarm, "field 'mManSmallArm'");
    target.mManSmallArm = finder.castView(view, R.id.man_model_smallarm, "field 'mManSmallArm'");
    view = finder.findRequiredView(source, R.id.man_model_armline, "field 'mManArmLine'");
    target.mManArmLine = finder.castView(view, R.id.man_model_armline, "field 'mManArmLine'");
    view = finder.findRequiredView(source, R.id.man_model_arm, "field 'mManArm'");
    target.mManArm = finder.castView(view, R.id.man_model_arm, "field 'mManArm'");
    view = finder.findRequiredView(source, R.id.man_model_butline, "field 'mManButLine'");
    target.mManButLine = finder.castView(view, R.id.man_model_butline, "field 'mManButLine'");
    view = finder.findRequiredView(source, R.id.man_model_but, "field 'mManBut'");
    target.mManBut = finder.castView(view, R.id.man_model_but, "field 'mManBut'");
    view = finder.findRequiredView(source, R.id.man_model_chestline, "field 'mManChestLine'");
    target.mManChestLine = finder.castView(view, R.id.man_model_chestline, "field 'mManChestLine'");
    view = finder.findRequiredView(source, R.id.man_model_chest, "field 'mManChest'");
    target.mManChest = finder.castView(view, R.id.man_model_chest, "field 'mManChest'");
    view = finder.findRequiredView(source, R.id.man_model_legline, "field 'mManLegLine'");
    target.mManLegLine = finder.castView(view, R.id.man_model_legline, "field 'mManLegLine'");
    view = finder.findRequiredView(source, R.id.man_model_leg, "field 'mManLeg'");
    target.mManLeg = finder.castView(view, R.id.man_model_leg, "field 'mManLeg'");
    view = finder.findRequiredView(source, R.id.man_model_smalllegline, "field 'mManSmallLegLine'");
    target.mManSmallLegLine = finder.castView(view, R.id.man_model_smalllegline, "field 'mManSmallLegLine'");
    view = finder.findRequiredView(source, R.id.man_model_smallleg, "field 'mManSmallLeg'");
    target.mManSmallLeg = finder.castView(view, R.id.man_model_smallleg, "field 'mManSmallLeg'");
    view = finder.findRequiredView(source, R.id.man_model_shoulderline, "field 'mManShoulderLine'");
    target.mManShoulderLine = finder.castView(view, R.id.man_model_shoulderline, "field 'mManShoulderLine'");
    view = finder.findRequiredView(source, R.id.man_model_shoulder, "field 'mManShoulder'");
    target.mManShoulder = finder.castView(view, R.id.man_model_shoulder, "field 'mManShoulder'");
    view = finder.findRequiredView(source, R.id.man_model_waistline, "field 'mManWaistLine'");
    target.mManWaistLine = finder.castView(view, R.id.man_model_waistline, "field 'mManWaistLine'");
    view = finder.findRequiredView(source, R.id.man_model_waist, "field 'mManWaist'");
    target.mManWaist = finder.castView(view, R.id.man_model_waist, "field 'mManWaist'");
  }

  /**
   * Drops only the fragment's references, so the views can be collected once they are detached.
   * The click listeners installed in bind stay on the views. The fragment triggers this from
   * onDestroyView.
   */
  @Override
  public void unbind(T target) {
    // Clears fields in the order bind set them. Any field added to bind needs a matching line
    // here, or the fragment keeps pointing at a view from a destroyed hierarchy.
    target.mName = null;
    target.mSpv = null;
    target.mCount = null;
    target.mType = null;
    target.mTraintype = null;
    target.mDiff = null;
    target.mRuning = null;
    target.mSpcLayout = null;
    target.mStatisticsTime = null;
    target.mStatisticsGrams = null;
    target.mStatisticsCounts = null;
    target.mView1 = null;
    target.mView2 = null;
    target.mView3 = null;
    target.mBody = null;
    target.mTrainingData = null;
    target.mCalendar = null;
    target.mSync = null;
    target.mTodayTrain = null;
    target.mTrainingTime = null;
    target.mOx = null;
    target.mCal = null;
    target.mLift = null;
    target.mWeight = null;
    target.mHeight = null;
    target.mFat = null;
    target.mBmi = null;
    target.mBmr = null;
    target.mMhr = null;
    target.mManLayer = null;
    target.mWomanLayer = null;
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
    // After this point every view field of the fragment is null until the next bind, so code that
    // runs late, such as network callbacks, has to check before it writes to a view.
    target.mManWaist = null;
  }
}
