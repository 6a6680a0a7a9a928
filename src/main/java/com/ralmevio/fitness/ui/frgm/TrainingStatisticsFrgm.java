/*
 * Builds a training statistics screen from four sources: this month's totals fetched from a
 * server, the user's body figures read from a local cache, progress through the program marked as
 * in use in the local database, and today's cached results drawn on a male or female body model.
 * The root view is inflated once and reused. initData runs only on that first inflation and starts
 * the network requests, while onResume reloads the user and program panels every time the screen
 * returns. getTrainingData picks the in-use program, turns its start date into a day index through
 * calculateWhiclDay, and then either fills the progress card through getTrainDayData or, once the
 * program has run past its last day, asks the user whether to restart it. The month statistics
 * callback null-checks its views, because it can arrive after onDestroyView has unbound them.
 */
package com.ralmevio.fitness.ui.frgm;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.ralmevio.fitness.R;
import com.ralmevio.fitness.app.App;
import com.ralmevio.fitness.bean.ResStatistics;
import com.ralmevio.fitness.bean.base.BodyPartLength;
import com.ralmevio.fitness.bean.base.Program;
import com.ralmevio.fitness.bean.base.ProgramDay;
import com.ralmevio.fitness.bean.base.TrainingData;
import com.ralmevio.fitness.bean.base.User;
import com.ralmevio.fitness.constans.URLs;
import com.ralmevio.fitness.db.LocalProgramDao;
import com.ralmevio.fitness.db.TokenDao;
import com.ralmevio.fitness.ui.act.BodyDetailAct;
import com.ralmevio.fitness.ui.act.StartTodayTrainAct;
import com.ralmevio.fitness.ui.act.StatisticsDetailAct;
import com.ralmevio.fitness.ui.act.TrainCalendarAct;
import com.ralmevio.fitness.ui.act.TrainTodayAct;
import com.ralmevio.fitness.utils.CalculateUtil;
import com.ralmevio.fitness.utils.DateUtil;
import com.ralmevio.fitness.utils.FormatUtil;
import com.ralmevio.fitness.utils.UploadUseProgramDayutil;
import com.ralmevio.library.app.L;
import com.ralmevio.library.base.BaseFrgm;
import com.ralmevio.library.sectorprogressview.SectorProgressView;
import com.ralmevio.library.utils.DialogHelp;
import com.ralmevio.library.utils.GsonUtils;
import com.ralmevio.library.utils.HttpUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.orhanobut.logger.Logger;

import cz.msebera.android.httpclient.Header;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends BaseFrgm, from which it inherits readyGo, the wait dialog helpers and the initData hook
 * used below.
 */
public class TrainingStatisticsFrgm extends BaseFrgm {

    /**
     * The view fields are filled by ButterKnife.bind in onCreateView and set to null in
     * onDestroyView. They are package-private so the binder in this package can assign them.
     */
    @Bind (R.id.frgm_tarin_statistics_name)
    TextView mName;
    /**
     * Shows the percentage of the current program's days marked as trained.
     */
    @Bind (R.id.frgm_tarin_statistics_spv)
    SectorProgressView mSpv;
    @Bind (R.id.frgm_tarin_statistics_count)
    TextView mCount;
    @Bind (R.id.frgm_tarin_statistics_type)
    TextView mType;
    @Bind(R.id.frgm_tarin_statistics_traintype)
    TextView mTraintype;
    @Bind (R.id.frgm_tarin_statistics_diff)
    TextView mDiff;
    @Bind (R.id.frgm_tarin_statistics_runing)
    TextView mRuning;
    /**
     * The program progress card. It is hidden when the day index is negative, and its click
     * listener is replaced each time getTrainDayData runs.
     */
    @Bind(R.id.frgm_tarin_statistics_spc_layout)
    LinearLayout mSpcLayout;
    @Bind(R.id.frgm_tarin_statistics_time)
    TextView mStatisticsTime;
    @Bind(R.id.frgm_tarin_statistics_grams)
    TextView mStatisticsGrams;
    @Bind(R.id.frgm_tarin_statistics_counts)
    TextView mStatisticsCounts;
    @Bind(R.id.frgm_tarin_statistics_view1)
    LinearLayout mView1;
    @Bind(R.id.frgm_tarin_statistics_view2)
    LinearLayout mView2;
    @Bind(R.id.frgm_tarin_statistics_view3)
    LinearLayout mView3;
    @Bind(R.id.frgm_tarin_statistics_body)
    LinearLayout mBody;
    @Bind(R.id.frgm_tarin_statistics_traindata)
    LinearLayout mTrainingData;
    @Bind(R.id.frgm_tarin_statistics_calendar)
    ImageView mCalendar;
    @Bind(R.id.frgm_tarin_statistics_sync)
    ImageView mSync;
    @Bind(R.id.frgm_tarin_statistics_todaytrain)
    LinearLayout mTodayTrain;
    @Bind(R.id.frgm_tarin_statistics_traintime)
    TextView mTrainingTime;
    @Bind(R.id.frgm_tarin_statistics_ox)
    TextView mOx;
    @Bind(R.id.frgm_tarin_statistics_cal)
    TextView mCal;
    @Bind(R.id.frgm_tarin_statistics_lift)
    TextView mLift;
    @Bind(R.id.frgm_tarin_statistics_weight)
    TextView mWeight;
    @Bind(R.id.frgm_tarin_statistics_height)
    TextView mHeight;
    @Bind(R.id.frgm_tarin_statistics_fat)
    TextView mFat;
    @Bind(R.id.frgm_tarin_statistics_bmi)
    TextView mBmi;
    @Bind(R.id.frgm_tarin_statistics_bmr)
    TextView mBmr;
    @Bind(R.id.frgm_tarin_statistics_mhr)
    TextView mMhr;

