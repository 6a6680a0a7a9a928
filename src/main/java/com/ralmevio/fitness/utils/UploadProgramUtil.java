/*
 * Converts fitness programs between in-memory beans and the formats used to exchange them with a
 * server and to read them from local storage. A program holds ordered days, and each day holds a
 * mix of workouts and single exercises. Two builders flatten a Program for upload: one into a
 * hand-assembled brace-and-bracket string, the other into nested lists of HashMaps.
 * parseSyncProgram reads a server reply back into Program, ProgramDay, Workout and Action beans
 * and hands each exercise to parseAction. getDayItem assembles one stored day's items from the
 * local DAOs, and the class keeps no fields, so no state is shared between calls.
 */
package com.ralmevio.fitness.utils;

import com.ralmevio.fitness.app.L;
import com.ralmevio.fitness.bean.base.Action;
import com.ralmevio.fitness.bean.base.ActionOrWorkout;
import com.ralmevio.fitness.bean.base.BodyPartLength;
import com.ralmevio.fitness.bean.base.Program;
import com.ralmevio.fitness.bean.base.ProgramDay;
import com.ralmevio.fitness.bean.base.Workout;
import com.ralmevio.fitness.bean.base.WorkoutItem;
import com.ralmevio.fitness.db.ActionDao;
import com.ralmevio.fitness.db.LocalProgramDao;
import com.ralmevio.fitness.db.LocalWorkoutDao;
import com.ralmevio.fitness.db.TokenDao;
import com.ralmevio.library.utils.GsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static methods and no fields.
 */
