/*
 * Stores an exercise the user has liked as one row of tab_like_Action, matched by ExerciseID, and
 * reads such rows back into Action objects. Every method is static and gets the database from
 * DatabaseHelper with the App context, so callers need no instance and no open or close order.
 * Writes copy Action getters into ContentValues column by column, while reads walk a Cursor and
 * call the matching setters by column name, so a renamed column must be changed in every method.
 * Nothing here stops two rows from sharing one ExerciseID.
 */
package com.ralmevio.fitness.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralmevio.fitness.app.App;
import com.ralmevio.fitness.app.L;
import com.ralmevio.fitness.bean.base.Action;
import com.ralmevio.library.utils.TLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 操作喜欢动作表的方法
 */
public class LikeActionDao {

    /**
     * Copies the Action's fields into a new row without checking for an existing row with the same
     * ExerciseID; callers that want one row per exercise can test with queryLikeAction first. The
     * isProgress column is not written here.
     */
    public static long insertLikeAction(Action action) {
        SQLiteDatabase db = DatabaseHelper.getHelper(App.context()).getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("ExerciseID", action.getExerciseID());
        values.put("Picture", action.getPicture());
        values.put("MainBodyPart", action.getMainBodyPart());
        values.put("CalculateWeight", action.getCalculateWeight());
        values.put("Gif", action.getGif());
        values.put("Description", action.getDescription());
        values.put("Equipment", action.getEquipment());
        values.put("CalculateDistance", action.getCalculateDistance());
        values.put("ExerciseTargetID", action.getExerciseTargetID());
        values.put("MuscleID", action.getMuscleID());
        values.put("BodyPartID", action.getBodyPartID());
        values.put("EquipmentID", action.getEquipmentID());
        values.put("Name", action.getName());
        values.put("TrainingType", action.getTrainingType());
        values.put("MainBodyPartDesc", action.getMainBodyPartDesc());
        values.put("BodyPart", action.getBodyPart());
        values.put("SportID", action.getSportID());
        values.put("UseTimesTotal", action.getUseTimesTotal());
        values.put("ConsumeCalories", action.getConsumeCalories());
        values.put("DescriptionZip", action.getDescriptionZip());
        values.put("Muscle", action.getMuscle());
        values.put("TrainingTypeID", action.getTrainingTypeID());
        values.put("UnitTime", action.getUnitTime());
        values.put("Version", action.getVersion());
        values.put("isDowned", action.getIsDowned());
        // SQLiteDatabase.insert gives the new row ID, or -1 when the insert fails, and that value
        // is passed straight back.
        long l = db.insert("tab_like_Action", null, values);
        return l;
    }

    /**
     * Removes every row whose ExerciseID equals the action's, so duplicates go together; the
     * returned value is the number of rows deleted, 0 if none matched.
     */
    public static long deleteLikeAction(Action action) {
        SQLiteDatabase db = DatabaseHelper.getHelper(App.context()).getWritableDatabase();
        // String.valueOf turns the int ID into the text form that selection arguments take.
        long l = db.delete("tab_like_Action", "ExerciseID=?", new String[]{String.valueOf(action.getExerciseID())});

        return l;
    }

    /**
     * Reports whether the exercise is liked: the result is the number of rows with this
     * ExerciseID, or -1 rather than 0 when there are none. For example, one saved row gives 1, two
     * duplicates give 2, and an exercise never inserted gives -1, so callers must test for a
     * positive value.
     */
    public static long queryLikeAction(Action action) {

        SQLiteDatabase db = DatabaseHelper.getHelper(App.context()).getWritableDatabase();
        Cursor cur = db.query("tab_like_Action", null, "ExerciseID=?", new String[]{action.getExerciseID() + ""}, null, null, null);
        long l = -1;
        // moveToFirst returns false only for an empty result, which is what leaves l at -1.
        if (cur.moveToFirst()) {
            l = cur.getCount();
        }
        cur.close();
        return l;
    }

