/*
 * Computes training figures for exercise actions, whole workouts and a user's body: per-set lifted
 * weight, calories, aerobic and total time, weight summed per body part, limb lengths, BMI, BMR
 * and maximum heart rate. Most calculations look up the exercise catalog through ActionDao and
 * read formula strings from it: a weight formula ("WeightBody", "WeightEquipment", optionally
 * "*factor"), a calorie formula ("<n>cal/<m>time" or "<n>cal/<m>min") and a distance formula. Sets
 * are loaded from LocalWorkoutDao or LocalProgramDao and attached to each action before it is
 * passed to calculateActionWeight, which needs them in place. Body weight and limb lengths come
 * from a cached JSON entry, parsed into one static BodyPartLength that every method here shares.
 */
package com.ralmevio.fitness.utils;

import android.util.Log;

import com.google.gson.Gson;
import com.ralmevio.fitness.app.App;
import com.ralmevio.fitness.app.L;
import com.ralmevio.fitness.bean.base.Action;
import com.ralmevio.fitness.bean.base.BodyPartLength;
import com.ralmevio.fitness.bean.base.Program;
import com.ralmevio.fitness.bean.base.User;
import com.ralmevio.fitness.bean.base.Workout;
import com.ralmevio.fitness.bean.base.WorkoutItem;
import com.ralmevio.fitness.db.ActionDao;
import com.ralmevio.fitness.db.LocalProgramDao;
import com.ralmevio.fitness.db.LocalWorkoutDao;
import com.orhanobut.logger.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class CalculateUtil {

    /**
     * Parsed again whenever the cached "BODY_LENGTH" entry changes.
     */
    private static BodyPartLength mBodyPartLength;
    /**
     * The JSON text behind mBodyPartLength, compared with the cache on each read to decide whether
     * to parse again.
     */
    private static String mBodyLengthJson;

    /**
     * Parses the cached measurements on first use or when a non-null cache string differs from the
     * one last parsed; once an object exists, a null cache entry keeps it. Limb lengths are in the
     * units calculateUserPartLength produces, and getActionLength divides them by 100.
     */
    private static BodyPartLength getBodyPartLength() {
        String json = App.aCache.getAsString("BODY_LENGTH");
        if (null == mBodyPartLength || (json != null && !json.equals(mBodyLengthJson))) {
            mBodyPartLength = new Gson().fromJson(json, BodyPartLength.class);
            mBodyLengthJson = json;
        }
        L.d("cal", mBodyPartLength.toString());
        return mBodyPartLength;
    }

    /**
     * 根据运动名称查询运动对象
     *
     * @param tempSnapAction
     * @return
     */
    public static Action queryAction(Action tempSnapAction) {
        // Matches by name in the catalog and returns the first hit, or null when the query yields
        // null or nothing.
        List<Action> searchItems = ActionDao.queryForName(tempSnapAction.getName());
        Action tempAction = null;
        if (searchItems != null && searchItems.size() > 0) {
            tempAction = searchItems.get(0);
        }
        return tempAction;
    }

    /**
     * 计算单个运动的重量或者燃烧的卡路里
     *
     * @param act
     * @return
     * @throws Exception
     */
    public static Action calculateActionWeight(Action act) throws Exception {

        // ret is the same object as act, so every result below is written onto the caller's
        // action.
        Action ret = act;
        double totalWeight = 0;
        double maxWeight = 0;
        int actionOxTime = 0;
        double totalCal = 0;
        int liftWeight = 0;
        // The formula strings come from the catalog entry for this exercise ID, not from the
        // action's own fields.
        Action queryAction = ActionDao.queryActionForID(act.getExerciseID());
        if (act != null) {
            String calculateMethod = queryAction.getCalculateWeight();
            String consumeCal = queryAction.getConsumeCalories();
            String consumeDis = queryAction.getCalculateDistance();
            // A catalog calorie string containing "min" marks a timed action; its weights stay
            // zero and its group times are summed as aerobic time.
            boolean isOxAction = consumeCal != null && consumeCal.contains("min");

            if (!isOxAction) {
                if (act.getWorkoutItem() != null && act.getWorkoutItem().size() > 0) {
                    for (WorkoutItem workoutItem : act.getWorkoutItem()) {
                        // Any formula containing "WeightBody" counts body weight per rep. With
                        // "WeightBody*0.5", 70 kg and 10 reps, a set gives (int)(70 * 0.5 * 10) =
                        // 350.
                        if (calculateMethod.contains("WeightBody")) {

                            if (calculateMethod.contains("*")) {
                                String[] parts = calculateMethod.split("\\*");
                                int itemWeight = (int) (getBodyPartLength().getWeight() * Double.parseDouble(parts[1]) * workoutItem.getTimesTotal());
                                totalWeight = totalWeight + itemWeight;
                                maxWeight = Math.max(itemWeight, maxWeight);
                            } else {
                                // Body weight times reps, truncated per set.
                                int itemWeight = (int) (getBodyPartLength().getWeight() * workoutItem.getTimesTotal());
                                totalWeight = totalWeight + itemWeight;
                                maxWeight = Math.max(itemWeight, maxWeight);
                            }
                        } else if (calculateMethod.equals("WeightEquipment")) {
                            int itemWeight = workoutItem.getWeight() * workoutItem.getTimesTotal();
                            totalWeight = totalWeight + itemWeight;
                            liftWeight += itemWeight;
                            maxWeight = Math.max(itemWeight, maxWeight);
                        }
                    }
                }
            } else {
                totalWeight = 0;
                maxWeight = 0;
                // Timed actions add up each set's group time and leave every weight total at zero.
                for (WorkoutItem workoutItem : act.getWorkoutItem()) {
                    actionOxTime = actionOxTime + workoutItem.getGroupTime();
                }
            }
            if (consumeCal != null && consumeCal.length() > 0) {
                // A string without "/" leaves calNum as the base number, so every set adds it
                // unscaled.
                String consume[] = consumeCal.split("/");
                double calNum = Double.parseDouble(consume[0].replaceAll("cal", ""));
                for (WorkoutItem workoutitem : act.getWorkoutItem()) {
                    // calNum is reset from the base value for each set so that the scaling below
                    // never compounds across sets.
                    calNum = Double.parseDouble(consume[0].replaceAll("cal", ""));
                    if (consume.length > 1) {
                        if (consume[1].contains("time")) {
                            double itemTimes = Double.parseDouble(consume[1].replaceAll("time", ""));
                            // Scaled by reps: "5cal/10time" with a 20-rep set gives 20 * 5 / 10 =
                            // 10.
                            calNum = workoutitem.getTimesTotal() * calNum / itemTimes;
                        } else if (consume[1].contains("min")) {
                            double itemTimes = Double.parseDouble(consume[1].replaceAll("min", ""));
                            // Group time is in seconds: "8cal/1min" with a 90 s set gives 1.5 * 8
                            // / 1 = 12.
                            calNum = workoutitem.getGroupTime() / 60.0 * calNum / itemTimes;
                        }
                    }
                    totalCal = totalCal + calNum;
                }
            } else if (consumeDis != null && consumeDis.length() > 0) {
                double length = getActionLength(act);
                if (length != 0) {
                    totalCal = totalWeight * length * 9.8 / 4.185 * 0.8;
                }
            }
        }
        // All five result fields are overwritten, so an action that matched no formula ends with
        // zeros.
        ret.setTotalCal(totalCal);
        ret.setMaxWeight(maxWeight);
        ret.setActionOxTime(actionOxTime);
        ret.setTotalWeight(totalWeight);
        ret.setLiftWeight(liftWeight);
        Log.d("calculateAction", "totalWeight=" + totalWeight + ",maxWeight=" + maxWeight + ",totalCal=" + totalCal + ",actionOxTime=" + actionOxTime);
        return ret;
    }

    /**
     * 计算multilist中的运动的重量或者卡路里
     *
     * @param act
     * @param which
     * @return
     */

    public static int calculateActionWeight(Action act, String which, BodyPartLength part) {

        // Returns one load figure for an action, without reps: body weight times the factor, the
        // sum of set weights for equipment, or plain body weight. A formula matching none of
        // these, or a which other than "program" or "workout", yields 0.
        int liftWeight = 0;
        if (act != null) {
            String calculateMethod = act.getCalculateWeight();
            if (calculateMethod == null || calculateMethod.length() == 0) {
                // Falls back to the catalog entry found by name and expects the query to return at
                // least one entry.
                Action action = ActionDao.queryForName(act.getName()).get(0);
                calculateMethod = action.getCalculateWeight();
            }
            // Any formula containing "*" takes this branch, whatever comes before the star, and
            // uses body weight times the factor after it.
            if (calculateMethod.contains("*")) {
                String[] parts = calculateMethod.split("\\*");
                liftWeight += (int) (part.getWeight() * Double.parseDouble(parts[1]));
            } else if (calculateMethod.equals("WeightEquipment")) {
                if (which.equals("program")) {
                    // Program sets are found by the action's local UUID; workout sets are found by
                    // the exercise ID as a string.
                    ArrayList<WorkoutItem> workoutItems = LocalProgramDao.queryActionItem(act.getLocalUUID());
                    for (WorkoutItem workoutItem : workoutItems) {
                        liftWeight += workoutItem.getWeight();
                    }
                } else if (which.equals("workout")) {
                    ArrayList<WorkoutItem> workoutItems = LocalWorkoutDao.quertLocalWorkoutItem(String.valueOf(act.getExerciseID()));
                    for (WorkoutItem workoutItem : workoutItems) {
                        liftWeight += workoutItem.getWeight();
                    }
                }
            } else if (calculateMethod.equals("WeightBody")) {
                liftWeight += (int) part.getWeight();
            }
        }
        return liftWeight;
    }

    /**
     * Returns the heaviest single load for an action: body weight times the factor, the heaviest
     * set weight among list entries with the same exercise ID, or plain body weight.
     */
    public static int calculateActionMax(Action act, List<Action> actions, BodyPartLength part) {
        int max = 0;
        if (act != null) {
            String calculateMethod = act.getCalculateWeight();
            if (calculateMethod == null || calculateMethod.length() == 0) {
                Action action = ActionDao.queryActionForID(act.getExerciseID());
                calculateMethod = action.getCalculateWeight();
            }
            if (calculateMethod.contains("*")) {
                String[] parts = calculateMethod.split("\\*");
                if ((int) (part.getWeight() * Double.parseDouble(parts[1])) > max) {
                    max = (int) (part.getWeight() * Double.parseDouble(parts[1]));
                }
            } else if (calculateMethod.equals("WeightEquipment")) {
                if (actions != null) {
                    for (int i = 0; i < actions.size(); i++) {
                        // Actions of other exercises without items are skipped.
                        if (actions.get(i).getWorkoutItem() == null && actions.get(i).getExerciseID() != act.getExerciseID()) {
                            continue;
                        }
                        // A matching entry without sets returns 0 at once, even if an earlier
                        // matching entry had already raised max.
                        if (actions.get(i).getExerciseID() == act.getExerciseID()) {
                            if (actions.get(i).getWorkoutItem() == null) {
                                return 0;
                            }
                            for (int j = 0; j < actions.get(i).getWorkoutItem().size(); j++) {
                                if (max < actions.get(i).getWorkoutItem().get(j).getWeight()) {
                                    max = actions.get(i).getWorkoutItem().get(j).getWeight();
                                }
                            }
                        }
                    }
                }
            } else if (calculateMethod.equals("WeightBody")) {
                if (max < part.getWeight()) {
                    max = (int) part.getWeight();
                }
            }
        }
        return max;
    }

    /**
     * 计算运动的总时间
     *
     * @param action
     * @return
     */
    public static int calculateActionTotalTime(Action action) {
        // Adds group and rest time of every set; a null set list gives 0.
        int total = 0;
        ArrayList<WorkoutItem> workoutItems = action.getWorkoutItem();
        if (workoutItems != null) {
            for (WorkoutItem workoutItem : workoutItems) {
                total += workoutItem.getGroupTime() + workoutItem.getRestTime();
            }
        }
        return total;
    }

    /**
     * 计算workout的总时间
     *
     * @param workout
     * @return
     */
    public static int calculateWorkoutTotalTime(Workout workout) throws Exception {
        int totalTime = 0;
        // Loads the workout's actions from the local store and attaches each one's sets, keyed by
        // UUID and exercise ID, before summing.
        ArrayList<Action> actions = LocalWorkoutDao.queryLoaclAction(workout.getWorkoutID());
        if (actions != null && actions.size() > 0) {
            for (Action action : actions) {
                action.setWorkoutItem(LocalWorkoutDao.quertLocalWorkoutItem(action.getLocalUUID(), String.valueOf(action.getExerciseID())));
                totalTime += calculateActionTotalTime(action);
            }
        }
        return totalTime;
    }

    /**
     * 计算workout的总重量
     *
     * @param workout
     * @return
     * @throws Exception
     */
    public static double calculateWorkoutTotalWeight(Workout workout) throws Exception {
        double totalWeight = 0;
        List<Action> actions = LocalWorkoutDao.queryLoaclAction(workout.getWorkoutID());
        if (actions != null && actions.size() > 0) {
            for (Action action : actions) {
                action.setWorkoutItem(LocalWorkoutDao.quertLocalWorkoutItem(action.getLocalUUID(), String.valueOf(action.getExerciseID())));
                // calculateActionWeight also writes all its results onto each loaded action.
                totalWeight += calculateActionWeight(action).getTotalWeight();
            }
        }
        return totalWeight;
    }

    /**
     * 计算program的总时间
     *
     * @param program
     * @return
     */
    public static int calculateProgramTotalTime(Program program) {
        return 0;
    }

    /**
     * 计算Action的总卡路里
     *
     * @param action
     * @return
     */
    public static int calculateActionCal(Action action) throws Exception {
        // Returns whole calories for one action. The catalog calorie formula takes priority; when
        // it is empty, the action's own weight formula and the movement length are used.
        int ret = 0;
        ArrayList<WorkoutItem> workoutItems = new ArrayList<>();
        Action getAction = ActionDao.queryActionForID(action.getExerciseID());
        if (getAction != null) {
            // When the catalog has no entry, the action keeps its own calorie string.
            action.setConsumeCalories("" + getAction.getConsumeCalories());
        }
        // ArrayList.addAll needs a non-null collection, so the action must already carry its sets.
        workoutItems.addAll(action.getWorkoutItem());

        if (workoutItems.size() > 0) {
            // The length is read from the catalog before any branch and can throw for an
            // unsupported body part.
            double length = getActionLength(action);
            if (action.getConsumeCalories() != null && action.getConsumeCalories().length() > 0) {
                String[] consume = action.getConsumeCalories().split("/");
                // A calorie string with no "cal" or no "/" part leaves the result at 0.
                if (consume[0].contains("cal") && consume.length > 1) {
                    // "cal" becomes "0", and dividing by 10 below gives the number back: "5cal"
                    // turns into "50", and 50 / 10 = 5. The value after the slash is not read, so
                    // "5cal/10time" over 20 reps gives 20 * 5 = 100.
                    String cal = consume[0].replaceAll("cal", "0");
                    consume[0] = cal;
                    // Only reached when a part follows the slash.
                    if (consume[1].contains("time")) {
                        int times = 0;
                        for (WorkoutItem item : workoutItems) {
                            times += item.getTimesTotal();
                        }
                        ret = times * (Integer.parseInt(consume[0]) / 10);
                    } else if (consume[1].contains("min")) {
                        int allTime = 0;
                        for (WorkoutItem item : workoutItems) {
                            allTime += item.getGroupTime();
                        }
                        if (allTime != 0) {
                            // The seconds are divided by 60 as a decimal before the factor
                            // applies: 150 s with factor 10 gives 2.5 * 10 = 25.
                            ret = (int) ((double) allTime / 60 * (Integer.parseInt(consume[0]) / 10));
                        }
                    }
                }
            } else {
                // With no calorie formula, the weight formula is read from the action itself, and
                // a null formula leaves 0.
                if (action.getCalculateWeight() != null) {
                    if (action.getCalculateWeight().contains("*")) {
                        String[] parts = action.getCalculateWeight().split("\\*");
                        if (parts[0].equals("WeightBody")) {
                            int totalTimes = 0;
                            for (WorkoutItem items : workoutItems) {
                                totalTimes += items.getTimesTotal();
                            }
                            // Body weight times factor times total reps, then the same work
                            // conversion as calculateActionWeight: 70 kg, factor 0.5, 10 reps and
                            // 0.5 m give (int)(350 * 0.5 * 9.8 / 4.185 * 0.8) = 327.
                            double weight = getBodyPartLength().getWeight() * Double.parseDouble(parts[1]) * totalTimes;
                            ret = (int) (weight * length * 9.8 / 4.185 * 0.8);

                        } else if (parts[0].equals("WeightEquipment")) {
                            int totalWeight = 0;
                            for (WorkoutItem items : workoutItems) {
                                totalWeight += items.getWeight() * items.getTimesTotal();
                            }
                            // Equipment load is the sum of weight times reps over all sets, scaled
                            // by the factor after the star.
                            double weight = totalWeight * Double.parseDouble(parts[1]);
                            ret = (int) (weight * length * 9.8 / 4.185 * 0.8);
                        }
                    } else if (action.getCalculateWeight().equals("WeightBody")) {
                        int totalTimes = 0;
                        for (WorkoutItem items : workoutItems) {
                            totalTimes += items.getTimesTotal();
                        }
                        ret = (int) (getBodyPartLength().getWeight() * length * 9.8 / 4.185 * 0.8 * totalTimes);
                    } else {
                        int totalWeight = 0;
                        for (WorkoutItem items : workoutItems) {
                            totalWeight += items.getWeight() * items.getTimesTotal();
                        }
                        ret = (int) (totalWeight * 9.8 * length / 4.185 * 0.8);
                    }
                }
            }
        }
        return ret;
    }

    /**
     * 计算workout的总共的消耗卡路里
     *
     * @param workout
     * @return
     * @throws Exception
     */

    public static double calculateWorkoutActionCal(Workout workout) throws Exception {
        // Sums totalCal from calculateActionWeight for each loaded action; calculateActionCal is
        // not used here.
        double ret = 0;
        ArrayList<Action> actions = LocalWorkoutDao.queryLoaclAction(workout.getWorkoutID());
        if (actions != null && actions.size() > 0) {
            for (Action action : actions) {
                action.setWorkoutItem(LocalWorkoutDao.quertLocalWorkoutItem(action.getLocalUUID(), String.valueOf(action.getExerciseID())));
                ret += calculateActionWeight(action).getTotalCal();
            }
        }
        return ret;
    }

    /**
     * Returns a movement length in metres, worked out from the catalog distance formula and the
     * cached limb lengths.
     */
    public static double getActionLength(Action action) throws Exception {
        double ret = 0;
        String length = null;
        if (length == null || length.length() == 0) {
            Action queryAction = ActionDao.queryActionForID(action.getExerciseID());
            length = queryAction.getCalculateDistance();
        }
        if (length != null) {
            // A constant such as "Const0.5m" becomes 0.5 * 100 = 50, and the division by 100 below
            // gives 0.5 again.
            if (length.contains("Const")) {
                String m = length.replace("Const", "").replace("m", "");
                ret = Double.parseDouble(m) * 100;
            } else if (length.contains("*")) {
                // A limb with a factor: with "LengthThigh*0.5" and a thigh of 52, the result is
                // 26, and 0.26 after the division by 100.
                String[] parts = length.split("\\*");
                if (parts[0].equals("LengthTorso")) {
                    ret = getBodyPartLength().getTorso() * Double.parseDouble(parts[1]);
                } else if (parts[0].equals("LengthCalf")) {
                    ret = getBodyPartLength().getCalf() * Double.parseDouble(parts[1]);
                } else if (parts[0].equals("LengthThigh")) {
                    ret = getBodyPartLength().getThigh() * Double.parseDouble(parts[1]);
                } else if (parts[0].equals("LengthUpperarm")) {
                    ret = getBodyPartLength().getUpperArm() * Double.parseDouble(parts[1]);
                } else if (parts[0].equals("LengthForearm")) {
                    ret = getBodyPartLength().getForeArm() * Double.parseDouble(parts[1]);
                } else if (parts[0].equals("LengthArm")) {
                    ret = (getBodyPartLength().getForeArm() + getBodyPartLength().getUpperArm()) * Double.parseDouble(parts[1]);
                } else {
                    // An unknown limb name before "*" throws; the callers here pass the exception
                    // on.
                    throw new Exception("目前不支持该部位");
                }

            } else if (length.equals("LengthTorso")) {
                ret = getBodyPartLength().getTorso();
            } else if (length.equals("LengthCalf")) {
                ret = getBodyPartLength().getCalf();
            } else if (length.equals("LengthThigh")) {
                ret = getBodyPartLength().getThigh();
            } else if (length.equals("LengthUpperarm")) {
                ret = getBodyPartLength().getUpperArm();
            } else if (length.equals("LengthForearm")) {
                ret = getBodyPartLength().getForeArm();
            } else if (length.equals("LengthArm")) {
                ret = getBodyPartLength().getForeArm() + getBodyPartLength().getUpperArm();
            }
        }
        // Converts the limb units, which are in hundredths, to metres for the work formulas.
        ret = ret / 100;
        L.d("calculate", "" + ret);
        return ret;
    }

    /**
     * 计算有氧时间
     */
    public static int calcalateActionOxTime(Action action) throws Exception {


        // Adds group time only when the training type contains "2"; any other type gives 0. The
        // action must carry a non-null set list and a non-null training type.
        int ret = 0;
        ArrayList<WorkoutItem> workoutItems = new ArrayList<>();
        workoutItems.addAll(action.getWorkoutItem());
        if (action.getTrainingType().contains("2")) {
            for (WorkoutItem items : workoutItems) {
                ret += items.getGroupTime();
            }
        }
        return ret;
    }

    /**
     * 计算训练有氧时间
     */
    public static int calculateWorkoutOxTime(Workout workout) throws Exception {
        int ret = 0;
        ArrayList<Action> actions = LocalWorkoutDao.queryLoaclAction(workout.getWorkoutID());
        if (actions != null && actions.size() > 0) {
            for (Action action : actions) {
                // Sets are looked up by exercise ID alone, and no training-type check applies, so
                // every action's group time is counted.
                ArrayList<WorkoutItem> workoutItems = LocalWorkoutDao.quertLocalWorkoutItem(String.valueOf(action.getExerciseID()));
                if (workoutItems != null && workoutItems.size() > 0) {
                    for (WorkoutItem item : workoutItems) {
                        ret += item.getGroupTime();
                    }
                }
            }
        }
        return ret;
    }

    /**
     * Returns a map from each main body part to the total weight of its actions, stored as a
     * string. An empty or null list gives an empty map.
     */
    public static HashMap<String, String> calculatePartWeight(List<Action> actions) throws Exception {
        HashMap<String, String> ret = new HashMap<>();
        HashSet<String> parts = new HashSet<>();

        if (actions == null || actions.size() <= 0) {
            return ret;
        }

        for (Action action : actions) {
            Action action1 = ActionDao.queryActionForID(action.getExerciseID());
            // The part is copied onto each action because the comparison below reads it from the
            // action.
            action.setMainBodyPart(action1.getMainBodyPart());
            parts.add(action1.getMainBodyPart());
        }
        for (String s : parts) {
            String temp = s;
            int currentpartWeight = 0;
            for (Action action : actions) {
                if (action.getMainBodyPart().equals(temp)) {

                    // Sets are reloaded from the store named by which before each weight
                    // calculation.
                    if (action.getWhich() != null && action.getWhich().equals("workout")) {
                        action.setWorkoutItem(LocalWorkoutDao.quertLocalWorkoutItem(action.getLocalUUID(), String.valueOf(action.getExerciseID())));
                        // The int += double assignment truncates after each addition: 0 + 350.0
                        // stores 350.
                        currentpartWeight += calculateActionWeight(action).getTotalWeight();
                        // The map is rewritten after each matching action, so the last write for a
                        // part holds its full sum.
                        ret.put(temp, "" + currentpartWeight);
                    } else if (action.getWhich() != null && action.getWhich().equals("program")) {
                        action.setWorkoutItem(LocalProgramDao.queryLocalWorkoutItem(action.getLocalUUID()));
                        currentpartWeight += calculateActionWeight(action).getTotalWeight();
                        ret.put(temp, "" + currentpartWeight);
                    } else {
                        // An action with no known source adds nothing; the running sum is written
                        // for its part.
                        ret.put(temp, "" + currentpartWeight);
                    }
                }
            }
        }
        return ret;
    }

    /**
     * Returns a map from exercise ID to an action whose set list gathers the sets of every input
     * action with that ID.
     */
    public static HashMap<Integer, Action> groupActionByID(List<Action> actions) throws Exception {
        HashMap<Integer, Action> ret = new HashMap<>();
        HashSet<Integer> parts = new HashSet<>();

        if (actions == null || actions.size() <= 0) {
            return ret;
        }

        for (Action action : actions) {
            Action action1 = ActionDao.queryActionForID(action.getExerciseID());
            action.setMainBodyPart(action1.getMainBodyPart());
            parts.add(action1.getExerciseID());
        }
        for (int exerciseID : parts) {

            int actionWeight = 0;
            // A fresh list for each ID keeps sets of different exercises apart.
            ArrayList<WorkoutItem> workoutItems = new ArrayList<>();
            for (Action action : actions) {
                if (action.getExerciseID() == exerciseID) {
                    // The weight is worked out from each action's own sets before they are merged.
                    actionWeight += calculateActionWeight(action).getTotalWeight();

                    if (action.getWorkoutItem() != null && action.getWorkoutItem().size() > 0) {
                        workoutItems.addAll(action.getWorkoutItem());
                    }
                    Action thisAction = new Action();
                    // thisAction is the input action itself; it receives the merged list, and the
                    // last matching action is the one left in the map.
                    thisAction = action;
                    thisAction.setWorkoutItem(workoutItems);
                    Logger.json(new Gson().toJson(thisAction));
                    ret.put(exerciseID, thisAction);
                }
            }
        }
        return ret;
    }

    /**
     * Same grouping by body part as the other overload, but it uses the sets already on each
     * action and reloads nothing.
     */
    public static HashMap<String, String> calculatePartWeight(List<Action> actions, String type) throws Exception {
        HashMap<String, String> ret = new HashMap<>();
        HashSet<String> parts = new HashSet<>();

        if (actions == null || actions.size() <= 0) {
            return ret;
        }

        for (Action action : actions) {
            Action action1 = ActionDao.queryActionForID(action.getExerciseID());
            action.setMainBodyPart(action1.getMainBodyPart());
            parts.add(action1.getMainBodyPart());
        }
        for (String s : parts) {
            String temp = s;
            int currentpartWeight = 0;
            for (Action action : actions) {
                if (action.getMainBodyPart().equals(temp)) {

                    currentpartWeight += calculateActionWeight(action).getTotalWeight();
                    ret.put(temp, "" + currentpartWeight);
                }
            }
        }
        return ret;
    }

    /**
     * 以身高计算每个部位的长度
     *
     * @param height_cm
     * @return
     */
    public static BodyPartLength calculateUserPartLength(int height_cm, String weight) {
        BodyPartLength body = new BodyPartLength();
        double thigh = height_cm * 0.26 + 7.8;
        double calf = height_cm * 0.18;
        double upperarm = height_cm / 6.0;
        double forearm = height_cm / 6.0;
        double torso = thigh + calf;
        body.setCalf(calf);
        body.setThigh(thigh);
        body.setUpperArm(upperarm);
        body.setForeArm(forearm);
        body.setTorso(torso);
        if (weight != null && weight.length() > 0) {
            body.setWeight(Double.parseDouble(weight));
        } else {
            body.setWeight(0);
        }
        return body;
    }

    /**
     * 以出身年月，身高，体重计算BMI,BMR,MHR
     */
    public static User calculateBodyInfo(User user) throws Exception {
        double kcal;
        SimpleDateFormat sdf;
        Calendar cal;
        String BMI = "0";
        String birth = user.getBirthday();
        String MHR;
        String BMR;
        if (birth != null && birth.length() > 0) {

            // The birthday must be in yyyy-MM-dd form, or the parse throws.
            sdf = new SimpleDateFormat("yyyy-MM-dd");
            cal = Calendar.getInstance();
            cal.setTime(sdf.parse(birth));
            // Calendar.MONTH counts from zero and is passed to DateUtil unchanged.
            String age = DateUtil.getAge(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
            // Age 30 gives 205.8 - 20.55 = 185.25, which truncates to 185.
            MHR = "" + (int) (205.8 - 0.685 * (Double.parseDouble(age)));
            if (user.getSex() != null && user.getSex().equals("Female")) {
                // Weight 60, height 165 and age 30 give 576 + 280.5 - 141 + 655 = 1370.5. Weight
                // and height must parse, because this branch does not check them for null.
                kcal = Double.parseDouble(user.getWeight()) * 9.6 + Double.parseDouble(user.getHeight()) * 1.7 - Double.parseDouble((age)) * 4.7 + 655;
            } else {
                // Weight 70, height 175 and age 30 give 959 + 875 - 204 + 66 = 1696.
                kcal = Double.parseDouble(user.getWeight()) * 13.7 + Double.parseDouble(user.getHeight()) * 5.0 - Double.parseDouble((age)) * 6.8 + 66;
            }
            // The value is truncated to an int, and a negative result is raised to 0.
            BMR = "" + Math.max(0, (int) kcal);
            user.setBMR(BMR);
            user.setMHR(MHR);
        } else {
            user.setBMR("0");
            user.setMHR("0");

        }
        if (user.getWeight() != null && user.getHeight() != null) {
            // Height is taken in centimetres: 70 / 175² * 10000 = 22.86, which truncates to "22".
            // Without both values the BMI stays "0".
            BMI = String.valueOf((int) ((Double.parseDouble(user.getWeight()) / Math.pow(Double.parseDouble(user.getHeight()), 2) * 10000)));
        }
        user.setBMI(BMI);
        return user;
    }


    /**
     * Picks one of five labels by upper-inclusive ranges: (18.5, 25], (25, 28], (28, 32], above
     * 32, and every other value, including 18.5 or less and NaN.
     */
    public static String bmiStatus(double bmi) {

        String ret;
        if (bmi > 18.5 && bmi <= 25) {
            ret = "正常";
        } else if (bmi > 25 && bmi <= 28) {
            ret = "过重";
        } else if (bmi > 28 && bmi <= 32) {
            ret = "肥胖";
        } else if (bmi > 32) {
            ret = "非常肥胖";
        } else {
            ret = "过轻";
        }
        return ret;
    }

    //计算动作的时间
    public static int getActionTime(Action action) {
        // Adds rest and group time for every set, the same sum as calculateActionTotalTime. A null
        // set list is thrown, caught and printed, so the method returns 0.
        int ret = 0;
        try {
            ArrayList<WorkoutItem> workoutItem = action.getWorkoutItem();

            if (workoutItem == null) {
                throw new NullPointerException("workoutitem is null");
            }
            for (int i = 0; i < workoutItem.size(); i++) {
                ret += workoutItem.get(i).getRestTime();
                ret += workoutItem.get(i).getGroupTime();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }
}