public class UploadProgramUtil {
    /**
     * Writes keys and values without quotes around them, in a fixed key order. As a trace, a
     * program with one day and no items gives
     * {AuthorType:User,SaveDate:s,...,Picture:p,ProgramDay:[{Description:d,Type:User,ProgramID:id,Sequence:1,ProgramDayItem:[]}]}.
     */
    public static String setProgramUploadString(Program program) {

        StringBuilder sbProgramDay = new StringBuilder();

        List<ProgramDay> programDays = program.getProgramDay();
        if (programDays != null && programDays.size() > 0) {
            // Each value is joined to "" first, so a null field prints as the text null instead of
            // throwing. The author user ID written here is the token read from TokenDao at call
            // time.
            sbProgramDay.append("{").append("AuthorType:").append("User").append(",")
                    .append("SaveDate:").append("" + program.getSaveDate()).append(",")
                    .append("TargetID:").append("" + program.getTargetID()).append(",")
                    .append("Type:").append("User").append(",")
                    .append("AuthorUserID :").append("" + TokenDao.query().getToken()).append(",")
                    .append("Description:").append("" + program.getDescription()).append(",")
                    .append("Name:").append("" + program.getName()).append(",")
                    .append("Picture:").append("" + program.getPicture()).append(",");
            // The ProgramDay array is opened once here and is closed only by the last day at the
            // bottom of the loop, together with the outer object.
            sbProgramDay.append("ProgramDay:").append("[");
            for (int m = 0; m < program.getProgramDay().size(); m++) {
                // Every day carries the program's own ProgramID and the fixed Type User, next to
                // its own Description and Sequence.
                sbProgramDay.append("{").append("Description:").append("" + program.getProgramDay().get(m).getDescription()).append(",")
                        .append("Type:").append("User").append(",")
                        .append("ProgramID:").append("" + program.getProgramID()).append(",")
                        .append("Sequence:").append("" + program.getProgramDay().get(m).getSequence()).append(",");
                // The "]" that closes this array is written by whichever item is last (or after the
                // loop for a day without items), so each item branch below must handle both the
                // last and the non-last case.
                sbProgramDay.append("ProgramDayItem:").append("[");
                // getExercises() is read for every day, so it must be non-null; its elements are
                // Workout or Action objects in day order.
                for (int i = 0; i < program.getProgramDay().get(m).getExercises().size(); i++) {
                    Object object = program.getProgramDay().get(m).getExercises().get(i);
                    if (object instanceof Workout) {
                        Workout workout = (Workout) object;
                        // Comparing the index with size minus one picks the ending: a non-last
                        // item ends with "}," and the last ends with "}]", closing ProgramDayItem.
                        // For two items, index 0 writes "}," and index 1 writes "}]".
                        if (i != program.getProgramDay().get(m).getExercises().size() - 1) {
                            sbProgramDay.append("{").append("Sequence:").append("" + workout.getSequence()).append(",")
                                    .append("WorkoutID:").append("" + workout.getWorkoutID()).append("}").append(",");
                        } else {
                            sbProgramDay.append("{").append("Sequence:").append("" + workout.getSequence()).append(",")
                                    .append("WorkoutID:").append("" + workout.getWorkoutID()).append("}").append("]");
                        }

                    } else if (object instanceof Action) {
                        Action action = (Action) object;
                        if (i != program.getProgramDay().get(m).getExercises().size() - 1) {
                            sbProgramDay.append("{").append("ExerciseID:").append("" + action.getExerciseID()).append(",")
                                    .append("Sequence:").append("" + action.getSequence()).append(",")
                                    .append("WorkoutItem:");

                            // The action's sets are embedded as JSON produced by Gson, unlike the
                            // surrounding unquoted keys, and are handed to GsonUtils as they are.
                            ArrayList<WorkoutItem> workoutItems = action.getWorkoutItem();
                            String json = GsonUtils.toJson(workoutItems);
                            sbProgramDay.append(json).append("}").append(",");
                        } else {
                            sbProgramDay.append("{").append("ExerciseID:").append("" + action.getExerciseID()).append(",")
                                    .append("Sequence:").append("" + action.getSequence()).append(",")
                                    .append("WorkoutItem:");
                            ArrayList<WorkoutItem> workoutItems = action.getWorkoutItem();
                            String json = GsonUtils.toJson(workoutItems);
                            sbProgramDay.append(json).append("}").append("]");
                        }
                    } else {
                        // Any other element type stops the whole build with a ClassCastException,
                        // so no partial string is returned.
                        throw new ClassCastException("该Object对象不是Action或者Workout");
                    }
                }
                // A day with no items never reached the branches above, so its ProgramDayItem
                // array is closed here instead.
                if (program.getProgramDay().get(m).getExercises().size() == 0) {
                    sbProgramDay.append("]");
                }
                // Non-last days close their object and add a comma; the last day closes its
                // object, the ProgramDay array and the outer object, giving "}]}".
                if (m != program.getProgramDay().size() - 1) {
                    sbProgramDay.append("}").append(",");
                } else {
                    sbProgramDay.append("}").append("]").append("}");
                }
            }
        }
        // When the program has a null or empty day list nothing was appended, so the result is an
        // empty string.
        return sbProgramDay.toString();
    }