    /**
     * Overwrites every stored column, including isProgress, for all rows matching the action's
     * ExerciseID; if no row matches, nothing is inserted and the logged count is 0.
     */
    public static void update(Action action) {

        SQLiteDatabase db = DatabaseHelper.getHelper(App.context()).getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("ExerciseID", action.getExerciseID());
        values.put("Picture", action.getPicture());
        values.put("MainBodyPart", action.getMainBodyPart());
        values.put("CalculateWeight", action.getCalculateWeight());
        values.put("Gif", action.getGif());
        values.put("Description", action.getDescription());
        values.put("Equipment", action.getEquipment());
        values.put("CalculateDistance", action.getCalculateDistance());
        values.put("ExerciseTargetID", action.getExerciseTargetID());
        values.put("MuscleID", action.getMuscleID());
        values.put("BodyPartID", action.getBodyPartID());
        values.put("EquipmentID", action.getEquipmentID());
        values.put("Name", action.getName());
        values.put("TrainingType", action.getTrainingType());
        values.put("MainBodyPartDesc", action.getMainBodyPartDesc());
        values.put("BodyPart", action.getBodyPart());
        values.put("SportID", action.getSportID());
        values.put("UseTimesTotal", action.getUseTimesTotal());
        values.put("ConsumeCalories", action.getConsumeCalories());
        values.put("DescriptionZip", action.getDescriptionZip());
        values.put("Muscle", action.getMuscle());
        values.put("TrainingTypeID", action.getTrainingTypeID());
        values.put("UnitTime", action.getUnitTime());
        values.put("Version", action.getVersion());
        values.put("isDowned", action.getIsDowned());
        values.put("isProgress", action.getIsProgress());
        int i = db.update("tab_like_Action", values, "ExerciseID = ?",
                new String[]{String.valueOf(action.getExerciseID())});
        // Logs the number of rows changed together with the new isProgress value.
        L.d("likeactiondao",i+"---"+action.getIsProgress()+"---");
    }

    /**
     * Loads every liked exercise in table order, returning an empty list when the table is empty.
     * ExerciseID, UseTimesTotal, UnitTime, Version, isDowned and isProgress are read with getInt,
     * the other columns as strings.
     */
    public static List<Action> queryAllLikeAction() {
        List<Action> actions = new ArrayList<>();
        SQLiteDatabase db = DatabaseHelper.getHelper(App.context()).getWritableDatabase();
        Cursor c = db.rawQuery("select * from tab_like_Action", null);
        // The cursor starts before the first row, so moveToNext visits each row once and returns
        // false after the last.
        while (c.moveToNext()) {
            Action action = new Action();
            action.setExerciseID(c.getInt(c.getColumnIndex("ExerciseID")));
            action.setPicture(c.getString(c.getColumnIndex("Picture")));
            action.setMainBodyPart(c.getString(c.getColumnIndex("MainBodyPart")));
            action.setCalculateWeight(c.getString(c.getColumnIndex("CalculateWeight")));
            action.setGif(c.getString(c.getColumnIndex("Gif")));
            action.setDescription(c.getString(c.getColumnIndex("Description")));
            action.setEquipment(c.getString(c.getColumnIndex("Equipment")));
            action.setCalculateDistance(c.getString(c.getColumnIndex("CalculateDistance")));
            action.setExerciseTargetID(c.getString(c.getColumnIndex("ExerciseTargetID")));
            action.setMuscleID(c.getString(c.getColumnIndex("MuscleID")));
            action.setBodyPartID(c.getString(c.getColumnIndex("BodyPartID")));
            action.setEquipmentID(c.getString(c.getColumnIndex("EquipmentID")));
            action.setName(c.getString(c.getColumnIndex("Name")));
            action.setTrainingType(c.getString(c.getColumnIndex("TrainingType")));
            action.setMainBodyPartDesc(c.getString(c.getColumnIndex("MainBodyPartDesc")));
            action.setBodyPart(c.getString(c.getColumnIndex("BodyPart")));
            action.setSportID(c.getString(c.getColumnIndex("SportID")));
            action.setUseTimesTotal(c.getInt(c.getColumnIndex("UseTimesTotal")));
            action.setConsumeCalories(c.getString(c.getColumnIndex("ConsumeCalories")));
            action.setDescriptionZip(c.getString(c.getColumnIndex("DescriptionZip")));
            action.setMuscle(c.getString(c.getColumnIndex("Muscle")));
            action.setTrainingTypeID(c.getString(c.getColumnIndex("TrainingTypeID")));
            action.setUnitTime(c.getInt(c.getColumnIndex("UnitTime")));
            action.setVersion(c.getInt(c.getColumnIndex("Version")));
            action.setIsDowned(c.getInt(c.getColumnIndex("isDowned")));
            action.setIsProgress(c.getInt(c.getColumnIndex("isProgress")));
            actions.add(action);
        }
        c.close();
        return actions;
    }