    /**
     * Only one of these layers is made visible, chosen in initModelView from the user's sex.
     */
    @Bind(R.id.man_model_layer)
    FrameLayout mManLayer;
    @Bind(R.id.woman_model_layer)
    FrameLayout mWomanLayer;
    /**
     * Each line and label pair is revealed by initModelView when today's partTraining map has a
     * key for that body part.
     */
    @Bind(R.id.woman_model_smallarmline)
    ImageView mWomanSmallArmLine;
    @Bind(R.id.woman_model_smallarm)
    TextView mWomanSmallArm;
    @Bind(R.id.woman_model_armline)
    ImageView mWomanArmLine;
    @Bind(R.id.woman_model_arm)
    TextView mWomanArm;
    @Bind(R.id.woman_model_butline)
    ImageView mWomanButLine;
    @Bind(R.id.woman_model_but)
    TextView mWomanBut;
    @Bind(R.id.woman_model_chestline)
    ImageView mWomanChestLine;
    @Bind(R.id.woman_model_chest)
    TextView mWomanChest;
    @Bind(R.id.woman_model_legline)
    ImageView mWomanLegLine;
    @Bind(R.id.woman_model_leg)
    TextView mWomanLeg;
    @Bind(R.id.woman_model_smalllegline)
    ImageView mWomanSmallLegLine;
    @Bind(R.id.woman_model_smallleg)
    TextView mWomanSmallLeg;
    @Bind(R.id.woman_model_shoulderline)
    ImageView mWomanShoulderLine;
    @Bind(R.id.woman_model_shoulder)
    TextView mWomanShoulder;
    @Bind(R.id.woman_model_waistline)
    ImageView mWomanWaistLine;
    @Bind(R.id.woman_model_waist)
    TextView mWomanWaist;

    @Bind(R.id.man_model_smallarmline)
    ImageView mManSmallArmLine;
    @Bind(R.id.man_model_smallarm)
    TextView mManSmallArm;
    @Bind(R.id.man_model_armline)
    ImageView mManArmLine;
    @Bind(R.id.man_model_arm)
    TextView mManArm;
    @Bind(R.id.man_model_butline)
    ImageView mManButLine;
    @Bind(R.id.man_model_but)
    TextView mManBut;
    @Bind(R.id.man_model_chestline)
    ImageView mManChestLine;
    @Bind(R.id.man_model_chest)
    TextView mManChest;
    @Bind(R.id.man_model_legline)
    ImageView mManLegLine;
    @Bind(R.id.man_model_leg)
    TextView mManLeg;
    @Bind(R.id.man_model_smalllegline)
    ImageView mManSmallLegLine;
    @Bind(R.id.man_model_smallleg)
    TextView mManSmallLeg;
    @Bind(R.id.man_model_shoulderline)
    ImageView mManShoulderLine;
    @Bind(R.id.man_model_shoulder)
    TextView mManShoulder;
    @Bind(R.id.man_model_waistline)
    ImageView mManWaistLine;
    @Bind(R.id.man_model_waist)
    TextView mManWaist;