    /**
     * Returns one map per day, holding Description and a ProgramDayItem list of item maps. Unlike
     * setProgramUploadString, it writes no program-level fields. It calls size() on the day list
     * directly, so that list must be non-null.
     */
    public static List<HashMap> getProgramUploadString(Program program, BodyPartLength po) throws Exception {

        List<HashMap> programDayMap = new ArrayList<HashMap>();
        for (int i = 0; i < program.getProgramDay().size(); i++) {
            HashMap<String, Object> days = new HashMap<String, Object>();
            List<HashMap> programDayItem = new ArrayList<HashMap>();
            for (int j = 0; j < program.getProgramDay().get(i).getExercises().size(); j++) {
                // A fresh list per item, so each action's WorkoutItem list holds only that
                // action's own sets.
                List<HashMap> actionItem = new ArrayList<HashMap>();
                HashMap<String, Object> dayItems = new HashMap<String, Object>();
                if (program.getProgramDay().get(i).getExercises().get(j) instanceof Action) {
                    Action action = (Action) program.getProgramDay().get(i).getExercises().get(j);
                    dayItems.put("ExerciseID", action.getExerciseID());
                    // Sequence receives the day index i, not the item index j, so every item of
                    // the same day shares one value; items of the first day all get 0.
                    dayItems.put("Sequence", i);
                    // An action with a null or empty set list still gets a WorkoutItem entry,
                    // holding an empty list.
                    if (action.getWorkoutItem() != null && action.getWorkoutItem().size() > 0) {
                        for (int m = 0; m < action.getWorkoutItem().size(); m++) {
                            HashMap<String, Object> actionitems = new HashMap<String, Object>();
                            actionitems.put("ExerciseID", action.getExerciseID());
                            actionitems.put("GroupTime", action.getWorkoutItem().get(m).getGroupTime());
                            // Name is taken from the action, so every set of one action repeats
                            // the same name.
                            actionitems.put("Name", action.getName());
                            actionitems.put("RestTime", action.getWorkoutItem().get(m).getRestTime());
                            actionitems.put("Sequence", action.getWorkoutItem().get(m).getSequence());
                            actionitems.put("TimesTotal", action.getWorkoutItem().get(m).getTimesTotal());
                            actionitems.put("Weight", action.getWorkoutItem().get(m).getWeight());
                            // WorkDistance is computed from the whole action through
                            // CalculateUtil, so each set of one action carries the same figure.
                            actionitems.put("WorkDistance", CalculateUtil.getActionLength(action));
                            actionItem.add(actionitems);
                        }
                    }
                    dayItems.put("WorkoutItem", actionItem);
                } else if (program.getProgramDay().get(i).getExercises().get(j) instanceof Workout) {
                    Workout workout = (Workout) program.getProgramDay().get(i).getExercises().get(j);
                    dayItems.put("Sequence", i);
                    dayItems.put("WorkoutID", workout.getWorkoutID());
                }
                // The item map is added even when the element is neither an Action nor a Workout,
                // and in that case it is empty.
                programDayItem.add(dayItems);
            }
            days.put("Description", program.getProgramDay().get(i).getDescription());
            days.put("ProgramDayItem", programDayItem);
            programDayMap.add(days);
        }
        return programDayMap;

    }


