/*
 * Stores workouts, their actions and each action's groups in three SQLite tables, and reads them
 * back into Workout, Action and WorkoutItem beans. A workout row and its action rows share one
 * WorkoutID value. Each group row points at its action through localActionID, which holds the
 * action row's random localUUID. queryLoaclAction returns that localUUID as the action's
 * localActionId, so later group lookups, edits and deletes can use it. The bulk writers build
 * every ContentValues first and then insert parents before children in one transaction. The list
 * readers return null instead of an empty list when nothing matches.
 */
package com.ralmevio.fitness.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralmevio.fitness.app.App;
import com.ralmevio.fitness.bean.base.Action;
import com.ralmevio.fitness.bean.base.Workout;
import com.ralmevio.fitness.bean.base.WorkoutItem;
import com.ralmevio.library.app.L;
import com.ralmevio.library.utils.TLog;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Holds no instance state: every method is static. All but the two methods that take a
 * SQLiteDatabase get the writable database from DatabaseHelper on each call.
 */
public class LocalWorkoutDao {

    /**
     * Log tag used by addAll when it logs each workout name.
     */
    private static String TAG_LOG = "LocalWorkoutDao";

    /**
     * 批量添加训练及其动作、动作组
     */
    public static void addAll(List<Workout> wkList) {
        // All rows are built in memory before any write, so the database is only touched inside
        // the single transaction further down.
        SQLiteDatabase db = DatabaseHelper.getHelper(App.context()).getWritableDatabase();

        // 待插入的数据集合
        List<ContentValues> contentWorkoutValuesList = new ArrayList<ContentValues>();
        List<ContentValues> contextActionValuesList = new ArrayList<ContentValues>();
        List<ContentValues> contextWorkoutItemValuesList = new ArrayList<ContentValues>();

        // queryAll sorts by _id descending. Where _id grows with each insert, inserting from the
        // last workout to the first means the list's first workout is read back first. Example:
        // for the list [A, B, C], C is inserted first and A last, so queryAll returns A, B, C.
        for (int i = wkList.size() - 1; i >= 0; i--) { // 逆序

            Workout workout = wkList.get(i);
            // Logs each workout name before its row is built, so a crash while building can be
            // tied to one workout.
            TLog.e(TAG_LOG, workout.getName());
            ContentValues workoutValues = new ContentValues();
            String workoutUUID;
            // A fresh random localUUID is made for each workout and written only to the workout
            // row. The actions below are linked through the workout's own WorkoutID, not through
            // this UUID.
            workoutUUID = UUID.randomUUID().toString();
            workoutValues.put("localUUID", workoutUUID);

            workoutValues.put("SaveDate", workout.getSaveDate());
            // Goes through the Boolean overload of ContentValues. queryAll and queryWorkout turn
            // the stored value back into a boolean.
            workoutValues.put("IsReference", workout.isReference());
            workoutValues.put("TrainingTarget", workout.getTrainingTarget());
            workoutValues.put("CheckSign", workout.getCheckSign());
            workoutValues.put("TrainingTargetID", workout.getTrainingTargetID());
            workoutValues.put("DownloadURL", workout.getDownloadURL());
            workoutValues.put("TrainingType", workout.getTrainingType());
            workoutValues.put("SportID", workout.getSportID());
            workoutValues.put("TrainDifficulty", workout.getTrainDifficulty());
            workoutValues.put("GroupTotal", workout.getGroupTotal());
            workoutValues.put("DescriptionURL", workout.getDescriptionURL());
            workoutValues.put("TrainingTypeID", workout.getTrainingTypeID());
            workoutValues.put("AuthorType", workout.getAuthorType());
            workoutValues.put("Sex", workout.getSex());
            workoutValues.put("Picture", workout.getPicture());
            workoutValues.put("TeacherName", workout.getTeacherName());
            workoutValues.put("Description", workout.getDescription());
            workoutValues.put("HeadPicture", workout.getHeadPicture());
            workoutValues.put("CopyTimes", workout.getCopyTimes());
            workoutValues.put("TrainDifficultyID", workout.getTrainDifficultyID());
            workoutValues.put("Timer", workout.getTimer());
            workoutValues.put("TargetID", workout.getTargetID());
            workoutValues.put("ExerciseTotal", workout.getExerciseTotal());
            workoutValues.put("Name", workout.getName());
            workoutValues.put("TrainingTime", workout.getTrainingTime());
            workoutValues.put("AuthorUserID", workout.getAuthorUserID());
            workoutValues.put("SexID", workout.getSexID());
            workoutValues.put("OpenSign", workout.getOpenSign());
            workoutValues.put("WorkoutID", workout.getWorkoutID());
            workoutValues.put("ProgramID", workout.getProgramID());
            workoutValues.put("ServerWorkoutID", workout.getServerWorkoutID());

            // Workout 的数据
            contentWorkoutValuesList.add(workoutValues);

            // A workout with a null or empty exercise list still gets its own row but adds no
            // action or group rows. Null entries inside the list are skipped one by one.
            if (workout.getExercises() != null && workout.getExercises().size() > 0) {
                for (int j = 0; j < workout.getExercises().size(); j++) {
                    Action action = workout.getExercises().get(j);

                    if (action != null) {
                        // actionUUID becomes the action row's localUUID. It is also used below as
                        // the localActionId of every group of this action, and it is the only link
                        // between the action and group tables.
                        String actionUUID = UUID.randomUUID().toString();
                        ContentValues actionValues = new ContentValues();
                        actionValues.put("localUUID", actionUUID);
                        // Action rows carry the workout's WorkoutID, which is the value that
                        // queryLoaclAction, deleteActionList and deleteWorkoutData filter on.
                        actionValues.put("WorkoutID", workout.getWorkoutID());

                        actionValues.put("ExerciseID", action.getExerciseID());
                        actionValues.put("Picture", action.getPicture());
                        actionValues.put("MainBodyPart", action.getMainBodyPart());
                        actionValues.put("CalculateWeight", action.getCalculateWeight());
                        actionValues.put("Gif", action.getGif());
                        actionValues.put("Description", action.getDescription());
                        actionValues.put("Equipment", action.getEquipment());
                        actionValues.put("CalculateDistance", action.getCalculateDistance());
                        actionValues.put("ExerciseTargetID", action.getExerciseTargetID());
                        actionValues.put("MuscleID", action.getMuscleID());
                        actionValues.put("BodyPartID", action.getBodyPartID());
                        actionValues.put("EquipmentID", action.getEquipmentID());
                        actionValues.put("Name", action.getName());
                        actionValues.put("TrainingType", action.getTrainingType());
                        actionValues.put("MainBodyPartDesc", action.getMainBodyPartDesc());
                        actionValues.put("BodyPart", action.getBodyPart());
                        actionValues.put("SportID", action.getSportID());
                        actionValues.put("UseTimesTotal", action.getUseTimesTotal());
                        actionValues.put("ConsumeCalories", action.getConsumeCalories());
                        actionValues.put("DescriptionZip", action.getDescriptionZip());
                        actionValues.put("Muscle", action.getMuscle());
                        actionValues.put("TrainingTypeID", action.getTrainingTypeID());
                        actionValues.put("UnitTime", action.getUnitTime());
                        actionValues.put("Version", action.getVersion());

                        //  Workout --> action 的数据
                        contextActionValuesList.add(actionValues);

                        // Only localUUID and localActionId are generated for a group. Its
                        // WorkoutID, ExerciseID and Sequence are copied from the bean as they are.
                        if (action.getWorkoutItem() != null && action.getWorkoutItem().size() > 0) {
                            for (int k = 0; k < action.getWorkoutItem().size(); k++) {
                                WorkoutItem workoutItem = action.getWorkoutItem().get(k);

                                ContentValues workoutItemValues = new ContentValues();
                                workoutItemValues.put("localUUID", UUID.randomUUID().toString());
                                workoutItemValues.put("localActionId", actionUUID); // 与所属动作的actionUUID保持一致
                                workoutItemValues.put("ExerciseID", workoutItem.getExerciseID());
                                workoutItemValues.put("RestTime", workoutItem.getRestTime());
                                workoutItemValues.put("GroupTime", workoutItem.getGroupTime());
                                workoutItemValues.put("Weight", workoutItem.getWeight());
                                workoutItemValues.put("WorkoutItemID", workoutItem.getWorkoutItemID());
                                workoutItemValues.put("TimesTotal", workoutItem.getTimesTotal());
                                workoutItemValues.put("WorkoutID", workoutItem.getWorkoutID());
                                workoutItemValues.put("Sequence", workoutItem.getSequence());

                                // action --> workoutItem 的数据
                                contextWorkoutItemValuesList.add(workoutItemValues);
                            }
                        }
                    }
                }
            }

        }

        // 在一个事务中统一写入
        db.beginTransaction();
        // Rows are inserted in this order: workouts, then actions, then groups. If a statement
        // throws, setTransactionSuccessful is never reached, so endTransaction in finally rolls
        // back every insert of this call. The return in catch still runs finally.
        try {
            for (ContentValues value : contentWorkoutValuesList) {
                // insert yields the new row id, or -1 for a row it could not write. The value is
                // only logged and is not checked.
                long insertworkout = db.insert("tb_local_workout", null, value);
                L.d("insertworkout", insertworkout + "");

            }
            for (ContentValues value : contextActionValuesList) {
                long insertaction = db.insert("tb_local_workout_item_action", null, value);
                L.d("insertaction", insertaction + "");
            }
            for (ContentValues value : contextWorkoutItemValuesList) {
                long insertitems = db.insert("tb_loacl_workout_item_action_workout_item", null, value);
                L.d("insertitems", insertitems + "");
            }
            db.setTransactionSuccessful();// 事务成功了

        } catch (Exception e) {
            e.printStackTrace();
            return;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 根据训练ID查询其所有动作
     *
     * @return list，没有数据时为null
     */
    public static ArrayList<Action> queryLoaclAction(String LocalWorkoutId) throws Exception {
        // Maps every action row whose WorkoutID equals the argument onto an Action, in the table's
        // default order. Example: two rows with WorkoutID "w1" give a list of two, and no rows
        // give null.
        ArrayList<Action> list = new ArrayList<>();
        SQLiteDatabase db = DatabaseHelper.getHelper(App.context()).getWritableDatabase();
        Cursor cursor = db.query("tb_local_workout_item_action", null, "WorkoutID=?", new String[]{LocalWorkoutId}, null, null, null);
        // Each pass reads one row. The cursor is closed only after the loop, so a throw inside the
        // loop skips the close.
        while (cursor.moveToNext()) {
            Action action = new Action();
            // 需要以数据库表中的字段来对象赋值
            action.setLocalUUID(cursor.getString(cursor.getColumnIndex("localUUID")));
            // Its sets are stored under this id (their localActionID). The set editor and the
            // save and delete paths pass it as the action's id.
            action.setLocalActionId(cursor.getString(cursor.getColumnIndex("localUUID")));
            // Filled from WorkoutID, the same value that was passed in to select the row.
            // deleteActionList later needs it as localWorkoutId.
            action.setLocalWorkoutId(cursor.getString(cursor.getColumnIndex("WorkoutID")));
            action.setExerciseID(cursor.getInt(cursor.getColumnIndex("ExerciseID")));
            action.setPicture(cursor.getString(cursor.getColumnIndex("Picture")));
            action.setMainBodyPart(cursor.getString(cursor.getColumnIndex("MainBodyPart")));
            action.setCalculateWeight(cursor.getString(cursor.getColumnIndex("CalculateWeight")));
            action.setGif(cursor.getString(cursor.getColumnIndex("Gif")));
            action.setDescription(cursor.getString(cursor.getColumnIndex("Description")));
            action.setEquipment(cursor.getString(cursor.getColumnIndex("Equipment")));
            action.setCalculateDistance(cursor.getString(cursor.getColumnIndex("CalculateDistance")));
            action.setExerciseTargetID(cursor.getString(cursor.getColumnIndex("ExerciseTargetID")));
            action.setMuscleID(cursor.getString(cursor.getColumnIndex("MuscleID")));
            action.setBodyPartID(cursor.getString(cursor.getColumnIndex("BodyPartID")));
            action.setEquipmentID(cursor.getString(cursor.getColumnIndex("EquipmentID")));
            action.setName(cursor.getString(cursor.getColumnIndex("Name")));
            action.setTrainingType(cursor.getString(cursor.getColumnIndex("TrainingType")));
            action.setMainBodyPartDesc(cursor.getString(cursor.getColumnIndex("MainBodyPartDesc")));
            action.setBodyPart(cursor.getString(cursor.getColumnIndex("BodyPart")));
            action.setSportID(cursor.getString(cursor.getColumnIndex("SportID")));
            action.setUseTimesTotal(cursor.getInt(cursor.getColumnIndex("UseTimesTotal")));
            action.setConsumeCalories(cursor.getString(cursor.getColumnIndex("ConsumeCalories")));
            action.setDescriptionZip(cursor.getString(cursor.getColumnIndex("DescriptionZip")));
            action.setMuscle(cursor.getString(cursor.getColumnIndex("Muscle")));
            action.setTrainingTypeID(cursor.getString(cursor.getColumnIndex("TrainingTypeID")));
            // UnitTime and Version are read with getInt, matching the int getters whose values
            // addAll and addActionList stored.
            action.setUnitTime(cursor.getInt(cursor.getColumnIndex("UnitTime")));
            action.setVersion(cursor.getInt(cursor.getColumnIndex("Version")));

            list.add(action);
        }

        // The cursor must be closed before returning, because each query opens a new one.
        cursor.close();

        // Callers must check for null, because an empty result is never returned as an empty list.
        return list.size() == 0 ? null : list;
    }

    /**
     * 查询训练表中某个动作的所有组数据
     *
     * @return list，没有数据时为null
     */
    public static ArrayList<WorkoutItem> quertLocalWorkoutItem(String localActionId) {
        // Selects groups by their ExerciseID column only. localActionID is not part of this
        // filter, so groups of every action stored with that ExerciseID come back together.
        ArrayList<WorkoutItem> list = new ArrayList<>();
        SQLiteDatabase db = DatabaseHelper.getHelper(App.context()).getWritableDatabase();
        // The argument is bound as the single ExerciseID value. A value no group carries gives an
        // empty cursor and so a null result.
        Cursor cursor = db.query("tb_loacl_workout_item_action_workout_item", null, "ExerciseID=?", new String[]{localActionId}, null, null, null);
        while (cursor.moveToNext()) {
            WorkoutItem bean = new WorkoutItem();
            bean.setLocalUUID(cursor.getString(cursor.getColumnIndex("localUUID")));
            bean.setLocalActionId(cursor.getString(cursor.getColumnIndex("localActionID")));
            bean.setExerciseID(cursor.getString(cursor.getColumnIndex("ExerciseID")));
            bean.setRestTime(cursor.getInt(cursor.getColumnIndex("RestTime")));
            bean.setGroupTime(cursor.getInt(cursor.getColumnIndex("GroupTime")));
            bean.setWeight(cursor.getInt(cursor.getColumnIndex("Weight")));
            bean.setWorkoutItemID(cursor.getString(cursor.getColumnIndex("WorkoutItemID")));
            bean.setTimesTotal(cursor.getInt(cursor.getColumnIndex("TimesTotal")));
            bean.setWorkoutID(cursor.getString(cursor.getColumnIndex("WorkoutID")));
            bean.setSequence(cursor.getInt(cursor.getColumnIndex("Sequence")));
            list.add(bean);
        }

        cursor.close();

        return list.size() == 0 ? null : list;
    }

    /**
     * 查询训练表中某个动作的所有组数据
     *
     * @return list，没有数据时为null
     */
    public static ArrayList<WorkoutItem> quertLocalWorkoutItem(String localActionId, String exerciseID) {
        // Narrows the result to one action's groups: both localActionID and ExerciseID must match.
        // Example: for an action stored with localUUID "a1", passing "a1" and "7" returns only the
        // groups stored under "a1" whose ExerciseID is 7.
        ArrayList<WorkoutItem> list = new ArrayList<>();
        SQLiteDatabase db = DatabaseHelper.getHelper(App.context()).getWritableDatabase();
        Cursor cursor = db.query("tb_loacl_workout_item_action_workout_item", null, "localActionID = ? and ExerciseID = ?", new String[]{localActionId, exerciseID}, null, null, null);
        while (cursor.moveToNext()) {
            WorkoutItem bean = new WorkoutItem();
            bean.setLocalUUID(cursor.getString(cursor.getColumnIndex("localUUID")));
            bean.setLocalActionId(cursor.getString(cursor.getColumnIndex("localActionID")));
            bean.setExerciseID(cursor.getString(cursor.getColumnIndex("ExerciseID")));
            bean.setRestTime(cursor.getInt(cursor.getColumnIndex("RestTime")));
            bean.setGroupTime(cursor.getInt(cursor.getColumnIndex("GroupTime")));
            bean.setWeight(cursor.getInt(cursor.getColumnIndex("Weight")));
            bean.setWorkoutItemID(cursor.getString(cursor.getColumnIndex("WorkoutItemID")));
            bean.setTimesTotal(cursor.getInt(cursor.getColumnIndex("TimesTotal")));
            bean.setWorkoutID(cursor.getString(cursor.getColumnIndex("WorkoutID")));
            bean.setSequence(cursor.getInt(cursor.getColumnIndex("Sequence")));
            list.add(bean);
        }

        cursor.close();

        return list.size() == 0 ? null : list;
    }

    /**
     * 查询训练表中所有数据
     */
    public static ArrayList<Workout> queryAll() {
        // Reads every workout row, highest _id first. ProgramID is not copied onto the beans, so
        // callers must not rely on it here.
        ArrayList<Workout> list = new ArrayList<>();
        SQLiteDatabase db = DatabaseHelper.getHelper(App.context()).getWritableDatabase();
        // The order argument "_id desc" is what makes the reverse insertion in addAll come back in
        // list order.
        Cursor cursor = db.query("tb_local_workout", null, null, null, null, null, "_id desc");
        while (cursor.moveToNext()) {
            Workout workout = new Workout();
            workout.setLocalUUID(cursor.getString(cursor.getColumnIndex("localUUID")));
            workout.setServerWorkoutID(cursor.getString(cursor.getColumnIndex("ServerWorkoutID")));
            workout.setSaveDate(cursor.getString(cursor.getColumnIndex("SaveDate")));
            // Boolean 以 1/0 形式存储
            String isReference = cursor.getString(cursor.getColumnIndex("IsReference"));
            // Example: "1" or "true" give true; "0", any other text or a null column give false,
            // because Boolean.parseBoolean(null) is false.
            workout.setIsReference("1".equals(isReference) || Boolean.parseBoolean(isReference));
            workout.setTrainingTarget(cursor.getString(cursor.getColumnIndex("TrainingTarget")));
            workout.setCheckSign(cursor.getString(cursor.getColumnIndex("CheckSign")));
            workout.setTrainingTargetID(cursor.getString(cursor.getColumnIndex("TrainingTargetID")));
            workout.setDownloadURL(cursor.getString(cursor.getColumnIndex("DownloadURL")));
            workout.setTrainingType(cursor.getString(cursor.getColumnIndex("TrainingType")));
            workout.setSportID(cursor.getString(cursor.getColumnIndex("SportID")));
            workout.setTrainDifficulty(cursor.getString(cursor.getColumnIndex("TrainDifficulty")));
            workout.setGroupTotal(cursor.getString(cursor.getColumnIndex("GroupTotal")));
            workout.setDescriptionURL(cursor.getString(cursor.getColumnIndex("DescriptionURL")));
            workout.setTrainingTypeID(cursor.getString(cursor.getColumnIndex("TrainingTypeID")));
            workout.setAuthorType(cursor.getString(cursor.getColumnIndex("AuthorType")));
            workout.setSex(cursor.getString(cursor.getColumnIndex("Sex")));
            workout.setPicture(cursor.getString(cursor.getColumnIndex("Picture")));
            workout.setTeacherName(cursor.getString(cursor.getColumnIndex("TeacherName")));
            workout.setDescription(cursor.getString(cursor.getColumnIndex("Description")));
            workout.setHeadPicture(cursor.getString(cursor.getColumnIndex("HeadPicture")));
            workout.setCopyTimes(cursor.getString(cursor.getColumnIndex("CopyTimes")));
            workout.setTrainDifficultyID(cursor.getString(cursor.getColumnIndex("TrainDifficultyID")));
            workout.setTimer(cursor.getString(cursor.getColumnIndex("Timer")));
            workout.setTargetID(cursor.getString(cursor.getColumnIndex("TargetID")));
            workout.setExerciseTotal(cursor.getString(cursor.getColumnIndex("ExerciseTotal")));
            workout.setName(cursor.getString(cursor.getColumnIndex("Name")));
            workout.setTrainingTime(cursor.getString(cursor.getColumnIndex("TrainingTime")));
            workout.setAuthorUserID(cursor.getString(cursor.getColumnIndex("AuthorUserID")));
            workout.setSexID(cursor.getString(cursor.getColumnIndex("SexID")));
            workout.setOpenSign(cursor.getString(cursor.getColumnIndex("OpenSign")));
            workout.setWorkoutID(cursor.getString(cursor.getColumnIndex("WorkoutID")));
            list.add(workout);
        }

        cursor.close();

        return list.size() == 0 ? null : list;
    }

    /**
     * 根据训练ID查询训练
     */
    public static Workout queryWorkout(String UUID) {
        // Unlike the list readers, this method never returns null. With no matching WorkoutID it
        // returns the freshly built, unfilled Workout, so a miss cannot be detected by a null
        // check.
        Workout workout = new Workout();
        SQLiteDatabase db = DatabaseHelper.getHelper(App.context()).getWritableDatabase();

        // The parameter named UUID is compared against the WorkoutID column, not against
        // localUUID.
        Cursor cursor = db.query("tb_local_workout", null, "WorkoutID=?", new String[]{UUID}, null, null, null);

        // Only the first matching row is copied. Any further rows with the same WorkoutID are
        // ignored.
        if (cursor.moveToNext()) {

            workout.setLocalUUID(cursor.getString(cursor.getColumnIndex("localUUID")));
            workout.setSaveDate(cursor.getString(cursor.getColumnIndex("SaveDate")));
            workout.setServerWorkoutID(cursor.getString(cursor.getColumnIndex("ServerWorkoutID")));
            // Boolean 以 1/0 形式存储
            String isReference = cursor.getString(cursor.getColumnIndex("IsReference"));
            // Uses the same 1/true rule as queryAll.
            workout.setIsReference("1".equals(isReference) || Boolean.parseBoolean(isReference));
            workout.setTrainingTarget(cursor.getString(cursor.getColumnIndex("TrainingTarget")));
            workout.setCheckSign(cursor.getString(cursor.getColumnIndex("CheckSign")));
            workout.setTrainingTargetID(cursor.getString(cursor.getColumnIndex("TrainingTargetID")));
            workout.setDownloadURL(cursor.getString(cursor.getColumnIndex("DownloadURL")));
            workout.setTrainingType(cursor.getString(cursor.getColumnIndex("TrainingType")));
            workout.setSportID(cursor.getString(cursor.getColumnIndex("SportID")));
            workout.setTrainDifficulty(cursor.getString(cursor.getColumnIndex("TrainDifficulty")));
            workout.setGroupTotal(cursor.getString(cursor.getColumnIndex("GroupTotal")));
            workout.setDescriptionURL(cursor.getString(cursor.getColumnIndex("DescriptionURL")));
            workout.setTrainingTypeID(cursor.getString(cursor.getColumnIndex("TrainingTypeID")));
            workout.setAuthorType(cursor.getString(cursor.getColumnIndex("AuthorType")));
            workout.setSex(cursor.getString(cursor.getColumnIndex("Sex")));
            workout.setPicture(cursor.getString(cursor.getColumnIndex("Picture")));
            workout.setTeacherName(cursor.getString(cursor.getColumnIndex("TeacherName")));
            workout.setDescription(cursor.getString(cursor.getColumnIndex("Description")));
            workout.setHeadPicture(cursor.getString(cursor.getColumnIndex("HeadPicture")));
            workout.setCopyTimes(cursor.getString(cursor.getColumnIndex("CopyTimes")));
            workout.setTrainDifficultyID(cursor.getString(cursor.getColumnIndex("TrainDifficultyID")));
            workout.setTimer(cursor.getString(cursor.getColumnIndex("Timer")));
            workout.setTargetID(cursor.getString(cursor.getColumnIndex("TargetID")));
            workout.setExerciseTotal(cursor.getString(cursor.getColumnIndex("ExerciseTotal")));
            workout.setName(cursor.getString(cursor.getColumnIndex("Name")));
            workout.setTrainingTime(cursor.getString(cursor.getColumnIndex("TrainingTime")));
            workout.setAuthorUserID(cursor.getString(cursor.getColumnIndex("AuthorUserID")));
            workout.setSexID(cursor.getString(cursor.getColumnIndex("SexID")));
            workout.setOpenSign(cursor.getString(cursor.getColumnIndex("OpenSign")));
            workout.setWorkoutID(cursor.getString(cursor.getColumnIndex("WorkoutID")));

        }

        cursor.close();
        // The bean is returned after the cursor is closed, whether or not a row was found.
        return workout;

    }

    /**
     * 向训练中添加动作及其动作组
     */
    public static void addActionList(List<Action> actionList, String localWorkoutId) {
        // Attaches the given actions to the workout whose WorkoutID is localWorkoutId. Each action
        // and each of its groups gets a new random localUUID, and no check is made for rows
        // already stored.
        SQLiteDatabase db = DatabaseHelper.getHelper(App.context()).getWritableDatabase();

        List<ContentValues> contextActionValuesList = new ArrayList<ContentValues>();
        List<ContentValues> contextWorkoutItemValuesList = new ArrayList<ContentValues>();


        for (int j = 0; j < actionList.size(); j++) {
            Action action = actionList.get(j);

            String actionUUID = UUID.randomUUID().toString();
            ContentValues actionValues = new ContentValues();
            actionValues.put("localUUID", actionUUID);
            // Unlike addAll, the action's WorkoutID comes from the argument rather than from a
            // bean, so the caller decides which workout the rows belong to.
            actionValues.put("WorkoutID", localWorkoutId);

            actionValues.put("ExerciseID", action.getExerciseID());
            actionValues.put("Picture", action.getPicture());
            actionValues.put("MainBodyPart", action.getMainBodyPart());
            actionValues.put("CalculateWeight", action.getCalculateWeight());
            actionValues.put("Gif", action.getGif());
            actionValues.put("Description", action.getDescription());
            actionValues.put("Equipment", action.getEquipment());
            actionValues.put("CalculateDistance", action.getCalculateDistance());
            actionValues.put("ExerciseTargetID", action.getExerciseTargetID());
            actionValues.put("MuscleID", action.getMuscleID());
            actionValues.put("BodyPartID", action.getBodyPartID());
            actionValues.put("EquipmentID", action.getEquipmentID());
            actionValues.put("Name", action.getName());
            actionValues.put("TrainingType", action.getTrainingType());
            actionValues.put("MainBodyPartDesc", action.getMainBodyPartDesc());
            actionValues.put("BodyPart", action.getBodyPart());
            actionValues.put("SportID", action.getSportID());
            actionValues.put("UseTimesTotal", action.getUseTimesTotal());
            actionValues.put("ConsumeCalories", action.getConsumeCalories());
            actionValues.put("DescriptionZip", action.getDescriptionZip());
            actionValues.put("Muscle", action.getMuscle());
            actionValues.put("TrainingTypeID", action.getTrainingTypeID());
            actionValues.put("UnitTime", action.getUnitTime());
            actionValues.put("Version", action.getVersion());

            //  Workout --> action 的数据
            contextActionValuesList.add(actionValues);

            // Actions with a null or empty group list are stored without any group rows.
            if (action.getWorkoutItem() != null && action.getWorkoutItem().size() > 0) {
                for (int k = 0; k < action.getWorkoutItem().size(); k++) {
                    WorkoutItem workoutItem = action.getWorkoutItem().get(k);

                    ContentValues workoutItemValues = new ContentValues();
                    workoutItemValues.put("localUUID", UUID.randomUUID().toString());
                    workoutItemValues.put("localActionID", actionUUID); // 与所属动作的actionUUID保持一致
                    workoutItemValues.put("ExerciseID", workoutItem.getExerciseID());
                    workoutItemValues.put("RestTime", workoutItem.getRestTime());
                    workoutItemValues.put("GroupTime", workoutItem.getGroupTime());
                    workoutItemValues.put("Weight", workoutItem.getWeight());
                    workoutItemValues.put("WorkoutItemID", workoutItem.getWorkoutItemID());
                    workoutItemValues.put("TimesTotal", workoutItem.getTimesTotal());
                    workoutItemValues.put("WorkoutID", workoutItem.getWorkoutID());
                    workoutItemValues.put("Sequence", workoutItem.getSequence());

                    // action --> workoutItem 的数据
                    contextWorkoutItemValuesList.add(workoutItemValues);
                }
            }
        }

        // 在一个事务中统一写入
        db.beginTransaction();
        // Actions are inserted before their groups. If a statement throws, neither list is kept,
        // because setTransactionSuccessful is skipped before endTransaction.
        try {
            for (ContentValues value : contextActionValuesList) {
                // The row id returned by insert is ignored here, unlike in addAll.
                db.insert("tb_local_workout_item_action", null, value);
            }
            for (ContentValues value : contextWorkoutItemValuesList) {
                db.insert("tb_loacl_workout_item_action_workout_item", null, value);
            }
            db.setTransactionSuccessful();// 事务成功了

        } catch (Exception e) {
            e.printStackTrace();
            return;
        } finally {
            db.endTransaction();
        }
    }


    /**
     * 删除训练下的所有动作及其动作组
     */
    public static void deleteActionList(List<Action> actionList, String localWorkoutId) {
        // Both deletes share one transaction, so the groups and the actions are removed together
        // or not at all.
        SQLiteDatabase db = DatabaseHelper.getHelper(App.context()).getWritableDatabase();

        db.beginTransaction();
        try {
            // 先按动作的localUUID删除各动作组
            for (int i = 0; i < actionList.size(); i++) {
                // Each action's localUUID is the localActionID its groups were stored under. The
                // Action objects passed in must therefore carry the localUUIDs that
                // queryLoaclAction read.
                db.delete("tb_loacl_workout_item_action_workout_item", "localActionID=?", new String[]{actionList.get(i).getLocalUUID()}); // 若动作组为空的话，也不影响删除
            }
            // 删除动作
            db.delete("tb_local_workout_item_action", "WorkoutID=?", new String[]{localWorkoutId});

            // Reached only when both the group deletes and the action delete finished. The action
            // delete removed every action row with that WorkoutID, including any not in
            // actionList.
            db.setTransactionSuccessful();

        } catch (Exception e) {
            e.printStackTrace();
            return;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 根据训练ID删除训练
     */
    public static void deleteWorkout(String localWorkoutId) {
        // Removes only the workout row. Its action and group rows stay until deleteWorkoutData or
        // deleteActionList removes them.
        SQLiteDatabase db = DatabaseHelper.getHelper(App.context()).getWritableDatabase();

        db.beginTransaction();
        try {
            // 删除本训练
            db.delete("tb_local_workout", "WorkoutID=?", new String[]{localWorkoutId});

            db.setTransactionSuccessful();

        } catch (Exception e) {
            e.printStackTrace();
            return;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 清空所有本地训练数据
     */
    public static void deleteData() {
        // Empties the group, action and workout tables in one transaction, so a throw on any of
        // the three leaves all three as they were.
        SQLiteDatabase db = DatabaseHelper.getHelper(App.context()).getWritableDatabase();

        db.beginTransaction();
        try {
            // 删除所有动作组
            db.delete("tb_loacl_workout_item_action_workout_item", null, null);
            // 删除所有动作
            db.delete("tb_local_workout_item_action", null, null);
            // 删除所有训练
            db.delete("tb_local_workout", null, null);


            db.setTransactionSuccessful();

        } catch (Exception e) {
            e.printStackTrace();
            return;
        } finally {
            db.endTransaction();
        }
    }


    /**
     * 根据训练id删除所有动作及动作组
     */
    public static void deleteWorkoutData(String localWorkoutId) {
        // Both deletes filter on a WorkoutID column. Action rows got that value from the workout
        // when they were stored, while group rows got theirs from the WorkoutItem bean. The
        // workout row itself is left to deleteWorkout.
        SQLiteDatabase db = DatabaseHelper.getHelper(App.context()).getWritableDatabase();

        db.beginTransaction();
        try {
            // 删除本训练下所有动作
            db.delete("tb_local_workout_item_action", "WorkoutID=?", new String[]{localWorkoutId});
            // 删除本训练下所有动作组
            db.delete("tb_loacl_workout_item_action_workout_item", "WorkoutID=?", new String[]{localWorkoutId});
            db.setTransactionSuccessful();

        } catch (Exception e) {
            e.printStackTrace();
            return;
        } finally { // 有异常也得执行
            db.endTransaction();
        }
    }

    /**
     * 根据动作id和sequence删除动作组
     */
    public static void deleteWorkoutItem(String actionId, String Sequence) {
        // Removes the groups of one action whose Sequence matches. The number arrives as text and
        // is bound as a string argument. With no match nothing is deleted, and the transaction
        // still commits.
        SQLiteDatabase db = DatabaseHelper.getHelper(App.context()).getWritableDatabase();

        db.beginTransaction();
        try {
            // 删除数据库某一行
            db.delete("tb_loacl_workout_item_action_workout_item", "localActionID=? and Sequence=?", new String[]{actionId, Sequence});
            db.setTransactionSuccessful();

        } catch (Exception e) {
            e.printStackTrace();
            return;
        } finally { // 有异常也得执行
            db.endTransaction();
        }
    }

    /**
     * 根据动作id删除其所有动作组
     */
    public static void deleteWorkoutItem(String actionId) {
        // Deletes every group of one action, matched on localActionID. An action with no groups
        // leaves the table unchanged.
        SQLiteDatabase db = DatabaseHelper.getHelper(App.context()).getWritableDatabase();

        db.beginTransaction();
        try {
            db.delete("tb_loacl_workout_item_action_workout_item", "localActionID=?", new String[]{actionId});
            db.setTransactionSuccessful();

        } catch (Exception e) {
            e.printStackTrace();
            return;
        } finally { // 有异常也得执行
            db.endTransaction();
        }
    }

    /**
     * 根据动作id删除其所有动作组(使用传入的数据库)
     */
    public static void deleteWorkoutItem(String actionId, SQLiteDatabase database) {

        // Works on the caller's database object. Android nests this transaction inside any
        // transaction the caller already opened on it, so the delete then only lasts if the outer
        // transaction succeeds.
        database.beginTransaction();
        try {
            database.delete("tb_loacl_workout_item_action_workout_item", "localActionID=?", new String[]{actionId});
            database.setTransactionSuccessful();

        } catch (Exception e) {
            e.printStackTrace();
            return;
        } finally { // 有异常也得执行
            database.endTransaction();
        }
    }


    /**
     * 根据ExerciseID删除动作项，再删除对应的动作组
     */
    public static void deleteWorkoutAction(String actionID, SQLiteDatabase database) {
        // The localUUIDs of the matching actions are collected before the action rows are deleted.
        // The groups are matched by localActionID, which can only be found from those action rows.
        List<String> localActionIds = new ArrayList<String>();
        Cursor cursor = database.query("tb_local_workout_item_action", new String[]{"localUUID"}, "ExerciseID=?", new String[]{actionID}, null, null, null);
        while (cursor.moveToNext()) {
            localActionIds.add(cursor.getString(0));
        }
        cursor.close();

        // The action rows are removed in their own transaction. If that throws, the exception is
        // only printed, and the group deletes below still run with the ids already read.
        database.beginTransaction();
        try {
            database.delete("tb_local_workout_item_action", "ExerciseID=?", new String[]{actionID});
            database.setTransactionSuccessful();

        } catch (Exception e) {
            e.printStackTrace();
        } finally { // 有异常也得执行
            database.endTransaction();
        }

        // Each group delete runs in its own transaction through deleteWorkoutItem(String,
        // SQLiteDatabase). Example: two action rows with ExerciseID 5 give two localUUIDs and so
        // two separate group deletes.
        for (String localActionId : localActionIds) {
            deleteWorkoutItem(localActionId, database);
        }
    }


    /**
     * 根据localUUID更新一个训练
     */
    public static void updateWorkout(Workout workout) {
        // Overwrites the row whose localUUID equals the bean's with every column listed below.
        // ServerWorkoutID and ProgramID are not in this set, so their stored values stay. This
        // runs outside any transaction.
        SQLiteDatabase db = DatabaseHelper.getHelper(App.context()).getWritableDatabase();

        ContentValues values = new ContentValues();
        // The same localUUID is written as a value and used as the key, so the row keeps its key.
        values.put("localUUID", workout.getLocalUUID());
        values.put("SaveDate", workout.getSaveDate());
        values.put("IsReference", workout.isReference());
        values.put("TrainingTarget", workout.getTrainingTarget());
        values.put("CheckSign", workout.getCheckSign());
        values.put("TrainingTargetID", workout.getTrainingTargetID());
        values.put("DownloadURL", workout.getDownloadURL());
        values.put("TrainingType", workout.getTrainingType());
        values.put("SportID", workout.getSportID());
        values.put("TrainDifficulty", workout.getTrainDifficulty());
        values.put("GroupTotal", workout.getGroupTotal());
        values.put("DescriptionURL", workout.getDescriptionURL());
        values.put("TrainingTypeID", workout.getTrainingTypeID());
        values.put("AuthorType", workout.getAuthorType());
        values.put("Sex", workout.getSex());
        values.put("Picture", workout.getPicture());
        values.put("TeacherName", workout.getTeacherName());
        values.put("Description", workout.getDescription());
        values.put("HeadPicture", workout.getHeadPicture());
        values.put("CopyTimes", workout.getCopyTimes());
        values.put("TrainDifficultyID", workout.getTrainDifficultyID());
        values.put("Timer", workout.getTimer());
        values.put("TargetID", workout.getTargetID());
        values.put("ExerciseTotal", workout.getExerciseTotal());
        values.put("Name", workout.getName());
        values.put("TrainingTime", workout.getTrainingTime());
        values.put("AuthorUserID", workout.getAuthorUserID());
        values.put("SexID", workout.getSexID());
        values.put("OpenSign", workout.getOpenSign());
        values.put("WorkoutID", workout.getWorkoutID());

        String[] arr = new String[]{String.valueOf(workout.getLocalUUID())};
        // The number of rows changed is not checked, so an update that matches no row passes
        // silently.
        db.update("tb_local_workout", values, "localUUID=?", arr);
    }

    /**
     * 向动作项ID对应的数据中插入一组数据
     */
    public static void insertWorkoutItem(WorkoutItem workoutItems, String localActionId) {
        // Adds one group under the action whose localUUID is localActionId, giving the group a new
        // random localUUID. This runs without a transaction, and Sequence is not checked against
        // the groups already stored.
        SQLiteDatabase db = DatabaseHelper.getHelper(App.context()).getWritableDatabase();

        ContentValues workoutItemValues = new ContentValues();
        workoutItemValues.put("localUUID", UUID.randomUUID().toString());
        // This value must be the action row's localUUID, as queryLoaclAction returns it in
        // localActionId. Otherwise the group-by-action queries and deletes will not find the
        // group.
        workoutItemValues.put("localActionId", localActionId);
        workoutItemValues.put("ExerciseID", workoutItems.getExerciseID());
        workoutItemValues.put("RestTime", workoutItems.getRestTime());
        workoutItemValues.put("GroupTime", workoutItems.getGroupTime());
        workoutItemValues.put("Weight", workoutItems.getWeight());
        workoutItemValues.put("WorkoutItemID", workoutItems.getWorkoutItemID());
        workoutItemValues.put("TimesTotal", workoutItems.getTimesTotal());
        workoutItemValues.put("WorkoutID", workoutItems.getWorkoutID());
        workoutItemValues.put("Sequence", workoutItems.getSequence());

        // The row id returned by insert is ignored.
        db.insert("tb_loacl_workout_item_action_workout_item", null, workoutItemValues);
    }

    /***
     * 修改对应LocalActionId的数据
     *
     * @param workoutItems 要写入的动作组
     */
    public static void updateWorkoutItem(WorkoutItem workoutItems) {
        // localActionId and localUUID are left out of the values, so the group stays with its
        // action and keeps its key.
        SQLiteDatabase db = DatabaseHelper.getHelper(App.context()).getWritableDatabase();

        ContentValues workoutItemValues = new ContentValues();
        workoutItemValues.put("ExerciseID", workoutItems.getExerciseID());
        workoutItemValues.put("RestTime", workoutItems.getRestTime());
        workoutItemValues.put("GroupTime", workoutItems.getGroupTime());
        workoutItemValues.put("Weight", workoutItems.getWeight());
        workoutItemValues.put("WorkoutItemID", workoutItems.getWorkoutItemID());
        workoutItemValues.put("TimesTotal", workoutItems.getTimesTotal());
        workoutItemValues.put("WorkoutID", workoutItems.getWorkoutID());
        workoutItemValues.put("Sequence", workoutItems.getSequence());

        // The new values are written to the one group row whose localUUID is the item's, and
        // localUUID is not changed. String.valueOf turns a null localUUID (a group not stored yet)
        // into the text "null", which matches no row.
        db.update("tb_loacl_workout_item_action_workout_item", workoutItemValues, "localUUID=?", new String[]{String.valueOf(workoutItems.getLocalUUID())});

    }

    /**
     * 添加一个训练
     */
    public static void addWorkout(Workout workout) {
        // Unlike addAll, this stores the bean's own localUUID instead of generating one. A caller
        // who wants updateWorkout to find this row later must therefore set it first.
        // ServerWorkoutID and ProgramID are not written, and no action or group rows are added.
        SQLiteDatabase db = DatabaseHelper.getHelper(App.context()).getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("localUUID", workout.getLocalUUID());
        values.put("SaveDate", workout.getSaveDate());
        values.put("IsReference", workout.isReference());
        values.put("TrainingTarget", workout.getTrainingTarget());
        values.put("CheckSign", workout.getCheckSign());
        values.put("TrainingTargetID", workout.getTrainingTargetID());
        values.put("DownloadURL", workout.getDownloadURL());
        values.put("TrainingType", workout.getTrainingType());
        values.put("SportID", workout.getSportID());
        values.put("TrainDifficulty", workout.getTrainDifficulty());
        values.put("GroupTotal", workout.getGroupTotal());
        values.put("DescriptionURL", workout.getDescriptionURL());
        values.put("TrainingTypeID", workout.getTrainingTypeID());
        values.put("AuthorType", workout.getAuthorType());
        values.put("Sex", workout.getSex());
        values.put("Picture", workout.getPicture());
        values.put("TeacherName", workout.getTeacherName());
        values.put("Description", workout.getDescription());
        values.put("HeadPicture", workout.getHeadPicture());
        values.put("CopyTimes", workout.getCopyTimes());
        values.put("TrainDifficultyID", workout.getTrainDifficultyID());
        values.put("Timer", workout.getTimer());
        values.put("TargetID", workout.getTargetID());
        values.put("ExerciseTotal", workout.getExerciseTotal());
        values.put("Name", workout.getName());
        values.put("TrainingTime", workout.getTrainingTime());
        values.put("AuthorUserID", workout.getAuthorUserID());
        values.put("SexID", workout.getSexID());
        values.put("OpenSign", workout.getOpenSign());
        values.put("WorkoutID", workout.getWorkoutID());

        // A single insert without a transaction. The returned row id, or -1, is ignored.
        db.insert("tb_local_workout", null, values);

    }
}