    /**
     * The three tiles open the same screen and pass no extras.
     */
    @OnClick(R.id.frgm_tarin_statistics_view1)
    void  goDetial1() {
        readyGo(StatisticsDetailAct.class);
    }
    @OnClick(R.id.frgm_tarin_statistics_view2)
    void  goDetial2() {
        readyGo(StatisticsDetailAct.class);
    }
    @OnClick(R.id.frgm_tarin_statistics_view3)
    void  goDetial3() {
        readyGo(StatisticsDetailAct.class);
    }
    @OnClick(R.id.frgm_tarin_statistics_body)
    void  goBodyDetail() {
        Bundle b = new Bundle();
        // Passes the user loaded by getUserInfo, under the same key the cache entry uses.
        b.putSerializable("USER_INFO",currentUser);
        readyGo(BodyDetailAct.class,b);
    }
    @OnClick(R.id.frgm_tarin_statistics_calendar)
    void  goCalendar() {
        readyGo(TrainCalendarAct.class);
    }
    @OnClick(R.id.frgm_tarin_statistics_sync)
    void  getMonthData() {
        // Shows "updating this month's data" and re-runs the month request. The dialog is closed
        // in that request's onFinish.
        showWaitDialog("更新本月数据中...");
        getStatisticsData();
    }
    @OnClick(R.id.frgm_tarin_statistics_todaytrain)
    void  goTodayTrain() {
        Bundle b = new Bundle();
        // The day is attached only when there is an in-use program and position lies in range. For
        // a 30-day program with position 30 or -1, TrainTodayAct receives only the class_key
        // extra.
        if (program != null && position >= 0 && position < program.getProgramDay().size()) {
            b.putSerializable("TRAINING_DAY",(Serializable) program.getProgramDay().get(position));
        }
        b.putString("class_key","statistics");
        readyGo(TrainTodayAct.class,b);
    }

    /**
     * Parsed from the cached BODY_LENGTH JSON in initData. Gson returns null when that cache entry
     * is absent.
     */
    private BodyPartLength mBodyLength;
    /**
     * The in-use program found by the last getTrainingData call, or null if no program is marked
     * as in use.
     */
    private Program program;
    /**
     * Whole days from the program's start date to today. It is negative for a future start, -1
     * when the start date is missing or unparsable, and it can reach or pass the number of program
     * days.
     */
    private int position;
    private User currentUser;