    /*
    解析服务器返回的引用计划的json数据
     */
    public static List<Program> parseSyncProgram(String json) throws JSONException {
        // Expects an object whose Data array holds programs. Scalar fields use optString and
        // optInt, so missing keys become "" or 0. getJSONArray on Data, ProgramDay, ProgramDayItem
        // and a workout's Exercises throws JSONException when the key is absent, which fails the
        // whole parse.
        List<Program> returnValue = new ArrayList<Program>();
        JSONObject jsonObject = new JSONObject(json);

        JSONArray array = jsonObject.getJSONArray("Data");
        for (int i = 0; i < array.length(); i++) {
            Program program = new Program();
            program.setSaveDate(array.getJSONObject(i).optString("SaveDate"));
            program.setTrainingTarget(array.getJSONObject(i).optString("TrainingTarget"));
            program.setCheckSign(array.getJSONObject(i).optString("CheckSign"));
            program.setTrainingTargetID(array.getJSONObject(i).optString("TrainingTargetID"));
            program.setDownloadURL(array.getJSONObject(i).optString("DownloadURL"));
            program.setTrainingType(array.getJSONObject(i).optString("TrainingType"));
            program.setSportID(array.getJSONObject(i).optString("SportID"));
            program.setTrainDifficulty(array.getJSONObject(i).optString("TrainDifficulty"));
            program.setDescriptionURL(array.getJSONObject(i).optString("DescriptionURL"));
            program.setTrainingTypeID(array.getJSONObject(i).optString("TrainingTypeID"));
            program.setAuthorType(array.getJSONObject(i).optString("AuthorType"));
            program.setSex(array.getJSONObject(i).optString("Sex"));
            program.setCommentCount(array.getJSONObject(i).optInt("CommentCount"));
            program.setPicture(array.getJSONObject(i).optString("Picture"));
            program.setTeacherName(array.getJSONObject(i).optString("TeacherName"));
            program.setDescription(array.getJSONObject(i).optString("Description"));
            program.setCopyTimes(array.getJSONObject(i).optInt("CopyTimes"));
            program.setTrainDifficultyID(array.getJSONObject(i).optString("TrainDifficultyID"));
            program.setProgramID(array.getJSONObject(i).optString("ProgramID"));
            program.setTargetID(array.getJSONObject(i).optString("TargetID"));
            program.setName(array.getJSONObject(i).optString("Name"));
            program.setAuthorUserID(array.getJSONObject(i).optString("AuthorUserID"));
            program.setSexID(array.getJSONObject(i).optString("SexID"));
            program.setOpenSign(array.getJSONObject(i).optString("OpenSign"));
            program.setSaveDate(array.getJSONObject(i).optString("SaveDate"));
            // Days are rebuilt in array order. Their Sequence is copied from the reply and not
            // recomputed.
            JSONArray days = array.getJSONObject(i).getJSONArray("ProgramDay");
            List<ProgramDay> programDays = new ArrayList<ProgramDay>();
            for (int j = 0; j < days.length(); j++) {
                ProgramDay programDay = new ProgramDay();
                programDay.setProgramID(days.getJSONObject(j).optString("ProgramID"));
                programDay.setSequence(days.getJSONObject(j).optInt("Sequence"));
                programDay.setProgramDayID(days.getJSONObject(j).optString("ProgramDayID"));
                programDay.setName(days.getJSONObject(j).optString("Name"));
                programDay.setDescription(days.getJSONObject(j).optString("Description"));
                JSONArray dayItems = days.getJSONObject(j).getJSONArray("ProgramDayItem");
                List<Object> programDayItem = new ArrayList<Object>();
                for (int k = 0; k < dayItems.length(); k++) {
                    // An item counts as a workout whenever WorkoutID is anything but the string
                    // "0". Because optString gives "" for a missing key, an item without WorkoutID
                    // also takes this branch. For example, "12" builds a Workout and "0" builds an
                    // Action.
                    if (!dayItems.getJSONObject(k).optString("WorkoutID").equals("0")) {
                        Workout workout = new Workout();
                        workout.setWorkoutID(dayItems.getJSONObject(k).optString("WorkoutID"));
                        // ProgramID comes from the enclosing program object, not from the item.
                        workout.setProgramID(array.getJSONObject(i).optString("ProgramID"));
                        workout.setSequence(dayItems.getJSONObject(k).optInt("Sequence"));
                        workout.setProgramDayID(dayItems.getJSONObject(k).optString("ProgramDayID"));
                        workout.setProgramDayItemID(dayItems.getJSONObject(k).optString("ProgramDayItemID"));
                        JSONObject dayWorkout = null;

                        L.d("current", k + "");
                        // optJSONObject yields null for a missing key or a value that is not an
                        // object, so the getJSONObject call below only runs when it will succeed.
                        if (dayItems.getJSONObject(k).optJSONObject("Workout") != null) {
                            dayWorkout = dayItems.getJSONObject(k).getJSONObject("Workout");
                        }
                        // Without an embedded Workout object the item is dropped, since the add
                        // sits inside this block.
                        if (dayWorkout != null) {
                            workout.setSaveDate(dayWorkout.optString("SaveDate"));
                            workout.setIsReference(dayWorkout.optBoolean("IsReference"));
                            workout.setTrainingTarget(dayWorkout.optString("TrainingTarget"));
                            workout.setCheckSign(dayWorkout.optString("CheckSign"));
                            workout.setTrainingTargetID(dayWorkout.optString("TrainingTargetID"));
                            workout.setTrainingType(dayWorkout.optString("TrainingType"));
                            workout.setSportID(dayWorkout.optString("SportID"));
                            workout.setTrainDifficulty(dayWorkout.optString("TrainDifficulty"));
                            workout.setGroupTotal(dayWorkout.optString("GroupTotal"));
                            workout.setDescriptionURL(dayWorkout.optString("DescriptionURL"));
                            workout.setTrainingTypeID(dayWorkout.optString("TrainingTypeID"));
                            workout.setAuthorType(dayWorkout.optString("AuthorType"));
                            workout.setDownloadURL(dayWorkout.optString("DownloadURL"));
                            workout.setSaveDate(dayWorkout.optString("SaveDate"));
                            workout.setExerciseTotal(dayWorkout.optString("ExerciseTotal"));
                            workout.setPicture(dayWorkout.optString("Picture"));
                            workout.setTeacherName(dayWorkout.optString("TeacherName"));
                            workout.setDescription(dayWorkout.optString("Description"));
                            workout.setCopyTimes(dayWorkout.optString("CopyTimes"));
                            workout.setTrainDifficultyID(dayWorkout.optString("TrainDifficultyID"));
                            workout.setTargetID(dayWorkout.optString("TargetID"));
                            workout.setName(dayWorkout.optString("Name"));
                            workout.setTrainingTime(dayWorkout.optString("TrainingTime"));
                            workout.setAuthorUserID(dayWorkout.optString("AuthorUserID"));
                            workout.setSexID(dayWorkout.optString("SexID"));
                            workout.setOpenSign(dayWorkout.optString("OpenSign"));

                            ArrayList<Action> actions = new ArrayList<Action>();
                            JSONArray action = dayWorkout.getJSONArray("Exercises");
                            for (int l = 0; l < action.length(); l++) {
                                Action workoutAction = new Action();
                                // Each exercise is wrapped in a one-element array because
                                // parseAction reads only index 0.
                                parseAction(workoutAction, new JSONArray().put(action.getJSONObject(l)));
                                actions.add(workoutAction);
                            }
                            workout.setExercises(actions);
                            programDayItem.add(workout);
                        }
                    } else {
                        L.d("current", "action");
                        Action action = new Action();
                        // Only the first element of this Exercises array is parsed. An empty array
                        // still adds an Action with its default fields.
                        JSONArray dayAction = dayItems.getJSONObject(k).getJSONArray("Exercises");
                        parseAction(action, dayAction);
                        programDayItem.add(action);
                    }
                }
                programDay.setExercises(programDayItem);
                programDays.add(programDay);
            }
            program.setProgramDay(programDays);
            returnValue.add(program);
        }
        return returnValue;
    }


