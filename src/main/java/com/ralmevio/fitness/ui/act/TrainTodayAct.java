/*
 * Shows the details of one training day. The screen has totals for time, calories, lifted weight
 * and the Ox value, a list of exercises, and a male or female body model labelled with the weight
 * per body part. initData picks a source from the 'class_key' extra: either today's cached
 * statistics object plus the saved program day, or a program day or workout passed in the intent,
 * from which the totals are summed. It relies on the lists, adapter and user that initView
 * creates, so initView must run first. Every path fills mActions, the list the adapter shows, and
 * sends part weights through initCacheData to initModelViews.
 */
package com.ralmevio.fitness.ui.act;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.ralmevio.fitness.R;
import com.ralmevio.fitness.app.App;
import com.ralmevio.fitness.app.L;
import com.ralmevio.fitness.bean.base.Action;
import com.ralmevio.fitness.bean.base.BodyPartLength;
import com.ralmevio.fitness.bean.base.Program;
import com.ralmevio.fitness.bean.base.ProgramDay;
import com.ralmevio.fitness.bean.base.TrainingData;
import com.ralmevio.fitness.bean.base.User;
import com.ralmevio.fitness.bean.base.Workout;
import com.ralmevio.fitness.bean.base.WorkoutItem;
import com.ralmevio.fitness.db.ActionDao;
import com.ralmevio.fitness.db.LocalProgramDao;
import com.ralmevio.fitness.ui.adapter.TrainingDayItemRecordAdapter;
import com.ralmevio.fitness.utils.BitmapUtil;
import com.ralmevio.fitness.utils.CalculateUtil;
import com.ralmevio.fitness.utils.DateUtil;
import com.ralmevio.fitness.utils.FormatUtil;
import com.ralmevio.fitness.utils.GetShareTextUtil;
import com.ralmevio.fitness.utils.UploadUseProgramDayutil;
import com.ralmevio.fitness.widget.FullListView;
import com.ralmevio.library.base.BaseAct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TrainTodayAct extends BaseAct {
    @Bind(R.id.activity_train_today_time)
    TextView mTrainingTime;
    @Bind(R.id.activity_train_today_cal)
    TextView mTrainingCal;
    @Bind(R.id.activity_train_today_lift)
    TextView mTrainingLift;
    @Bind(R.id.activity_train_today_ox)
    TextView mTrainingOx;
    @Bind(R.id.activity_train_today_actions)
    FullListView mActionList;
    /**
     * Today's cached statistics object, set only on the 'statistics' path. On the other paths it
     * stays null, and goCutShare then adds no share text.
     */
    private JSONObject asJSONObject;
    /**
     * Raw day items from the intent, a mix of Action and Workout objects that initDataAndView
     * flattens.
     */
    private ArrayList<Object> mDayObject;
    private Program mProgram;
    private ProgramDay mProgramDay;
    private Workout mWorkout;
    /**
     * Backing list of mAdapter. Items are added in place and the adapter is then notified, so this
     * list must never be replaced with a new instance.
     */
    private List<Action> mActions;
    /**
     * Every action of the day, including each workout's exercises, before grouping by id.
     */
    private List<Action> allDayActions;
    @Bind(R.id.common_right_img)
    ImageView mCutShare;
    @Bind(R.id.activity_train_today_bg)
    LinearLayout mLinear;
    private TrainingDayItemRecordAdapter mAdapter;

    @Bind(R.id.common_title)
    TextView mTitle;


    @Bind(R.id.woman_model_layer)
    FrameLayout mWomanLayer;
    @Bind(R.id.man_model_layer)
    FrameLayout mManLayer;

    //woman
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

    //Man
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

    @Bind(R.id.common_right_share)
    TextView mRightShare;

    /**
     * Totals that feed the summary labels and the share text. They start at zero, and each data
     * path sets or sums them once per activity instance.
     */
    private int totalTime;
    private int totalWeight;
    private int totalCal;
    private int totalOx;
    private String programCal;
    private String programWeight;
    private String programOx;

    /**
     * Body part lengths read from the cache and handed to the adapter.
     */
    private BodyPartLength mPart;
    private User mCurrentUser;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_train_today;
    }

    /**
     * The screenshot path always goes into the bundle. Share text is added only when a cached
     * statistics object exists and programName is set. It is built from the int totals as strings,
     * with totalCal in its stored unit rather than divided by 1000 as on screen.
     */
    @OnClick(R.id.common_right_share)
    void goCutShare() {
        Bundle b = new Bundle();
        String picPath = BitmapUtil.GetandSaveCurrentImage(this);
        b.putString("SCREEN_SHOT", picPath);

        if (asJSONObject != null) {
            TrainingData data = new Gson().fromJson(asJSONObject.toString(), TrainingData.class);
            if (programName != null)
                b.putString("TRAIN_FINISHED", GetShareTextUtil.getShareText("" + programName,
                        "" + totalTime, "" + totalCal, "" + totalWeight));
        }

        readyGo(VipPubAct.class, b);
    }

    /**
     * Set from the cached object on the 'statistics' path and from the program on 'todaytrain'.
     * The 'todayWorkout' path leaves it null.
     */
    private String programName;

    @Override
    public void initView() {
        // The lists are created before the adapter so that the adapter holds mActions itself.
        // Later additions then appear after notifyDataSetChanged.
        mActions = new ArrayList<>();
        mDayObject = new ArrayList<>();
        allDayActions = new ArrayList<>();
        // User and body lengths come from the app cache as JSON. initModelViews reads
        // mCurrentUser's sex, so the user must be cached before any part weights are drawn.
        mCurrentUser = new Gson().fromJson(App.aCache.getAsString("USER_INFO"), User.class);
        mPart = new Gson().fromJson(App.aCache.getAsString("BODY_LENGTH"), BodyPartLength.class);
        mAdapter = new TrainingDayItemRecordAdapter(this, mActions, mPart);
        mTitle.setText("详情");
        mRightText.setVisibility(View.GONE);
        mRightShare.setVisibility(View.VISIBLE);
        mRightShare.setBackgroundResource(R.mipmap.students_share_icon);
        // Only the female layer is hidden here. initModelViews or initCacheData later decides
        // which layer shows.
        mWomanLayer.setVisibility(View.GONE);
        mActionList.setAdapter(mAdapter);
        setRandomBg();
    }

    private int[] mBgResource = {
            R.mipmap.particulars_bg_1, R.mipmap.particulars_bg_2,
            R.mipmap.particulars_bg_3, R.mipmap.particulars_bg_4, R.mipmap.particulars_bg_5
    };

    /**
     * Math.random returns a value in [0, 1), so the index stays within 0..4 for five images. For
     * example, 0.99 × 5 = 4.95, which truncates to 4, never 5.
     */
    private void setRandomBg() {
        int position = (int) (Math.random() * mBgResource.length);
        mLinear.setBackgroundResource(mBgResource[position]);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Without the 'class_key' extra, or with any value other than the three below, nothing is
     * loaded. The screen then shows only its background and title.
     */
    @Override
    public void initData() {
        if (getIntent().hasExtra("class_key")) {
            String classID = getIntent().getExtras().getString("class_key");
            if (classID.equals("statistics")) {
                // Reads today's cache entry. When there is none, the totals keep their zero
                // values, but getListData still fills the list.
                getTodayTrainingDate();
                if (asJSONObject != null) {
                    // The cached object must hold numeric strings under 'trainingCal',
                    // 'trainingTime' and 'traingingOx'. optString returns an empty string for a
                    // missing key, and the parses below would then throw.
                    mTrainingOx.setText(asJSONObject.optString("traingingOx") + "s");
                    mTrainingLift.setText(asJSONObject.optString("trainingLift") + "KG");
                    double cal = Double.valueOf(asJSONObject.optString("trainingCal"));
                    mTrainingCal.setText(FormatUtil.get2Numbers(cal / 1000) + "kcal");
                    mTrainingTime.setText(asJSONObject.optString("trainingTime") + "s");
                    initCacheData(asJSONObject);
                    // totalCal keeps the undivided value, truncated: 12500.7 is stored as 12500.
                    totalCal = (int) cal;
                    totalTime = Integer.parseInt(asJSONObject.optString("trainingTime"));
                    // The lift is read as a double and truncated, so 52.7 becomes 52.
                    totalWeight = (int) asJSONObject.optDouble("trainingLift");
                    totalOx = Integer.parseInt(asJSONObject.optString("traingingOx"));
                    programName = asJSONObject.optString("programName");
                }
                // Runs even when no cached object was found, because the list comes from the
                // program day in the intent, not from the cache.
                getListData();

            } else if (classID.equals("todaytrain")) {
                // The extra must be present and hold Action and Workout items. mProgram must also
                // be non-null, since its name is read straight away.
                ArrayList<Object> mObjects = (ArrayList) getIntent().getExtras().getSerializable("PROGRAM_DAY_DATA");
                mDayObject.addAll(mObjects);
                mProgram = (Program) getIntent().getExtras().getSerializable("CURRENT_MODIFY_PROGRAM");
                programName = mProgram.getName();
                try {
                    // Exceptions are only printed, so a failure partway through leaves whatever
                    // totals and list items were already drawn.
                    initDataAndView();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (classID.equals("todayWorkout")) {
                mWorkout = (Workout) getIntent().getExtras().getSerializable("workout_key");
                // A workout with no exercises leaves mDayObject empty, and initDataAndView then
                // draws nothing.
                if (mWorkout != null && mWorkout.getExercises() != null) {
                    mDayObject.addAll(mWorkout.getExercises());
                }
                try {
                    initDataAndView();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Flattens the day items, draws the part weights, then sums the totals once per distinct
     * action id.
     */
    private void initDataAndView() throws Exception {
        Gson gson = new Gson();
        if (mDayObject != null && mDayObject.size() > 0) {
            for (int i = 0; i < mDayObject.size(); i++) {
                // Items of any other type are skipped. Workout exercises are cast to Action, so
                // they must all be actions.
                if (mDayObject.get(i) instanceof Action) {
                    Action action = (Action) mDayObject.get(i);
                    allDayActions.add(action);
                } else if (mDayObject.get(i) instanceof Workout) {
                    Workout workout = (Workout) mDayObject.get(i);
                    if (workout.getExercises() != null && workout.getExercises().size() > 0) {
                        for (int j = 0; j < workout.getExercises().size(); j++) {
                            Action action = (Action) workout.getExercises().get(j);
                            allDayActions.add(action);
                        }

                    }
                }
            }
            //初始化身体部位的数据
            HashMap<String, String> stringStringHashMap = CalculateUtil.calculatePartWeight(allDayActions, "2");
            // The part weights are wrapped in a TrainingData and converted through Gson to JSON.
            // initCacheData can then read them under 'partTraining', the same shape as the cached
            // statistics object. There, optString returns the nested object as text, which is
            // parsed again.
            if (stringStringHashMap != null) {
                TrainingData data = new TrainingData();
                data.setPartTraining(stringStringHashMap);
                String s = gson.toJson(data);
                JSONObject json = new JSONObject(s);
                initCacheData(json);
            }
            //计算总有氧时间、重量、热量和时间
            HashMap<Integer, Action> integerStringHashMap = CalculateUtil.groupActionByID(allDayActions);
            // Each distinct id contributes once, using the Action that groupActionByID kept for
            // it. The list order follows HashMap iteration, not the order of the day.
            for (Map.Entry<Integer, Action> entry : integerStringHashMap.entrySet()) {
                L.d("actionaction", "key" + String.valueOf(entry.getKey()) + "--value" + String.valueOf(entry.getValue()));
                ActionDao.queryActionForID(entry.getKey());
                Action action = entry.getValue();
                totalOx = totalOx + action.getActionOxTime();

                // The sum is truncated to int at every step, so fractions are lost per action. For
                // example, 10 + 2.7 gives 12, and three actions of 0.5 total 0.
                totalWeight = (int) (totalWeight + action.getTotalWeight());
                totalCal = (int) (totalCal + action.getTotalCal());
                // Unit time is multiplied by 60 and shown with an 's' suffix, so a unit time of 3
                // adds 180.
                totalTime += action.getUnitTime() * 60;
                L.d("actionaction", "" + action.getTotalWeight());
                mActions.add(action);

            }
            // A single notify after the loop refreshes the list with all the added actions.
            mAdapter.notifyDataSetChanged();
            mTrainingOx.setText(totalOx + "s");
            mTrainingLift.setText(totalWeight + "KG");
            // Shown in kcal as on the statistics path: 12500 becomes 12.5 before formatting.
            mTrainingCal.setText(FormatUtil.get2Numbers(totalCal / 1000.0) + "kcal");
            mTrainingTime.setText(totalTime + "s");

        }


    }


    /**
     * Builds the 'statistics' list from the program day saved in the intent. Nothing is added when
     * that extra is missing or the lookup throws.
     */
    private void getListData() {
        mProgramDay = (ProgramDay) getIntent().getExtras().getSerializable("TRAINING_DAY");
        if (mProgramDay != null) {
            List<Object> dayItems = null;
            try {
                // The exception is swallowed and dayItems stays null, which leaves the list empty.
                dayItems = UploadUseProgramDayutil.getDayItem(mProgramDay.getLocalUUID(), 2);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (dayItems != null) {
                // The HashSet drops items that Action's own equality treats as the same, and its
                // iteration decides the list order.
                HashSet<Action> actions = new HashSet<>();
                for (int i = 0; i < dayItems.size(); i++) {
                    if (dayItems.get(i) instanceof Action) {
                        Action action = (Action) dayItems.get(i);
                        actions.add(action);
                    } else if (dayItems.get(i) instanceof Workout) {
                        Workout workout = (Workout) dayItems.get(i);
                        // Each exercise is tagged with its workout's id so the item query below is
                        // scoped to that workout. Standalone actions keep whatever workoutID they
                        // already had.
                        for (int j = 0; j < workout.getExercises().size(); j++) {
                            ((Action) workout.getExercises().get(j)).setWorkoutID(Integer.valueOf(workout.getWorkoutID()));
                        }
                        actions.addAll(workout.getExercises());
                    }
                }
                for (Action action : actions) {
                    // Loads the recorded items for this exercise, day and workout, with the
                    // workout id passed as a string. The size is logged straight away, so the
                    // query must not return null.
                    ArrayList<WorkoutItem> workoutItems = LocalProgramDao.queryProgramDayActionItem(action.getExerciseID(), mProgramDay.getLocalUUID(), action.getWorkoutID() + "");
                    L.d("workoutitems", workoutItems.size() + "");
                    action.setWorkoutItem(workoutItems);
                    mActions.add(action);
                }
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Expects a 'partTraining' member mapping part names to weights. The parameter shadows the
     * field, and the initDataAndView path passes a fresh object. A null object hides both models.
     * A missing or malformed member throws a JSONException, which is printed and leaves the models
     * unchanged.
     */
    private void initCacheData(JSONObject asJSONObject) {
        if (asJSONObject != null) {
            HashMap<String, String> map = new HashMap<>();
            try {
                JSONObject json = new JSONObject(asJSONObject.optString("partTraining"));
                Iterator<String> keys = json.keys();
                while (keys.hasNext()) {
                    String part = keys.next();
                    // Values are copied as strings and later shown unchanged.
                    map.put(part, json.getString(part));
                }
                initModelViews(map);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            mManLayer.setVisibility(View.GONE);
            mWomanLayer.setVisibility(View.GONE);
        }
    }

    /**
     * Only the exact value 'Female' shows the female model. A null or any other value shows the
     * male one.
     */
    private void initModelViews(HashMap<String, String> map) {
        if (mCurrentUser.getSex() != null && mCurrentUser.getSex().equals("Female")) {
            mWomanLayer.setVisibility(View.VISIBLE);
            mManLayer.setVisibility(View.GONE);
        } else {
            mManLayer.setVisibility(View.VISIBLE);
            mWomanLayer.setVisibility(View.GONE);
        }

        // Each key is matched by substring in a fixed order, and the first match wins, so a key
        // containing both 'Calf' and 'Thigh' fills only the calf label. Keys that match nothing
        // are ignored, and parts with no key keep their layout visibility.
        Iterator<Map.Entry<String, String>> iter = map.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, String> entry = iter.next();
            String key = entry.getKey();
            String val = entry.getValue();
            if (mCurrentUser.getSex() != null && mCurrentUser.getSex().equals("Female")) {
                if (key.contains("Calf")) {
                    mWomanSmallLegLine.setVisibility(View.VISIBLE);
                    mWomanSmallLeg.setVisibility(View.VISIBLE);
                    // Example: key 'leftCalf' with value '20' shows the calf line and the label
                    // '小腿20kg'.
                    mWomanSmallLeg.setText("小腿" + val + "kg");
                } else if (key.contains("Thigh")) {
                    mWomanLegLine.setVisibility(View.VISIBLE);
                    mWomanLeg.setVisibility(View.VISIBLE);
                    mWomanLeg.setText("大腿" + val + "kg");
                } else if (key.contains("Forearm")) {
                    mWomanSmallArmLine.setVisibility(View.VISIBLE);
                    mWomanSmallArm.setVisibility(View.VISIBLE);
                    mWomanSmallArm.setText("小臂" + val + "kg");
                } else if (key.contains("Upperarm")) {
                    mWomanArmLine.setVisibility(View.VISIBLE);
                    mWomanArm.setVisibility(View.VISIBLE);
                    mWomanArm.setText("大臂" + val + "kg");
                } else if (key.contains("Belly")) {
                    mWomanWaistLine.setVisibility(View.VISIBLE);
                    mWomanWaist.setVisibility(View.VISIBLE);
                    mWomanWaist.setText("腰部" + val + "kg");
                } else if (key.contains("Shoulder")) {
                    mWomanShoulderLine.setVisibility(View.VISIBLE);
                    mWomanShoulder.setVisibility(View.VISIBLE);
                    mWomanShoulder.setText("肩部" + val + "kg");
                } else if (key.contains("Chest")) {
                    mWomanChestLine.setVisibility(View.VISIBLE);
                    mWomanChest.setVisibility(View.VISIBLE);
                    mWomanChest.setText("胸部" + val + "kg");
                } else if (key.contains("Buttocks")) {
                    mWomanButLine.setVisibility(View.VISIBLE);
                    mWomanBut.setVisibility(View.VISIBLE);
                    mWomanBut.setText("臀部" + val + "kg");
                }
            } else {
                // The male branch repeats the same matching order on the male views.
                if (key.contains("Calf")) {
                    mManSmallLegLine.setVisibility(View.VISIBLE);
                    mManSmallLeg.setVisibility(View.VISIBLE);
                    mManSmallLeg.setText("小腿" + val + "kg");
                } else if (key.contains("Thigh")) {
                    mManLegLine.setVisibility(View.VISIBLE);
                    mManLeg.setVisibility(View.VISIBLE);
                    mManLeg.setText("大腿" + val + "kg");
                } else if (key.contains("Forearm")) {
                    mManSmallArmLine.setVisibility(View.VISIBLE);
                    mManSmallArm.setVisibility(View.VISIBLE);
                    mManSmallArm.setText("小臂" + val + "kg");
                } else if (key.contains("Upperarm")) {
                    mManArmLine.setVisibility(View.VISIBLE);
                    mManArm.setVisibility(View.VISIBLE);
                    mManArm.setText("大臂" + val + "kg");
                } else if (key.contains("Belly")) {
                    mManWaistLine.setVisibility(View.VISIBLE);
                    mManWaist.setVisibility(View.VISIBLE);
                    mManWaist.setText("腰部" + val + "kg");
                } else if (key.contains("Shoulder")) {
                    mManShoulderLine.setVisibility(View.VISIBLE);
                    mManShoulder.setVisibility(View.VISIBLE);
                    mManShoulder.setText("肩部" + val + "kg");
                } else if (key.contains("Chest")) {
                    mManChestLine.setVisibility(View.VISIBLE);
                    mManChest.setVisibility(View.VISIBLE);
                    mManChest.setText("胸部" + val + "kg");
                } else if (key.contains("Buttocks")) {
                    mManButLine.setVisibility(View.VISIBLE);
                    mManBut.setVisibility(View.VISIBLE);
                    mManBut.setText("臀部" + val + "kg");
                }
            }

        }
    }

    /**
     * Looks up the cache entry keyed by today's short date. asJSONObject is null when no entry was
     * saved for that key.
     */
    private void getTodayTrainingDate() {
        asJSONObject = App.aCache.getAsJSONObject(DateUtil.getShortDate());
    }


}