    /**
     * Kept for the fragment's lifetime, so a recreated view hierarchy reuses the same layout, the
     * same shown values and the same one-time initData.
     */
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView != null) {
            // A reused view can still be attached to the container it had before. Android refuses
            // to add a view that already has a parent, so it is detached before being returned.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if(parent != null) {
                parent.removeView(rootView);
            }
            ButterKnife.bind(this, rootView);
        } else {
            rootView = inflater.inflate(R.layout.frgm_tarin_statistics,null);
            initView(rootView);
            ButterKnife.bind(this, rootView);
            // Runs only on the first inflation, so the month request and the training day request
            // are sent once per fragment instance, plus again for each sync click.
            initData();
        }
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void initData() {
        // Both requests are asynchronous and return at once. Only the body length parse is
        // finished when initData returns.
        getStatisticsData();
        getTraingDayHistory();
        mBodyLength = new Gson().fromJson(App.aCache.getAsString("BODY_LENGTH"), BodyPartLength.class);

    }


    /**
     * Fetches totals for the range from the first day of the current month to today and writes
     * them into the three statistics labels.
     */
    private void getStatisticsData() {
        HashMap<String, Object> parmas = new HashMap<>();
        // Assumes a saved token row exists. Each TokenDao.query() call reads it again.
        parmas.put("Token", TokenDao.query().getToken());
        parmas.put("UserID",TokenDao.query().getUserID());
        parmas.put("StartDate",DateUtil.getFirstDayOfCurrentMonth());
        parmas.put("EndDate",DateUtil.getStringDate());


        HttpUtils.post("http://img.fitness-app.example:3116/FTServer/service/history/get_training_statistics", parmas,
                new AsyncHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          byte[] responseBody) {
                        Logger.json(new String(responseBody));
                        // Views change only for status 200 with a non-empty body whose code is 0.
                        // Any other reply leaves the previous text in place.
                        if (200 == statusCode) {
                            if (responseBody != null && responseBody.length > 0) {
                                String res = new String(responseBody);
                                ResStatistics data = GsonUtils.fromJson(res, ResStatistics.class);
                                if (data != null && 0 == data.getCode()) {
                                    if (mStatisticsTime != null) {
                                        // Durations of 59 or less are shown in seconds (秒), larger
                                        // ones in whole minutes (分). For example, 45 becomes "45
                                        // 秒", and 125 becomes 125 / 60 = 2, giving "2 分" with the
                                        // remaining 5 seconds dropped by integer division.
                                        if (Integer.parseInt(data.getData().getAerobicDuration()) <= 59){
                                            mStatisticsTime.setText(data.getData().getAerobicDuration() + " 秒");
                                        }else {
                                            mStatisticsTime.setText(Integer.parseInt( data.getData().getAerobicDuration()) / 60  + " 分");
                                        }

                                    }
                                    if (mStatisticsGrams != null) {
                                        // The total lifted weight is labelled in kilograms (千克),
                                        // and the training count in times (次).
                                        mStatisticsGrams.setText(data.getData().getWeightTotal() + " 千克");
                                    }
                                    if (mStatisticsCounts != null) {
                                        mStatisticsCounts.setText(data.getData().getTrainingTimes() + " 次");
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          byte[] responseBody, Throwable error) {
                        // Closes the dialog on failure. onFinish below closes it again after
                        // success or failure, so the dialog goes away on either path.
                        hideWaitDialog();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        hideWaitDialog();
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs every time the fragment becomes visible again, so the user and program panels
        // reflect any cache or database changes made since it was last shown.
        getUserInfo();
        try {
            getTrainingData();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void getUserInfo() {
        // When there is no USER_INFO entry, nothing is updated and the labels keep their earlier
        // text.
        String userInfo = App.aCache.getAsString("USER_INFO");
        if (userInfo != null) {
            Gson gson = new Gson();
            currentUser = gson.fromJson(userInfo, User.class);
            if (currentUser != null) {
                if (currentUser.getBMI() != null && currentUser.getBMI().length() > 0) {
                    // A non-empty BMI must parse as a double, or NumberFormatException escapes
                    // into onResume. The status from CalculateUtil is appended in parentheses
                    // after the raw value.
                    String status = CalculateUtil.bmiStatus(Double.parseDouble(currentUser.getBMI()));
                    mBmi.setText(currentUser.getBMI() + " (" + status + ")");
                } else {
                    // Shows a prompt asking the user to enter the value. The height, weight and
                    // fat branches below show the same prompt.
                    mBmi.setText("请录入");
                }
                if (currentUser.getBMR() != null && currentUser.getBMR().length() > 0) {
                    mBmr.setText(currentUser.getBMR() + " kcal");
                    // Cuts BMR to its first six characters, so "1534.5678" is shown as "1534.5
                    // kcal" while shorter values are shown whole.
                    if (currentUser.getBMR().length() > 6) {
                        mBmr.setText(currentUser.getBMR().substring(0, 6) + " kcal");
                    }
                } else {
                    mBmr.setText("0 kcal");
                }
                if (currentUser.getMHR() != null && currentUser.getMHR().length() > 0) {
                        // Heart rate is labelled in beats per minute (次/min), with 0 when it is
                        // missing.
                        mMhr.setText(currentUser.getMHR()+"次/min");
                } else {
                    mMhr.setText("0次/min");
                }

                if (currentUser.getHeight() != null && currentUser.getHeight().length() > 0) {
                    mHeight.setText("" + currentUser.getHeight());

                } else {
                    mHeight.setText("请录入");
                }
                if (currentUser.getWeight() != null && currentUser.getWeight().length() > 0) {
                    mWeight.setText("" + currentUser.getWeight());
                } else {
                    mWeight.setText("请录入");
                }
                if (currentUser.getBodyFat() != null && currentUser.getBodyFat().length() > 0) {
                    mFat.setText("" + currentUser.getBodyFat());
                } else {
                    mFat.setText("请录入");
                }
            }
        }
    }
    public void getTrainingData() throws JSONException {
        // Cleared first, so a program that is no longer marked as in use does not stay selected
        // from an earlier call.
        program = null;
        List<Program> programs = new ArrayList<>();
        programs = LocalProgramDao.queryAll();
        if (programs != null && programs.size() > 0) {
            for (int i =0;i<programs.size();i++) {
                // The first program whose isUsing is exactly "true" wins. Any later program that
                // is also marked is ignored.
                if (programs.get(i).getIsUsing() != null && programs.get(i).getIsUsing().equals("true")) {
                    program = programs.get(i);
                    break;
                }
            }
        }

        if (program != null) {
            final Program pro = program;
            // For example, a start date three days before today gives 3, a start date of today
            // gives 0, and a missing start date gives -1.
            long day = calculateWhiclDay();
            position = (int)day;
            L.d("position",day + "s");
            final List<ProgramDay> programDays = program.getProgramDay();
            L.d("position",programDays.toString());
            // Before the start date, or with no valid start date, the progress card is hidden and
            // today's data below is still loaded.
            if (position < 0) {
                mSpcLayout.setVisibility(View.GONE);
                // 开始时间不对
            } else if (position < program.getProgramDay().size()) {
                // Within the plan: position 12 of a 30-day program fills the card for the
                // thirteenth day.
                getTrainDayData(pro, position);
            } else {
                // 计划已过使用期
                DialogHelp.getConfirmDialog(getActivity(), "检测到您使用的计划" + program.getName() + "已经过了使用期您还想继续使用他吗?", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirm restarts the program from today: it resets every day's dates and
                        // flags, stores each day and the program, shows day 0, then updates the
                        // server.
                        final String dateString = DateUtil.getStringDate();
                        program.setStartDate(dateString);
                        program.setIsUsing("true");
                        for (int i = 0; i < programDays.size() ; i++) {
                            programDays.get(i).setStartDate("");
                            programDays.get(i).setEndDate("");
                            programDays.get(i).setIsTrained("false");
                            programDays.get(i).setStatus("false");
                            LocalProgramDao.updateProgramDay(programDays.get(i));
                        }
                        getTrainDayData(pro, 0);
                        LocalProgramDao.updateProgram(pro);
                        // 取消后上传使用计划 (cancellNowUseProgram 的 onFinish)
                        cancellNowUseProgram(program);
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Decline also resets the start date and the days but marks the program as
                        // not in use. The next getTrainingData then finds no in-use program unless
                        // another one is marked.
                        program.setStartDate(DateUtil.getStringDate());
                        program.setIsUsing("false");
                        for (int i = 0;i < programDays.size() ; i++) {
                            programDays.get(i).setStartDate("");
                            programDays.get(i).setEndDate("");
                            programDays.get(i).setIsTrained("false");
                            programDays.get(i).setStatus("false");
                            LocalProgramDao.updateProgramDay(programDays.get(i));
                        }
                        LocalProgramDao.updateProgram(pro);

                    }
                }).show();
            }
        }
        // 加载今日数据
        JSONObject todayData = App.aCache.getAsJSONObject(DateUtil.getShortDate());

        // An entry counts only when trainingTime is non-empty. Entries from
        // generateProgramDayHistory hold "0", which passes this check.
        if (todayData != null && todayData.optString("trainingTime").length() > 0) {

            mTodayTrain.setEnabled(true);

            // These keys must match the cached JSON exactly, including the spelling of
            // traingingOx.
            mOx.setText(todayData.optString("traingingOx") + "s");
            mLift.setText(todayData.optString("trainingLift") + "KG");
            // optDouble yields NaN when the key is missing. The value is divided by 1000 before
            // formatting, so 12345 becomes 12.345 and is passed to get2Numbers.
            double cal = todayData.optDouble("trainingCal");
            mCal.setText( FormatUtil.get2Numbers(cal/1000.0) + "kcal");
            mTrainingTime.setText(todayData.optString("trainingTime") + "s");
            HashMap<String,String> map = new HashMap<>();
            try {
                // partTraining is stored as JSON object text. When it is missing, optString gives
                // "" and the JSONObject constructor throws. The exception is caught below, so no
                // body model is shown, but the values already set above stay.
                JSONObject json = new JSONObject(todayData.optString("partTraining"));
                Iterator<String> keys = json.keys();
                while (keys.hasNext()) {
                    String part = keys.next();
                    map.put(part,json.getString(part));
                }
                initModelView(map);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // Without today's data, both models and the data panel are hidden and the today
            // training button is disabled.
            mManLayer.setVisibility(View.GONE);
            mWomanLayer.setVisibility(View.GONE);
            mTrainingData.setVisibility(View.GONE);
            mTodayTrain.setEnabled(false);
        }

    }


    /**
     * Chooses the female model only when the user's sex is exactly "Female". Otherwise, including
     * when there is no user, it uses the male model. The layers are set again for each entry with
     * the same result. Each key is matched by substring in a fixed order and the first match wins,
     * so "LeftCalf" shows the calf pair. Keys that match nothing are ignored. This method only
     * turns views on; hiding happens at the layer level in getTrainingData.
     */
    private void initModelView(HashMap<String,String> map) {
        mTrainingData.setVisibility(View.VISIBLE);
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String key = entry.getKey();
            String val = entry.getValue();
            if (currentUser != null && currentUser.getSex() != null && currentUser.getSex().equals("Female")) {
                mManLayer.setVisibility(View.GONE);
                mWomanLayer.setVisibility(View.VISIBLE);
                if (key.contains("Calf")) {
                    mWomanSmallLegLine.setVisibility(View.VISIBLE);
                    mWomanSmallLeg.setVisibility(View.VISIBLE);
                    // Each label is the part's Chinese name (calf, thigh, forearm, upper arm,
                    // waist, shoulder, chest, buttocks) followed by the value and kg.
                    mWomanSmallLeg.setText("小腿" + val + "kg");
                } else if (key.contains("Thigh")) {
                    mWomanLegLine.setVisibility(View.VISIBLE);
                    mWomanLeg.setVisibility(View.VISIBLE);
                    mWomanLeg.setText("大腿" + val + "kg");
                } else if (key.contains("Forearm")){
                    mWomanSmallArmLine.setVisibility(View.VISIBLE);
                    mWomanSmallArm.setVisibility(View.VISIBLE);
                    mWomanSmallArm.setText("小臂" + val + "kg");
                }else if (key.contains("Upperarm")){
                    mWomanArmLine.setVisibility(View.VISIBLE);
                    mWomanArm.setVisibility(View.VISIBLE);
                    mWomanArm.setText("大臂" + val + "kg");
                }else if (key.contains("Belly")){
                    mWomanWaistLine.setVisibility(View.VISIBLE);
                    mWomanWaist.setVisibility(View.VISIBLE);
                    mWomanWaist.setText("腰部" + val + "kg");
                }else if (key.contains("Shoulder")){
                    mWomanShoulderLine.setVisibility(View.VISIBLE);
                    mWomanShoulder.setVisibility(View.VISIBLE);
                    mWomanShoulder.setText("肩部" + val + "kg");
                }else if (key.contains("Chest")){
                    mWomanChestLine.setVisibility(View.VISIBLE);
                    mWomanChest.setVisibility(View.VISIBLE);
                    mWomanChest.setText("胸部" + val + "kg");
                }else if (key.contains("Buttocks")){
                    mWomanButLine.setVisibility(View.VISIBLE);
                    mWomanBut.setVisibility(View.VISIBLE);
                    mWomanBut.setText("臀部" + val + "kg");
                }
            } else {
                mManLayer.setVisibility(View.VISIBLE);
                mWomanLayer.setVisibility(View.GONE);
                if (key.contains("Calf")) {
                    mManSmallLegLine.setVisibility(View.VISIBLE);
                    mManSmallLeg.setVisibility(View.VISIBLE);
                    mManSmallLeg.setText("小腿" + val + "kg");
                }else if (key.contains("Thigh")) {
                    mManLegLine.setVisibility(View.VISIBLE);
                    mManLeg.setVisibility(View.VISIBLE);
                    mManLeg.setText("大腿" + val + "kg");
                } else if (key.contains("Forearm")){
                    mManSmallArmLine.setVisibility(View.VISIBLE);
                    mManSmallArm.setVisibility(View.VISIBLE);
                    mManSmallArm.setText("小臂" + val + "kg");
                }else if (key.contains("Upperarm")){
                    mManArmLine.setVisibility(View.VISIBLE);
                    mManArm.setVisibility(View.VISIBLE);
                    mManArm.setText("大臂" + val + "kg");
                }else if (key.contains("Belly")){
                    mManWaistLine.setVisibility(View.VISIBLE);
                    mManWaist.setVisibility(View.VISIBLE);
                    mManWaist.setText("腰部" + val + "kg");
                }else if (key.contains("Shoulder")){
                    mManShoulderLine.setVisibility(View.VISIBLE);
                    mManShoulder.setVisibility(View.VISIBLE);
                    mManShoulder.setText("肩部" + val + "kg");
                }else if (key.contains("Chest")){
                    mManChestLine.setVisibility(View.VISIBLE);
                    mManChest.setVisibility(View.VISIBLE);
                    mManChest.setText("胸部" + val + "kg");
                }else if (key.contains("Buttocks")){
                    mManButLine.setVisibility(View.VISIBLE);
                    mManBut.setVisibility(View.VISIBLE);
                    mManBut.setText("臀部" + val + "kg");
                }
            }
        }
    }

    /**
     * Reads the name, target, type and difficulty from the program field, but the days and the
     * click target from pro. Both callers pass that same object, so the program field must be
     * non-null.
     */
    public void getTrainDayData(final Program pro,final int position) {
        final List<ProgramDay> programDays = pro.getProgramDay();
        mTrainingData.setVisibility(View.VISIBLE);
        mSpcLayout.setVisibility(View.VISIBLE);
        mName.setText(program.getName());
        mTraintype.setText(program.getTrainingTarget());
        mType.setText(program.getTrainingType());
        mDiff.setText(program.getTrainDifficulty() + "难度");
        int trainingDay = 0;
        for (int i = 0; i < programDays.size(); i++) {
            // Counts days whose isTrained is exactly "true". Days with null or any other text
            // count as untrained.
            if (programDays.get(i).getIsTrained() != null && programDays.get(i).getIsTrained().equals("true")) {
                ++trainingDay;
            }
        }
        // For 7 trained days out of 30, this shows "已经进行7/30天" (done 7 of 30 days).
        mRuning.setText("已经进行" + (trainingDay) + "/" + program.getProgramDay().size() + "天");
        // Uses float division and truncates the product: 7 / 30 * 100 = 23.33, shown as "完成23%"
        // and set as 23 on the progress view. An empty day list gives 0 / 0 = NaN, which the int
        // cast turns into 0.
        mCount.setText("完成" + (int) (((float) trainingDay) / program.getProgramDay().size() * 100) + "%");
        mSpv.setPercent((int) (((float) trainingDay) / program.getProgramDay().size() * 100));
        // Replaces any earlier listener. It captures pro and this call's position, so it opens
        // StartTodayTrainAct for that day with the program, the day, its index and status 2.
        mSpcLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("class_key",pro);
                bundle.putSerializable("TRAINING_DAY",(Serializable) pro.getProgramDay().get(position));
                bundle.putSerializable("CURRENT_TRAINING_DAY",position);
                bundle.putSerializable("class_key",pro);
                bundle.putInt("status",2);
                Intent intent = new Intent(getActivity(), StartTodayTrainAct.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }


    /**
     * Counts the whole days between the program's start date and today, with both reduced to
     * midnight by formatting and parsing through yyyy-MM-dd. It returns -1 when there is no
     * program, no start date, or a start date that does not parse.
     */
    public long calculateWhiclDay() {
        SimpleDateFormat format =  new SimpleDateFormat("yyyy-MM-dd");
        long day =  -1;

        if (program != null) {
            String startDate = program.getStartDate();
            L.d("startdate",startDate);
            if (startDate != null) {
                Date  date = null;
                try {
                    date = format.parse(startDate);
                    // Formatting and parsing drops today's time of day, so the difference is
                    // measured from midnight to midnight.
                    Date nowDate = format.parse(format.format(new Date()));
                    String date1 = format.format(date);
                    String nowDate1 = format.format(nowDate);
                    Date date2 = format.parse(date1);
                    Date nowDate2 = format.parse(nowDate1);
                    // Dividing by 86,400,000 milliseconds with integer division truncates toward
                    // zero, so a start date in the future gives a negative count.
                    day = (nowDate2.getTime() - date2.getTime()) / (24 * 60 * 60 * 1000);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            L.d("startdate",day + "s");
        }
        return day;
    }
    /**
     * Sends only the user id, so the server request cancels whichever program is current for that
     * user.
     */
    public void cancellNowUseProgram(Program program) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("UserID", TokenDao.query().getUserID());
        // 取消当前使用的计划
        HttpUtils.post(URLs.CANCELL_USING_PROGRAM, params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // Shows a toast reading "network connection error, please retry". The use request
                // still follows from onFinish.
                App.showToast("网络连接异常,请重试");
            }

            @Override
            public void onFinish() {
                // 上传使用计划
                sendUseProgramPost(program);
            }

        });
    }

    public void sendUseProgramPost(Program program) {
        // Today's date becomes the program's new start date on the server, matching the local
        // restart in the confirm handler.
        final String dateString = DateUtil.getStringDate();
        HashMap<String,Object> params = new HashMap<>();
        params.put("UserID",TokenDao.query().getUserID());
        params.put("ProgramID",program.getProgramID());
        params.put("StartDate",dateString);
        params.put("ProgramName",program.getName());
        params.put("Type","User");
        HttpUtils.post(URLs.USE_PROGRAM,params,new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {

            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                App.showToast("网络连接异常,请重试");
            }
        });
    }

    /**
     * Writes one cache entry per program day, where day i is dated startDate plus i days. Each
     * entry has zeroed metrics, is not trained or uploaded, and has an empty partTraining map.
     * Existing entries for those dates are overwritten. startDate must be yyyy-MM-dd, or parse
     * throws.
     */
    public void generateProgramDayHistory(Program program,BodyPartLength bodyPartLength,String startDate) throws Exception{

        List<ProgramDay> programDays = program.getProgramDay();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        if (programDays != null && programDays.size() > 0) {

            for (int i =0 ; i <programDays.size(); i++) {
                TrainingData trainingData = new TrainingData();
                // The 1000L makes this long arithmetic. With int arithmetic, 86,400,000 × 25 =
                // 2,160,000,000 would overflow Integer.MAX_VALUE from the 26th day on.
                Date dates = new Date(sdf.parse(startDate).getTime() + (1000L * 60 * 60 * 24) * i);
                trainingData.setProgramDayID(programDays.get(i).getProgramDayID());
                trainingData.setProgramID(program.getProgramID());
                trainingData.setProgramName(program.getName());
                trainingData.setTraingingOx("0");
                trainingData.setIsTrained("false");
                trainingData.setTrainingCal("0");
                trainingData.setTrainingLift("0");
                trainingData.setTrainingTime("0");
                trainingData.setIsUploaded("false");
                trainingData.setPosition(i);
                trainingData.setStartDate(DateUtil.getShortDate(dates));
                // The history list is built from the same day index, so the entries stay aligned
                // with programDays.
                List programDayHistoryString = UploadUseProgramDayutil.getProgramDayHistoryString(program.getProgramDay().get(i));
                trainingData.setProgramDayItemHistory(programDayHistoryString);
                trainingData.setPartTraining(new HashMap<String, String>());
                String s = GsonUtils.toJson(trainingData);
                // Stored under the same date key form that getTrainingData reads for today's data.
                App.aCache.put(DateUtil.getShortDate(dates),s);
            }
        }
    }
    /**
     * Posts the user id and today's date as yyyy-MM-dd to the training day endpoint. It is called
     * once, from initData.
     */
    public void getTraingDayHistory() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String date = format.format(new Date());
        HashMap<String,Object> params = new HashMap<>();
        params.put("UserID",TokenDao.query().getUserID());
        params.put("Date",date);
        HttpUtils.post(URLs.GET_TRAINING_DAY,params,new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {

            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

            }
        });

    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets every bound view field to null. rootView is kept, so the next onCreateView binds
        // the same views again.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Asks HttpUtils to cancel the pending requests registered for the application context
        // when the fragment is destroyed.
        HttpUtils.cancelAll(App.context());
    }


}