    /**
     * Fills the given Action in place from the first element of the array and ignores later
     * elements. A null or empty array leaves the action unchanged and raises no exception.
     */
    public static void parseAction(Action action, JSONArray dayAction) throws JSONException {
        if (dayAction != null && dayAction.length() > 0) {
            action.setConsumeCalories(dayAction.getJSONObject(0).optString("ConsumeCalories"));
            action.setMuscleID(dayAction.getJSONObject(0).optString("MuscleID"));
            action.setTrainingType(dayAction.getJSONObject(0).optString("TrainingType"));
            action.setMainBodyPartDesc(dayAction.getJSONObject(0).optString("MainBodyPartDesc"));
            action.setSportID(dayAction.getJSONObject(0).optString("SportID"));
            action.setUnitTime(dayAction.getJSONObject(0).optInt("UnitTime"));
            action.setMuscle(dayAction.getJSONObject(0).optString("Muscle"));
            action.setSequence(dayAction.getJSONObject(0).optInt("Sequence"));
            action.setVersion(dayAction.getJSONObject(0).optInt("Version"));
            action.setMainBodyPart(dayAction.getJSONObject(0).optString("MainBodyPart"));
            action.setPicture(dayAction.getJSONObject(0).optString("Picture"));
            // ExerciseID is read as an int here, while each set's ExerciseID below is read as a
            // string.
            action.setExerciseID(dayAction.getJSONObject(0).optInt("ExerciseID"));
            action.setGif(dayAction.getJSONObject(0).optString("Gif"));
            action.setCalculateWeight(dayAction.getJSONObject(0).optString("CalculateWeight"));
            action.setDescription(dayAction.getJSONObject(0).optString("Description"));
            action.setEquipment(dayAction.getJSONObject(0).optString("Equipment"));
            action.setExerciseTargetID(dayAction.getJSONObject(0).optString("ExerciseTargetID"));
            action.setBodyPartID(dayAction.getJSONObject(0).optString("BodyPartID"));
            action.setEquipmentID(dayAction.getJSONObject(0).optString("EquipmentID"));
            action.setName(dayAction.getJSONObject(0).optString("Name"));
            action.setBodyPart(dayAction.getJSONObject(0).optString("BodyPart"));
            action.setUseTimesTotal(dayAction.getJSONObject(0).optInt("UseTimesTotal"));
            action.setConsumeCalories(dayAction.getJSONObject(0).optString("ConsumeCalories"));
            action.setDescriptionZip(dayAction.getJSONObject(0).optString("DescriptionZip"));
            ArrayList<WorkoutItem> actionWorkoutItem = new ArrayList<WorkoutItem>();
            // WorkoutItem is required: if it is absent, the JSONException comes after the scalar
            // fields were already set, leaving the action partly filled.
            JSONArray actionWorkoutItems = dayAction.getJSONObject(0).getJSONArray("WorkoutItem");
            for (int v = 0; v < actionWorkoutItems.length(); v++) {
                WorkoutItem workoutItem = new WorkoutItem();
                workoutItem.setExerciseID(actionWorkoutItems.getJSONObject(v).optString("ExerciseID"));
                workoutItem.setRestTime(actionWorkoutItems.getJSONObject(v).optInt("RestTime"));
                workoutItem.setGroupTime(actionWorkoutItems.getJSONObject(v).optInt("GroupTime"));
                workoutItem.setWeight(actionWorkoutItems.getJSONObject(v).optInt("Weight"));
                workoutItem.setWorkoutItemID(actionWorkoutItems.getJSONObject(v).optString("WorkoutItemID"));
                workoutItem.setTimesTotal(actionWorkoutItems.getJSONObject(v).optInt("TimesTotal"));
                workoutItem.setWorkoutID(actionWorkoutItems.getJSONObject(v).optString("WorkoutID"));
                workoutItem.setSequence(actionWorkoutItems.getJSONObject(v).optInt("Sequence"));
                actionWorkoutItem.add(workoutItem);
            }
            // The new list replaces whatever sets the action held before.
            action.setWorkoutItem(actionWorkoutItem);
        }
    }


