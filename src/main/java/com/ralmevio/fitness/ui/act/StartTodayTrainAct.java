/*
 * Shows one training day of a program and steps that day through its training states. initView
 * reads the program and then takes one of three sources: a history day's stored items, the
 * program's locally stored days, or an item list passed in the intent. onResume sets the header
 * text for the day's state and refills the expandable list through todayTarget, the list shared
 * with the adapter. Each call to startTrain moves the day from "false" to "training" to "true" and
 * saves and uploads the day. On finishing, initDialogData totals weight, calories and oxygen time
 * into fields that data2TraingData then caches under today's short date.
 */
package com.ralmevio.fitness.ui.act;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.ralmevio.fitness.R;
import com.ralmevio.fitness.app.App;
import com.ralmevio.fitness.bean.base.Action;
import com.ralmevio.fitness.bean.base.BodyPartLength;
import com.ralmevio.fitness.bean.base.Program;
import com.ralmevio.fitness.bean.base.ProgramDay;
import com.ralmevio.fitness.bean.base.TrainingData;
import com.ralmevio.fitness.bean.base.Workout;
import com.ralmevio.fitness.constans.Constants;
import com.ralmevio.fitness.db.LocalProgramDao;
import com.ralmevio.fitness.db.LocalWorkoutDao;
import com.ralmevio.fitness.ui.adapter.ProgramEListAdapter;
import com.ralmevio.fitness.utils.CalculateUtil;
import com.ralmevio.fitness.utils.DateUtil;
import com.ralmevio.fitness.utils.FormatUtil;
import com.ralmevio.fitness.utils.GetShareTextUtil;
import com.ralmevio.fitness.utils.UploadUseProgramDayutil;
import com.ralmevio.library.base.BaseAct;
import com.ralmevio.library.utils.DialogHelp;
import com.ralmevio.library.utils.GsonUtils;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class StartTodayTrainAct extends BaseAct {

    @Bind(R.id.activity_start_today_list)
    ExpandableListView mListView;

    @Bind(R.id.activity_start_trainone)
    TextView mTextUpper;

    @Bind(R.id.activity_start_traintwo)
    TextView mTextLower;

    @Bind(R.id.info)
    TextView mTrainDayInfo;

    @Bind(R.id.common_title)
    TextView mTitle;

    @Bind(R.id.activity_start_today_start)
    LinearLayout mStartToday;

    @Bind(R.id.common_right_text)
    TextView mRightText;

    /**
     * This list object is handed to the adapter in initView, so it is cleared and refilled in
     * place rather than replaced.
     */
    private ArrayList<Object> todayTarget;
    private ArrayList<Object> mTrainingDayObject;// 接收part的今日训练列表
    private ProgramEListAdapter mAdapter;
    private Program program;    // 当前训练项目
    private ProgramDay programDay;  // 当前天的对象

    private AlertDialog.Builder dialog;
    /**
     * Stays -1 in history mode. Otherwise it is the zero-based day index, shown as position + 1
     * and used as the day count in unTrainedDaysUpload.
     */
    private int position = -1;  //当前打开 部分训练 天数的位置
    private List<ProgramDay> programDays;
    private BodyPartLength mBodyPart;
    /**
     * Actions collected by initDialogData, tagged "workout" or "program", and read again by
     * data2TraingData for the per-part map.
     */
    private List<Action> trainingData;
    private int totalOxTime;

    private int second; // 当前所用总共时间
    private double totalWeight;     // 重量
    /**
     * Summed in the same loops as totalWeight and shown divided by 1000 as kcal.
     */
    private double totalCal;        // 卡路里总消耗

    /**
     * Receives row actions from the adapter, which reads the action from the "itemData" extra.
     * what 1 opens the detail screen in video mode with a file path built from the program's local
     * UUID. For example, UUID "abc" and gif "s.gif" give ZIP_CACHE_PATH +
     * "/Programabc/Video/s.gif". what 2 opens the same screen with the note flag instead.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Action action = (Action) msg.getData().getSerializable("itemData");
            switch (msg.what) {
                case 1:
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("type", true);
                    bundle.putSerializable("class_key", action);
                    bundle.putString("file", Constants.ZIP_CACHE_PATH+"/Program"+program.getLocalUUID()+"/Video/"+action.getGif());
                    readyGo(ActionDetailAct.class, bundle);
                    break;
                case 2:
                    Bundle bundle1 = new Bundle();
                    bundle1.putInt("note", 1);
                    bundle1.putSerializable("class_key", action);
                    readyGo(ActionDetailAct.class, bundle1);
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_start_today_train;
    }

    @Override
    public void initView() {
        todayTarget = new ArrayList<>();
        mTrainingDayObject = new ArrayList<>();
        // The adapter is built over the still-empty todayTarget; later steps fill that list and
        // call notifyDataSetChanged.
        mAdapter = new ProgramEListAdapter(this, mHandler, todayTarget);
        mListView.setAdapter(mAdapter);

        // Every path reads "class_key" as a Program, so the intent must carry extras with that
        // key.
        program = (Program) getIntent().getExtras().getSerializable("class_key");   // get program
        if (getIntent().hasExtra("DAY_HISTORY")) {
            // History mode hides the start button and leaves programDay null and position -1.
            // onResume therefore skips the state header and shows mTrainingDayObject.
            if (getIntent().getExtras().getString("DAY_HISTORY").equals("true")) {
                // 历史记录, 查看某一天的课程安排
                mStartToday.setVisibility(View.GONE);
                if (program.getTrainingDayObject() != null
                        && program.getTrainingDayObject().size() > 0) {
                    mTrainingDayObject.addAll(program.getTrainingDayObject());
                    todayTarget.addAll(program.getTrainingDayObject());
                    Logger.json(new Gson().toJson(program.getTrainingDayObject()));
                    mAdapter.notifyDataSetChanged();
                }
            }
        } else {
            // A non-empty local UUID loads the program's days from the local store and leaves
            // mTrainingDayObject empty. Otherwise the day's items come from the
            // "TRAINING_DAY_ITEMS" extra.
            if (program.getLocalUUID() != null && program.getLocalUUID().length() > 0) {
                //本地矫正
                programDays = LocalProgramDao.queryProgramDay(program.getProgramID());
            } else {
                // 部分训练
                mTrainingDayObject = (ArrayList<Object>)
                        getIntent().getExtras().getSerializable("TRAINING_DAY_ITEMS");  // 接收训练项
            }
            programDay = (ProgramDay) getIntent().getExtras().getSerializable("TRAINING_DAY");
            // The extra is unboxed to int, so "CURRENT_TRAINING_DAY" must be present whenever this
            // branch runs.
            position = (int) getIntent().getExtras().getSerializable("CURRENT_TRAINING_DAY");
        }

        mTitle.setText(program.getName());
    }

    @Override
    public void initData() {
        // Body lengths are stored in the app cache as JSON under "BODY_LENGTH"; Gson gives null
        // when that entry is absent.
        mBodyPart = new Gson().fromJson(App.aCache.getAsString("BODY_LENGTH"), BodyPartLength.class);
        trainingData = new ArrayList<>();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs on every return to this screen and is also called directly by startTrain,
        // so the list is emptied first to keep items from repeating.
        todayTarget.clear();
        // 普通计划处理
        // 当前训练的状态
        if (programDay != null && programDay.getIsTrained() != null) {
            if (programDay.getIsTrained().equals("true")) {
                if (programDay.getEndDate() != null) {
                    mTextUpper.setText(programDay.getEndDate() + "今日训练完成!");
                }
                mTextLower.setVisibility(View.VISIBLE);
                mTextLower.setText(programDay.getStartDate() + "开始训练");
                mStartToday.setEnabled(false);
                mRightText.setText("总结");
                mRightText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle b = new Bundle();
                        b.putString("class_key", "statistics");
                        b.putSerializable("TRAINING_DAY", programDay);
                        readyGo(TrainTodayAct.class, b);
                    }
                });
            } else if (programDay.getIsTrained().equals("training")) {
                mStartToday.setEnabled(true);
                if (programDay.getStartDate() != null) {
                    mTextUpper.setText(programDay.getStartDate() + "训练中");
                }
                mTextLower.setVisibility(View.VISIBLE);
                mTextLower.setText("结束训练");
            } else if (programDay.getIsTrained().equals("false")) {
                mStartToday.setEnabled(true);
                // position is zero-based, so index 2 is shown as day 3.
                mTextUpper.setText("打卡训练第" + (position + 1) + "天");
                mTextLower.setVisibility(View.VISIBLE);
                mTextLower.setText("开始训练");
            }
        }
        // With a day index and a programDay, the day's items are reloaded through getDayItem and
        // stored as its exercises. An empty result hides the start button and shows the rest-day
        // message. Without a programDay, the intent's item list is used instead.
        if (position != -1) {   // 底层部分训练

            // 今日数据
            List<Object> mObjects = new ArrayList<>();
            if (programDay != null) {
                try {
                    // If getDayItem throws, mObjects stays the empty list created above and the
                    // day's exercises are left unchanged.
                    mObjects = UploadUseProgramDayutil.getDayItem(programDay.getLocalUUID(), 2);
                    programDay.setExercises(mObjects);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (programDay.getExercises() == null
                        || programDay.getExercises().size() == 0) {
                    mStartToday.setVisibility(View.GONE);
                    mTrainDayInfo.setText("今日无训练项目，注意休息");
                }
            } else {
                mObjects.addAll(mTrainingDayObject);
            }

            // Guards against getDayItem returning null, which would otherwise fail in addAll.
            if (mObjects != null) {
                todayTarget.addAll(mObjects);
                mAdapter.notifyDataSetChanged();
            }
        } else {    // 一级界面, 单一普通课程表
            todayTarget.addAll(mTrainingDayObject);
            mAdapter.notifyDataSetChanged();
        }
        // The listener reads todayTarget at click time, so group positions always match the list
        // just filled.
        initListViewEvent();
    }

    /**
     * Fills the finish dialog. It measures elapsed seconds from start to end date and the planned
     * total time, sums weight, calories and oxygen time, and gathers every action into
     * trainingData. It needs programDay's start and end dates set beforehand.
     */
    private void initDialogData(View view) {
        Button confirm = (Button) view.findViewById(R.id.train_finish_confirm);
        Button detail = (Button) view.findViewById(R.id.train_finish_detail);
        TextView time = (TextView) view.findViewById(R.id.train_finish_time);
        TextView lift = (TextView) view.findViewById(R.id.train_finish_lift);
        TextView cal = (TextView) view.findViewById(R.id.train_finish_cal);
        TextView info = (TextView) view.findViewById(R.id.train_finish_info);
        TextView title = (TextView) view.findViewById(R.id.train_finish_title);

        ImageView medal = (ImageView) view.findViewById(R.id.train_finish_trophy);
        totalWeight = 0;
        // 训练总时长
        second = 0;
        // getTwoTime returns -1 when the span cannot be computed; second then stays 0 and the time
        // label keeps its layout text.
        long twoTime = DateUtil.getTwoTime(programDay.getEndDate(), programDay.getStartDate());
        if (twoTime != -1) {    // 正常结束
            second = (int) twoTime;
            time.setText(second + "s");
        }

        // 总时长、总重量、卡路里消耗
        int totalTime = 0;
        List<Object> exercises = programDay.getExercises();
        if (exercises != null) {
            // A workout adds the totals of each contained action and its planned time, and puts
            // its actions from the local workout table into trainingData tagged "workout". A
            // single action is given its workout item from the local store, adds its own planned
            // time and totals, and is tagged "program".
            for (Object obj : exercises) {
                if (obj instanceof Workout) {
                    Workout workout = (Workout) obj;
                    List<Action> workoutActions = workout.getExercises();
                    for (int i = 0; workoutActions != null && i < workoutActions.size(); i++) {
                        if (workoutActions != null && workoutActions.size() > 0) {
                            // Each action has its own try, so one failing calculation skips only
                            // that action's totals.
                            try {
                                Action action = workoutActions.get(i);
                                action = CalculateUtil.calculateActionWeight(action);
                                totalWeight += action.getTotalWeight();
                                totalCal += action.getTotalCal();
                                totalOxTime += action.getActionOxTime();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    try {
                        totalTime += CalculateUtil.calculateWorkoutTotalTime(workout);

                        // Planned time is added before this lookup, so a failing lookup still
                        // leaves the workout's time counted.
                        List<Action> exercises1 = LocalWorkoutDao.queryLoaclAction(workout.getWorkoutID());
                        for (Action workoutAction : exercises1) {
                            workoutAction.setWhich("workout");
                        }
                        trainingData.addAll(exercises1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (obj instanceof Action) {
                    Action action = (Action) obj;
                    action.setWorkoutItem(LocalProgramDao.queryLocalWorkoutItem(action.getLocalUUID()));
                    totalTime += CalculateUtil.calculateActionTotalTime(action);
                    try {
                        action = CalculateUtil.calculateActionWeight(action);
                        totalWeight += action.getTotalWeight();
                        totalCal += action.getTotalCal();
                        totalOxTime += action.getActionOxTime();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    action.setWhich("program");
                    trainingData.add(action);
                }
            }
        }
        // 这里做个数据处理，将所有的动作解析出来，求出最后的值
        HashMap<String, String> stringStringHashMap = null;
        try {
            // Failure leaves the map null, and the null map is passed on to initModelView.
            stringStringHashMap = CalculateUtil.calculatePartWeight(trainingData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        initModelView(stringStringHashMap);
        lift.setText((int) totalWeight + "KG");
        // Float division keeps fractions. For example, 600 s done against 1000 s planned gives 60
        // and counts as success, while exactly 50 counts as a failure.
        int timePercent = (int) ((float) second / totalTime * 100);
        cal.setText("共消耗" + FormatUtil.get2Numbers(totalCal / 1000) + "kcal");

        // 训练时间超过计划总时间的50，即表示训练成功

        if (timePercent > 50) {
            title.setText("成功");
            info.setText("训练成功!!!");
            medal.setImageResource(R.mipmap.trophy_accomplish);
        } else {
            title.setText("继续努力");
            info.setText("训练失败!!!");
            medal.setImageResource(R.mipmap.trophy_unfinished);
        }

        // Sends the totals as strings plus a share text to VipPubAct and closes this screen.
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle b = new Bundle();
                b.putString("TRAIN_FINISHED", GetShareTextUtil.getShareText(program.getName(),
                        String.valueOf(second),
                        String.valueOf(totalCal),
                        String.valueOf(totalWeight)
                ));
                b.putString("CAL", String.valueOf(totalCal));
                b.putString("WEIGHT", String.valueOf(totalWeight));
                b.putString("SECOND", String.valueOf(second));
                b.putString("NAME", program.getName());
                readyGoThenKill(VipPubAct.class, b);
            }
        });
        // Opens the statistics view for this day and closes this screen.
        detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle b = new Bundle();
                b.putString("class_key", "statistics");
                b.putSerializable("TRAINING_DAY", programDay);
                readyGoThenKill(TrainTodayAct.class, b);
            }
        });
    }

    private void initModelView(HashMap<String, String> stringStringHashMap) {
    }

    public void initListViewEvent() {
        // Returning false keeps the default expand and collapse, so tapping a workout row both
        // opens WorkoutListAct and toggles the group.
        mListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // 跳转到 workout List 列表
                Object obj = todayTarget.get(groupPosition);
                if (obj instanceof Workout) {
                    Workout works = (Workout) obj;
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("local_workout", works);
                    bundle.putString("from", "start");
                    readyGo(WorkoutListAct.class, bundle);
                }
                return false;
            }
        });

    }

    /**
     * Each tap moves the day one state forward, then the day is saved and onResume redraws.
     * "false" stamps the start date, becomes "training" and uploads with flag "0". "training"
     * finishes the day, and "true" inserts the day into the in-use table. programDay must be
     * non-null, which history mode ensures by hiding the button.
     */
    @OnClick(R.id.activity_start_today_start)
    void startTrain() {
        String startDate = DateUtil.getStringDate();

        // 1 普通课程表处理
        if (programDay.getIsTrained() != null) {
            if (programDay.getIsTrained().equals("true")) {
                LocalProgramDao.insertUsingProgramDay(programDay);
            } else if(programDay.getIsTrained().equals("false")){
                programDay.setStartDate(startDate);
                programDay.setIsTrained("training");
                List programDayHistoryString = new ArrayList<>();
                try {
                    programDayHistoryString = UploadUseProgramDayutil.getProgramDayHistoryString(programDay);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                UploadUseProgramDayutil.upLoadProgramDayData(programDay, program, programDayHistoryString, "0", DateUtil.getShortDate());
            } else if (programDay.getIsTrained().equals("training")) {
                // The end date is set before initDialogData because the elapsed time is computed
                // from it.
                programDay.setIsTrained("true");
                programDay.setEndDate(startDate);
                // loading dialog data
                View view = getLayoutInflater().inflate(R.layout.activity_train_finished_dialog, null);
                AlertDialog.Builder dialog = DialogHelp.getDialog(this);
                dialog.setView(view);
                // Must run before data2TraingData, which copies the second, totalWeight, totalCal
                // and trainingData values filled here.
                initDialogData(view);
                dialog.show();
                // dialog show

                // 本地缓存当前天训练数据

                TrainingData data = new TrainingData();
                data2TraingData(data);
                String s = GsonUtils.toJson(data);
                // Keyed by today's short date, the same key format that unTrainedDaysUpload reads.
                App.aCache.put(DateUtil.getShortDate(), s);

                List programDayHistoryString = new ArrayList<>();
                try {
                    programDayHistoryString = UploadUseProgramDayutil.getProgramDayHistoryString(programDay);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Flag "1" marks the finished upload, where the start step sends "0".
                UploadUseProgramDayutil.upLoadProgramDayData(programDay, program, programDayHistoryString, "1", DateUtil.getShortDate());

                }
            }

        // Runs for every state, including when isTrained is null, so the local copy always matches
        // programDay.
        LocalProgramDao.updateProgramDay(programDay);
        // Called directly to redraw the header and list for the new state without leaving the
        // screen.
        onResume();
    }

    /**
     * Copies the totals that initDialogData computed and recomputes the per-part map from
     * trainingData. If that map fails, the part-training field stays unset.
     */
    private void data2TraingData(TrainingData data) {
        data.setTrainingTime(String.valueOf(second));
        data.setTrainingLift(String.valueOf(totalWeight));
        data.setTrainingCal(String.valueOf(totalCal));
        data.setTraingingOx(totalOxTime+"");

        data.setProgramName(program.getName());
        data.setProgramID(program.getProgramID());
        data.setProgramDayID(programDay.getProgramDayID());
        try {
            data.setPartTraining(CalculateUtil.calculatePartWeight(trainingData));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Walks back one day at a time for position days, where i = 0 is today, and reads the cached
     * TrainingData stored under each date. Entries marked "false" are uploaded with flag "0",
     * using the program day at index i and that date. For example, position 3 checks today,
     * yesterday and two days ago.
     */
    public void unTrainedDaysUpload() {
        Date date = new Date();
        if (position >= 0) {
            for (int i = 0; i < position; i++) {
                // 86400000 ms is one day, so i days back from now gives the date key for that
                // cache entry.
                String dates = DateUtil.getShortDate(new Date(date.getTime() - 86400000L * i));
                TrainingData data = new TrainingData();
                // Gson returns null for a date with no cache entry, and that case is skipped
                // below.
                TrainingData data1 = new Gson().fromJson(App.aCache.getAsString(dates), data.getClass());
                // 补传当天的数据
                if (data1 != null && "false".equals(data1.getIsTrained())) {
                    // 传回服务器

                    List programDayHistoryString = new ArrayList<>();
                    try {
                        programDayHistoryString = UploadUseProgramDayutil.getProgramDayHistoryString(program.getProgramDay().get(i));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    UploadUseProgramDayutil.upLoadProgramDayData(program.getProgramDay().get(i), program, programDayHistoryString, "0", DateUtil.getShortDate(new Date(date.getTime() - 86400000L * i)));
                }

            }
        }
    }

    /**
     * For the right title text, opens TrainTodayAct in "todaytrain" mode with the current items
     * and the program. In the finished state onResume sets its own listener on that view, which
     * replaces any listener set earlier.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_right_text:    // right edit
                Bundle b = new Bundle();
                b.putString("class_key", "todaytrain");
                b.putSerializable("PROGRAM_DAY_DATA", todayTarget);
                b.putSerializable("CURRENT_MODIFY_PROGRAM", program);
                readyGo(TrainTodayAct.class, b);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