    /**
     * Same mapping as the unfiltered query, limited to rows whose Name contains the given text;
     * the isProgress column is not read here, and each matched name is logged.
     */
    public static List<Action> queryAllLikeAction(String name) {
        List<Action> actions = new ArrayList<>();
        SQLiteDatabase db = DatabaseHelper.getHelper(App.context()).getWritableDatabase();
        // The text is wrapped in % wildcards and bound as a parameter, so searching "press"
        // matches "Bench Press" under SQLite's default ASCII case-insensitive LIKE; a % or _ typed
        // inside name also acts as a wildcard.
        Cursor c = db.rawQuery("select * from tab_like_Action WHERE Name LIKE ?", new String[]{"%" + name + "%"});
        while (c.moveToNext()) {
            Action action = new Action();
            action.setExerciseID(c.getInt(c.getColumnIndex("ExerciseID")));
            action.setPicture(c.getString(c.getColumnIndex("Picture")));
            action.setMainBodyPart(c.getString(c.getColumnIndex("MainBodyPart")));
            action.setCalculateWeight(c.getString(c.getColumnIndex("CalculateWeight")));
            action.setGif(c.getString(c.getColumnIndex("Gif")));
            action.setDescription(c.getString(c.getColumnIndex("Description")));
            action.setEquipment(c.getString(c.getColumnIndex("Equipment")));
            action.setCalculateDistance(c.getString(c.getColumnIndex("CalculateDistance")));
            action.setExerciseTargetID(c.getString(c.getColumnIndex("ExerciseTargetID")));
            action.setMuscleID(c.getString(c.getColumnIndex("MuscleID")));
            action.setBodyPartID(c.getString(c.getColumnIndex("BodyPartID")));
            action.setEquipmentID(c.getString(c.getColumnIndex("EquipmentID")));
            action.setName(c.getString(c.getColumnIndex("Name")));
            action.setTrainingType(c.getString(c.getColumnIndex("TrainingType")));
            action.setMainBodyPartDesc(c.getString(c.getColumnIndex("MainBodyPartDesc")));
            action.setBodyPart(c.getString(c.getColumnIndex("BodyPart")));
            action.setSportID(c.getString(c.getColumnIndex("SportID")));
            action.setUseTimesTotal(c.getInt(c.getColumnIndex("UseTimesTotal")));
            action.setConsumeCalories(c.getString(c.getColumnIndex("ConsumeCalories")));
            action.setDescriptionZip(c.getString(c.getColumnIndex("DescriptionZip")));
            action.setMuscle(c.getString(c.getColumnIndex("Muscle")));
            action.setTrainingTypeID(c.getString(c.getColumnIndex("TrainingTypeID")));
            action.setUnitTime(c.getInt(c.getColumnIndex("UnitTime")));
            action.setVersion(c.getInt(c.getColumnIndex("Version")));
            TLog.e("LikeActionDao-all",action.getName());
            actions.add(action);
        }
        c.close();
        return actions;
    }

    /**
     * 清空所有数据
     */
    public static void deleteAllAction(){
        // Runs the delete inside a transaction so the table is cleared all at once or not at all.
        SQLiteDatabase db = DatabaseHelper.getHelper(App.context()).getWritableDatabase();
        db.beginTransaction();
        try {
            db.delete("tab_like_Action", null, null);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            // If delete throws, setTransactionSuccessful is skipped, so endTransaction rolls the
            // delete back and the table keeps its rows; the error is only printed, not passed to
            // the caller.
            e.printStackTrace();
        } finally {
            // endTransaction has to run on every path, otherwise the database would stay inside an
            // open transaction.
            db.endTransaction();
        }
    }
}