    /**
     * 查询当前计划日的数据
     */
    public static ArrayList<Object> getDayItem(String localDayID) {

        // Returns the day's items as Action or Workout objects, in the order the DAO returns the
        // rows for the given local day ID.
        ArrayList<Object> objects = new ArrayList<Object>();
        ArrayList<WorkoutItem> workoutItems = new ArrayList<WorkoutItem>();
        List<ActionOrWorkout> orWorkouts = LocalProgramDao.queryAllDayItems(localDayID, 2);
        for (int i = 0; i < orWorkouts.size(); i++) {
            // An absent ID may be stored either as empty text or as the string "null", so both are
            // tested. A row without a workout ID is treated as an action, and a row with neither
            // ID is skipped.
            if (orWorkouts.get(i).getLocalWorkoutID().equals("null") || orWorkouts.get(i).getLocalWorkoutID().length() <= 0) {
                if (!orWorkouts.get(i).getLocalActionID().equals("null") && orWorkouts.get(i).getLocalActionID().length() > 0) {
                    Action getlocalAction = new Action();
                    Action action = LocalProgramDao.queryAction(orWorkouts.get(i).getLocalActionID());
                    ArrayList<WorkoutItem> items = new ArrayList<WorkoutItem>();
                    // The stored action's video is replaced only when ActionDao has a record for
                    // the same ExerciseID with a non-null video; otherwise the stored value stays.
                    Action actionForID = ActionDao.queryActionForID(action.getExerciseID());
                    if (actionForID != null && actionForID.getVideo() != null) {
                        action.setVideo(actionForID.getVideo());
                    }
                    // Sets are looked up by the action's local UUID, not by its local action ID.
                    action.setWorkoutItem(LocalProgramDao.queryLocalWorkoutItem(action.getLocalUUID()));
                    objects.add(action);

                }
            } else {
                // A workout is included only when its name is non-null and non-empty, so a row
                // pointing to an unnamed workout adds nothing.
                Workout workout = LocalWorkoutDao.queryWorkout(orWorkouts.get(i).getLocalWorkoutID());
                if (workout.getName()!=null && workout.getName().length()>0){
                    objects.add(workout);
                }
            }
        }
        // An empty list results when the day has no rows or every row was skipped.
        return objects;
    }
}
