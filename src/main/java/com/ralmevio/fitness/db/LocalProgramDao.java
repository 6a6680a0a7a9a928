/*
 * Stores workout programs in local SQLite tables and reads them back. The tables are
 * tb_local_program, tb_local_program_day, tb_local_program_day_item_action, the link table
 * tb_local_program_day_item_workout and the per-action set table
 * tb_local_program_day_item_action_workout_item. Each writer first walks the beans and fills one
 * ContentValues list per table, then inserts them parent-first inside a single transaction. Rows
 * are tied together by random UUID strings: a parent's localUUID is copied into its children's
 * localProgramID, localProgramDayID and localActionId columns. Link rows mark their unused side
 * with the text "null", which the day-item readers test for. The deleters remove child rows before
 * parent rows.
 */
package com.ralmevio.fitness.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralmevio.fitness.app.App;
import com.ralmevio.fitness.app.L;
import com.ralmevio.fitness.bean.base.Action;
import com.ralmevio.fitness.bean.base.ActionOrWorkout;
import com.ralmevio.fitness.bean.base.BodyPartLength;
import com.ralmevio.fitness.bean.base.Program;
import com.ralmevio.fitness.bean.base.ProgramDay;
import com.ralmevio.fitness.bean.base.ProgramDayItem;
import com.ralmevio.fitness.bean.base.TrainingDayHistory;
import com.ralmevio.fitness.bean.base.Workout;
import com.ralmevio.fitness.bean.base.WorkoutItem;
import com.ralmevio.fitness.utils.DateUtil;
import com.ralmevio.fitness.utils.SyncUtil;
import com.orhanobut.logger.Logger;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * Has no fields; every shown method except searchOneWorkout is static. Most methods fetch the
 * database from DatabaseHelper.getHelper(App.context()) on each call, so no setup or call order is
 * needed between them. deleteAction and queryLinkProgramDayID use the database handle they are
 * given instead.
 */
public class LocalProgramDao {

    /**
     * Converts server-shaped programs into rows. Here each ProgramDay holds ProgramDayItem entries
     * that carry a WorkoutID and an exercise list. Every program, day, action, link and set row
     * gets a freshly generated localUUID, so calling this twice with the same list stores two
     * independent copies. An empty list builds nothing, and the empty transaction still commits.
     */
    public static void addSyncAll(List<Program> programLs) {
        SQLiteDatabase db = DatabaseHelper.getHelper(App.context()).getWritableDatabase();
        // Five buffers, one per table. workoutItemLs collects link rows for
        // tb_local_program_day_item_workout, and actionItemList collects set rows for
        // tb_local_program_day_item_action_workout_item. They are filled during the walk and
        // flushed in a fixed parent-to-child order below.
        List<ContentValues> programList = new ArrayList<ContentValues>();
        List<ContentValues> programDayList = new ArrayList<ContentValues>();
        List<ContentValues> actionList = new ArrayList<ContentValues>();
        List<ContentValues> actionItemList = new ArrayList<ContentValues>();
        List<ContentValues> workoutItemLs = new ArrayList<>();
        // Walks the list from its last program to its first, so the first program of the list is
        // inserted last. queryAll sorts by _id descending.
        for (int i = programLs.size() - 1; i >= 0; i--) {
            List<ProgramDay> programDayLs = programLs.get(i).getProgramDay();
            // Logs the whole program as JSON once per program before any row is built, so large
            // lists produce large log output.
            Logger.json(new Gson().toJson(programLs.get(i)));
            ContentValues programValues = new ContentValues();
            // This id becomes the program row's localUUID and is copied into every day, action,
            // link and set row built for it. deleteProgramData and deleteProgram later remove the
            // program's rows by this id.
            String localProgramUUID = UUID.randomUUID().toString();
            L.d("localprogramUUID", localProgramUUID);
            programValues.put("localUUID",localProgramUUID);
            programValues.put("SaveDate", programLs.get(i).getSaveDate());
            programValues.put("ServerProgramID", programLs.get(i).getServerProgramID());
            programValues.put("TrainingTarget", programLs.get(i).getTrainingTarget());
            programValues.put("TrainingTargetID", programLs.get(i).getTrainingTargetID());
            programValues.put("DownloadURL", programLs.get(i).getDownloadURL());
            programValues.put("TrainingType", programLs.get(i).getTrainingType());
            programValues.put("SportID", programLs.get(i).getSportID());
            programValues.put("TrainDifficulty", programLs.get(i).getTrainDifficulty());
            programValues.put("DescriptionURL", programLs.get(i).getDescriptionURL());
            programValues.put("TrainingTypeID", programLs.get(i).getTrainingTypeID());
            programValues.put("AuthorType", programLs.get(i).getAuthorType());
            programValues.put("Sex", programLs.get(i).getSex());
            programValues.put("CommentCount", programLs.get(i).getCommentCount());
            programValues.put("Picture", programLs.get(i).getPicture());
            programValues.put("TeacherName", programLs.get(i).getTeacherName());
            programValues.put("Description", programLs.get(i).getDescription());
            programValues.put("HeadPicture", programLs.get(i).getHeadPicture());
            programValues.put("CopyTimes", programLs.get(i).getCopyTimes());
            programValues.put("TrainDifficultyID", programLs.get(i).getTrainDifficultyID());
            programValues.put("ProgramID", programLs.get(i).getProgramID());
            programValues.put("TargetID", programLs.get(i).getTargetID());
            programValues.put("Name", programLs.get(i).getName());
            programValues.put("AuthorUserID", programLs.get(i).getAuthorUserID());
            programValues.put("SexID", programLs.get(i).getSexID());
            programValues.put("OpenSign", programLs.get(i).getOpenSign());
            programValues.put("CheckSign", programLs.get(i).getCheckSign());
            programValues.put("OpenSign", programLs.get(i).getOpenSign());
            programValues.put("StartDate",programLs.get(i).getStartDate());
            // IsUsing is kept as the text 'true' or 'false', the same literals changeProgramState
            // and setProgramUnUse write. A missing value is stored as "false" rather than SQL
            // NULL.
            if (programLs.get(i).getIsUsing() != null) {
                programValues.put("IsUsing",programLs.get(i).getIsUsing());
            } else {
                programValues.put("IsUsing", "false");
            }
            programList.add(programValues);
            // A program without days still gets its program row; nothing else is written for it.
            if (programDayLs != null) {
                for (int j = 0; j < programDayLs.size(); j++) {
                    // One id per day, shared by the day row and by every action, link and set row
                    // built under it in the loops below.
                    String localProgramDayUUID = UUID.randomUUID().toString();
                    List<ProgramDayItem>  programDayItemLs = programDayLs.get(j).getProgramDayItem();
                    ContentValues programDayValues = new ContentValues();
                    programDayValues.put("localUUID", localProgramDayUUID);
                    // Day rows carry the owner under localProgramId. deleteProgramData and
                    // deleteProgramDay match it as localProgramID or localProgramId; SQLite treats
                    // column names case-insensitively, so both spellings reach this column.
                    programDayValues.put("localProgramId", localProgramUUID);
                    programDayValues.put("ServerProgramID",programLs.get(i).getServerProgramID());
                    programDayValues.put("Name", programDayLs.get(j).getName());
                    programDayValues.put("Description", programDayLs.get(j).getDescription());
                    programDayValues.put("ProgramID", programLs.get(i).getProgramID());
                    // The day's Sequence is its 0-based position in the list, so the third day is
                    // stored with Sequence 2, whatever order the server bean itself reported.
                    programDayValues.put("Sequence", j);
                    programDayValues.put("ProgramDayID", programDayLs.get(j).getProgramDayID());
                    programDayValues.put("StartDate", programDayLs.get(j).getStartDate());
                    programDayValues.put("EndDate", programDayLs.get(j).getEndDate());
                    // Same text default as IsUsing: a null trained flag is stored as "false".
                    if (programDayLs.get(j).getIsTrained() != null) {
                        programDayValues.put("IsTrained", programDayLs.get(j).getIsTrained());
                    } else {
                        programDayValues.put("IsTrained", "false");
                    }
                    programDayList.add(programDayValues);
                    // Days without an item list keep just their day row.
                    if (programDayItemLs != null) {

                        // m is the item's position inside the day. It becomes the link row's
                        // Sequence, which queryAllDayItems sorts by.
                        for (int m = 0; m < programDayItemLs.size();m++) {
                            ProgramDayItem programDayItem = programDayItemLs.get(m);
                            // The server's workout of a workout link is stored once, so that
                            // LocalWorkoutDao.queryWorkout finds it by the link's WorkoutID.
                            if (programDayItem.getWorkout() != null && LocalWorkoutDao.queryWorkout(programDayItem.getWorkoutID()).getWorkoutID() == null) {
                                LocalWorkoutDao.addAll(Collections.singletonList(programDayItem.getWorkout()));
                            }
                            // Items with an exercise list are split by WorkoutID below. Items
                            // without one fall to the else branch, which always writes a workout
                            // link.
                            if (programDayItem.getExercises() != null) {
                                // For a standalone exercise every pass of this loop writes an
                                // action, a link and set rows. For a workout item only the first
                                // pass writes anything. An empty exercise list writes no row for
                                // the item at all.
                                for ( int k=0; k < programDayItem.getExercises().size();k++) {
                                    // A WorkoutID of "0" marks an item that is a single exercise
                                    // rather than a reference to a workout.
                                    if(programDayItem.getWorkoutID().equals("0")){
                                        // The exercise list is serialized to JSON and parsed back
                                        // with a TypeToken, so its entries come out as Action
                                        // objects whose getters can fill the row.
                                        Gson gson = new Gson();
                                        String actionStr = gson.toJson(programDayItemLs.get(m).getExercises());
                                        Type type = new TypeToken<ArrayList<Action>>() {
                                        }.getType();// action 的类型
                                        List<Action> actionLs = gson.fromJson(actionStr, type);
                                        Action actions = actionLs.get(0);
                                        ContentValues actionValues = new ContentValues();
                                        // This id is the action row's localUUID. The link row
                                        // stores it as localActionID and each set row as
                                        // localActionId, which is how queryAction and
                                        // queryLocalWorkoutItem find them again.
                                        String localProgramDayItemUUID = UUID.randomUUID().toString();
                                        actionValues.put("localUUID",localProgramDayItemUUID);
                                        actionValues.put("localProgramID",localProgramUUID);
                                        actionValues.put("localProgramDayId",localProgramDayUUID);
                                        actionValues.put("ExerciseID", actions.getExerciseID());
                                        actionValues.put("Picture", actions.getPicture());
                                        actionValues.put("MainBodyPart", actions.getMainBodyPart());
                                        actionValues.put("CalculateWeight", actions.getCalculateWeight());
                                        actionValues.put("Gif", actions.getGif());
                                        actionValues.put("Description", actions.getDescription());
                                        actionValues.put("Equipment", actions.getEquipment());
                                        actionValues.put("CalculateDistance", actions.getCalculateDistance());
                                        actionValues.put("ExerciseTargetID", actions.getExerciseTargetID());
                                        actionValues.put("MuscleID", actions.getMuscleID());
                                        actionValues.put("BodyPartID", actions.getBodyPartID());
                                        actionValues.put("EquipmentID", actions.getEquipmentID());
                                        actionValues.put("Name", actions.getName());
                                        actionValues.put("TrainingType", actions.getTrainingType());
                                        actionValues.put("MainBodyPartDesc", actions.getMainBodyPartDesc());
                                        actionValues.put("BodyPart", actions.getBodyPart());
                                        actionValues.put("SportID", actions.getSportID());
                                        actionValues.put("UseTimesTotal", actions.getUseTimesTotal());
                                        actionValues.put("ConsumeCalories", actions.getConsumeCalories());
                                        actionValues.put("DescriptionZip", actions.getDescriptionZip());
                                        actionValues.put("Muscle", actions.getMuscle());
                                        actionValues.put("TrainingTypeID", actions.getTrainingTypeID());
                                        // The server's ProgramDayID is kept beside the local ids,
                                        // so rows stay reachable by the server day id as well as
                                        // by the local day UUID.
                                        actionValues.put("ProgramDayID", programDayLs.get(j).getProgramDayID());
                                        actionValues.put("UnitTime",actions.getUnitTime());
                                        actionValues.put("Version",actions.getVersion());
                                        // The action row takes its position k inside the exercise
                                        // list, while the link row below takes the item position
                                        // m.
                                        actionValues.put("Sequence",k);

                                        ContentValues programDayItemValue = new ContentValues();
                                        // Despite its name this UUID is the link row's own
                                        // localUUID. updateProgramDay(ActionOrWorkout,
                                        // ActionOrWorkout) and queryLinkProgramDayID address the
                                        // link row by it.
                                        String localWorkoutID = UUID.randomUUID().toString();
                                        programDayItemValue.put("localUUID", localWorkoutID);
                                        programDayItemValue.put("localActionID", localProgramDayItemUUID);
                                        // The literal text "null", not SQL NULL, marks the unused
                                        // side of a link. queryAllDayItems compares with
                                        // equals("null") to decide whether the row points at an
                                        // action or a workout.
                                        programDayItemValue.put("localWorkoutID","null");
                                        programDayItemValue.put("localProgramDayID", localProgramDayUUID);
                                        programDayItemValue.put("localProgramID", localProgramUUID);
                                        programDayItemValue.put("ProgramDayID", programDayLs.get(j).getProgramDayID());
                                        // Every link row from the same item gets Sequence m. For
                                        // example, item 3 with two exercises yields two link rows,
                                        // both with Sequence 3.
                                        programDayItemValue.put("Sequence", m);
                                        workoutItemLs.add(programDayItemValue);
                                        actionList.add(actionValues);
                                        if (actions != null) {
                                            // Each WorkoutItem of the action becomes one set row
                                            // that carries the program, day and action ids.
                                            if (actions.getWorkoutItem().size() > 0) {
                                                for (int f = 0; f < actions.getWorkoutItem().size(); f++) {
                                                    WorkoutItem workoutItem = actions.getWorkoutItem().get(f);
                                                    ContentValues workoutItemValue = new ContentValues();
                                                    workoutItemValue.put("localUUID", UUID.randomUUID().toString());
                                                    workoutItemValue.put("localProgramID", localProgramUUID);
                                                    workoutItemValue.put("localProgramDayID",localProgramDayUUID);
                                                    workoutItemValue.put("localActionId",localProgramDayItemUUID);
                                                    workoutItemValue.put("ExerciseID", workoutItem.getExerciseID());
                                                    workoutItemValue.put("RestTime",workoutItem.getRestTime());
                                                    workoutItemValue.put("GroupTime", workoutItem.getGroupTime());
                                                    workoutItemValue.put("Weight", workoutItem.getWeight());
                                                    workoutItemValue.put("WorkoutItemID", workoutItem.getWorkoutItemID());
                                                    workoutItemValue.put("TimesTotal",workoutItem.getTimesTotal());
                                                    workoutItemValue.put("WorkoutID", workoutItem.getWorkoutID());
                                                    // The set's own Sequence from the bean is kept, not
                                                    // a loop index.
                                                    workoutItemValue.put("Sequence", workoutItem.getSequence());
                                                    actionItemList.add(workoutItemValue);
                                                }
                                            }
                                        }
                                    }
                                    // Only the first exercise of a workout item writes its link,
                                    // so a workout item holding four exercises still yields
                                    // exactly one link row.
                                    if(k == 0 && !programDayItem.getWorkoutID().equals("0")){
                                        ContentValues programDayItemValue = new ContentValues();
                                        String localWorkoutID = UUID.randomUUID().toString();
                                        programDayItemValue.put("localUUID", localWorkoutID);
                                        // For a workout item, one link row is stored (on its first
                                        // exercise): localWorkoutID holds the item's server
                                        // WorkoutID, and the row takes the item index m as its
                                        // Sequence.
                                        programDayItemValue.put("localWorkoutID",programDayItem.getWorkoutID());
                                        programDayItemValue.put("localActionID","null");
                                        programDayItemValue.put("localProgramDayID",localProgramDayUUID);
                                        programDayItemValue.put("localProgramID",localProgramUUID);
                                        programDayItemValue.put("ProgramDayID",programDayLs.get(j).getProgramDayID());
                                        programDayItemValue.put("Sequence",m);
                                        workoutItemLs.add(programDayItemValue);
                                    }
                                }
                            } else {
                                // An item without an exercise list is always stored as a workout
                                // link carrying the item's WorkoutID. This happens even when that
                                // id is "0".
                                ContentValues programDayItemContet = new ContentValues();
                                String localProgramDayItemUUID = UUID.randomUUID().toString();
                                programDayItemContet.put("localUUID", localProgramDayItemUUID);
                                programDayItemContet.put("localWorkoutID",programDayItem.getWorkoutID());
                                programDayItemContet.put("localActionID","null");
                                programDayItemContet.put("localProgramDayID",localProgramDayUUID);
                                programDayItemContet.put("localProgramID",localProgramUUID);
                                programDayItemContet.put("ProgramDayID",programDayLs.get(j).getProgramDayID());
                                programDayItemContet.put("Sequence",m);
                                workoutItemLs.add(programDayItemContet);
                            }
                        }
                    }
                }
            }
        }
        // All rows go in within one transaction so a thrown exception leaves none of them. Parents
        // are inserted before children.
        db.beginTransaction();
        try {
            for (ContentValues cv : programList) {
                // SQLiteDatabase.insert returns -1 on failure instead of throwing, so a rejected
                // row is only visible in this log line. The transaction still commits without that
                // row.
                long index = db.insert("tb_local_program", null, cv);
                L.d("program", "program" + index);
            }
            for (ContentValues cv : programDayList) {
                long index = db.insert("tb_local_program_day", null, cv);
                L.d("program", "day" + index);
            }
            for (ContentValues cv : actionList) {
                long index = db.insert("tb_local_program_day_item_action", null, cv);
                L.d("program", "action" + index);
            }
            for (ContentValues cv : workoutItemLs) {

                long index = db.insert("tb_local_program_day_item_workout", null, cv);
                L.d("program", "workout" + index);
            }
            for (ContentValues cv : actionItemList) {
                long index = db.insert("tb_local_program_day_item_action_workout_item", null, cv);
                L.d("program", "workoutitem" + index);
            }
            // Reached only when every insert loop finished without throwing. It marks the
            // transaction for commit.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Commits if setTransactionSuccessful ran, otherwise rolls back every insert made
            // since beginTransaction.
            db.endTransaction();
        }
    }

    /**
     * Stores programs whose days use getExercises(), a mixed list of Action and Workout objects,
     * as in locally built programs. It keeps the input order and gives every program, day, action,
     * link and set row a new localUUID. Null IsUsing and IsTrained values are stored as they are,
     * unlike addSyncAll, which substitutes "false".
     */
    public static void addAll(List<Program> programLs) {
        SQLiteDatabase db = DatabaseHelper.getHelper(App.context()).getWritableDatabase();
        List<ContentValues> programList = new ArrayList<ContentValues>();
        List<ContentValues> programDayList = new ArrayList<ContentValues>();
        List<ContentValues> actionList = new ArrayList<ContentValues>();
        List<ContentValues> actionItemList = new ArrayList<ContentValues>();
        List<ContentValues> workoutItemLs = new ArrayList<>();
        // Unlike addSyncAll, the list is walked front to back, so the first program is inserted
        // first.
        for (int i = 0; i < programLs.size(); i++) {
            List<ProgramDay> programDayLs = programLs.get(i).getProgramDay();
            ContentValues programValues = new ContentValues();
            String localProgramUUID = UUID.randomUUID().toString();
            programValues.put("localUUID",localProgramUUID);
            programValues.put("SaveDate", programLs.get(i).getSaveDate());
            programValues.put("ServerProgramID", programLs.get(i).getServerProgramID());
            programValues.put("TrainingTarget", programLs.get(i).getTrainingTarget());
            programValues.put("TrainingTargetID", programLs.get(i).getTrainingTargetID());
            programValues.put("DownloadURL", programLs.get(i).getDownloadURL());
            programValues.put("TrainingType", programLs.get(i).getTrainingType());
            programValues.put("SportID", programLs.get(i).getSportID());
            programValues.put("TrainDifficulty", programLs.get(i).getTrainDifficulty());
            programValues.put("DescriptionURL", programLs.get(i).getDescriptionURL());
            programValues.put("TrainingTypeID", programLs.get(i).getTrainingTypeID());
            programValues.put("AuthorType", programLs.get(i).getAuthorType());
            programValues.put("Sex", programLs.get(i).getSex());
            programValues.put("CommentCount", programLs.get(i).getCommentCount());
            programValues.put("Picture", programLs.get(i).getPicture());
            programValues.put("TeacherName", programLs.get(i).getTeacherName());
            programValues.put("Description", programLs.get(i).getDescription());
            programValues.put("HeadPicture", programLs.get(i).getHeadPicture());
            programValues.put("CopyTimes", programLs.get(i).getCopyTimes());
            programValues.put("TrainDifficultyID", programLs.get(i).getTrainDifficultyID());
            programValues.put("ProgramID", programLs.get(i).getProgramID());
            programValues.put("TargetID", programLs.get(i).getTargetID());
            programValues.put("Name", programLs.get(i).getName());
            programValues.put("AuthorUserID", programLs.get(i).getAuthorUserID());
            programValues.put("SexID", programLs.get(i).getSexID());
            programValues.put("CheckSign", programLs.get(i).getCheckSign());
            programValues.put("OpenSign", programLs.get(i).getOpenSign());
            programValues.put("StartDate",programLs.get(i).getStartDate());
            // Written without a default, so a null IsUsing becomes SQL NULL rather than the
            // 'false' text the state updates use.
            programValues.put("IsUsing",programLs.get(i).getIsUsing());
            programList.add(programValues);
            if (programDayLs != null) {
                for (int j = 0; j < programDayLs.size(); j++) {
                    String localProgramDayUUID = UUID.randomUUID().toString();
                    // Each entry is dispatched by instanceof below: Action entries become action,
                    // link and set rows, Workout entries become a single link row. Entries of any
                    // other type are skipped.
                    List<Object>  programDayItemLs = programDayLs.get(j).getExercises();
                    ContentValues programDayValues = new ContentValues();
                    programDayValues.put("localUUID", localProgramDayUUID);
                    programDayValues.put("localProgramId", localProgramUUID);
                    programDayValues.put("ServerProgramID", programLs.get(i).getServerProgramID());
                    programDayValues.put("Name", programDayLs.get(j).getName());
                    programDayValues.put("Description", programDayLs.get(j).getDescription());
                    programDayValues.put("ProgramID", programLs.get(i).getProgramID());
                    // Here the day's Sequence comes from the bean, not from its list position.
                    programDayValues.put("Sequence", programDayLs.get(j).getSequence());
                    programDayValues.put("ProgramDayID", programDayLs.get(j).getProgramDayID());
                    programDayValues.put("StartDate", programDayLs.get(j).getStartDate());
                    programDayValues.put("EndDate", programDayLs.get(j).getEndDate());
                    programDayValues.put("IsTrained", programDayLs.get(j).getIsTrained());

                    programDayList.add(programDayValues);
                    if (programDayItemLs != null) {

                        for (int k = 0; k < programDayItemLs.size();k++) {
                            // For an Action, the action row and its link row share Sequence k, the
                            // entry's position in the day. For example, the second entry of a day
                            // gets Sequence 1 on both rows.
                            if (programDayItemLs.get(k) instanceof Action) {
                                L.d("action",""+k+"action insert");
                                Action actions = (Action) programDayItemLs.get(k);
                                ContentValues actionValues = new ContentValues();
                                String localProgramDayItemUUID = UUID.randomUUID().toString();
                                actionValues.put("localUUID", localProgramDayItemUUID);
                                actionValues.put("localProgramID", localProgramUUID);
                                actionValues.put("localProgramDayId", localProgramDayUUID);
                                actionValues.put("ExerciseID", actions.getExerciseID());
                                actionValues.put("Picture", actions.getPicture());
                                actionValues.put("MainBodyPart", actions.getMainBodyPart());
                                actionValues.put("CalculateWeight", actions.getCalculateWeight());
                                actionValues.put("Gif", actions.getGif());
                                actionValues.put("Description", actions.getDescription());
                                actionValues.put("Equipment", actions.getEquipment());
                                actionValues.put("CalculateDistance", actions.getCalculateDistance());
                                actionValues.put("ExerciseTargetID", actions.getExerciseTargetID());
                                actionValues.put("MuscleID", actions.getMuscleID());
                                actionValues.put("BodyPartID", actions.getBodyPartID());
                                actionValues.put("EquipmentID", actions.getEquipmentID());
                                actionValues.put("Name", actions.getName());
                                actionValues.put("TrainingType", actions.getTrainingType());
                                actionValues.put("MainBodyPartDesc", actions.getMainBodyPartDesc());
                                actionValues.put("BodyPart", actions.getBodyPart());
                                actionValues.put("SportID", actions.getSportID());
                                actionValues.put("UseTimesTotal", actions.getUseTimesTotal());
                                actionValues.put("ConsumeCalories", actions.getConsumeCalories());
                                actionValues.put("DescriptionZip", actions.getDescriptionZip());
                                actionValues.put("Muscle", actions.getMuscle());
                                actionValues.put("TrainingTypeID", actions.getTrainingTypeID());
                                actionValues.put("ProgramDayID", programDayLs.get(j).getProgramDayID());
                                actionValues.put("UnitTime",actions.getUnitTime());
                                actionValues.put("Version",actions.getVersion());
                                actionValues.put("Sequence", k);
                                ContentValues programDayItemValue = new ContentValues();
                                String localWorkoutID = UUID.randomUUID().toString();
                                programDayItemValue.put("localUUID", localWorkoutID);
                                programDayItemValue.put("localActionID", localProgramDayItemUUID);
                                programDayItemValue.put("localWorkoutID","null");
                                programDayItemValue.put("localProgramDayID", localProgramDayUUID);
                                programDayItemValue.put("localProgramID", localProgramUUID);
                                programDayItemValue.put("ProgramDayID", programDayLs.get(j).getProgramDayID());
                                programDayItemValue.put("Sequence", k);
                                workoutItemLs.add(programDayItemValue);
                                actionList.add(actionValues);
                                // One set row is built per WorkoutItem. All of them point to this
                                // action's localUUID through localActionId.
                                if (actions != null) {
                                    if (actions.getWorkoutItem().size() > 0) {
                                        for (int f = 0; f < actions.getWorkoutItem().size(); f++) {
                                            L.d("action",""+j+"actionitem insert");
                                            WorkoutItem workoutItem = actions.getWorkoutItem().get(f);
                                            ContentValues workoutItemValue = new ContentValues();
                                            workoutItemValue.put("localUUID", UUID.randomUUID().toString());
                                            workoutItemValue.put("localProgramID", localProgramUUID);
                                            workoutItemValue.put("localProgramDayID", localProgramDayUUID);
                                            workoutItemValue.put("localActionId", localProgramDayItemUUID);
                                            workoutItemValue.put("ExerciseID", workoutItem.getExerciseID());
                                            workoutItemValue.put("RestTime", workoutItem.getRestTime());
                                            workoutItemValue.put("GroupTime", workoutItem.getGroupTime());
                                            workoutItemValue.put("Weight", workoutItem.getWeight());
                                            workoutItemValue.put("WorkoutItemID", workoutItem.getWorkoutItemID());
                                            workoutItemValue.put("TimesTotal", workoutItem.getTimesTotal());
                                            workoutItemValue.put("WorkoutID", workoutItem.getWorkoutID());
                                            workoutItemValue.put("Sequence", workoutItem.getSequence());
                                            actionItemList.add(workoutItemValue);
                                        }
                                    }
                                }
                            }
                            // A Workout entry writes only a link row. Its exercises are not copied
                            // into this program's tables.
                            if (programDayItemLs.get(k) instanceof Workout) {
                                L.d("workout", "this is workout");
                                Workout workout = (Workout) programDayItemLs.get(k);
                                ContentValues programDayItemValue = new ContentValues();
                                String localProgramDayItemUUID = UUID.randomUUID().toString();
                                programDayItemValue.put("localUUID", localProgramDayItemUUID);
                                // This writer stores the workout's localUUID as localWorkoutID.
                                // addAll(List, String) and insertProgramDay store the workout's
                                // WorkoutID there instead.
                                programDayItemValue.put("localWorkoutID",workout.getLocalUUID());
                                programDayItemValue.put("localActionID","null");
                                programDayItemValue.put("localProgramDayID",localProgramDayUUID);
                                programDayItemValue.put("localProgramID",localProgramUUID);
                                programDayItemValue.put("ProgramDayID",programDayLs.get(j).getProgramDayID());
                                programDayItemValue.put("Sequence",k);
                                workoutItemLs.add(programDayItemValue);
                            }
                        }
                    }
                }
            }
        }
        // Same parent-to-child transaction as addSyncAll. A thrown exception rolls back every row
        // from this call, and an insert that returns -1 does not.
        db.beginTransaction();
        try {
            for (ContentValues cv : programList) {
                db.insert("tb_local_program", null, cv);
            }
            for (ContentValues cv : programDayList) {
                db.insert("tb_local_program_day", null, cv);
            }
            for (ContentValues cv : actionList) {
                db.insert("tb_local_program_day_item_action", null, cv);
            }

            for (ContentValues cv : workoutItemLs){
                db.insert("tb_local_program_day_item_workout",null,cv);
            }
            for (ContentValues cv : actionItemList) {
                db.insert("tb_local_program_day_item_action_workout_item", null, cv);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Same walk as addAll(List) but keeps the caller's localUUID for the program instead of
     * generating one. queryProgram, deleteProgram and deleteProgramData can then reach the new
     * rows through that id. Every program in the list is stored under the same given id.
     */
    public static void addAll(List<Program> programLs, String localProgramUUID) {
        SQLiteDatabase db = DatabaseHelper.getHelper(App.context()).getWritableDatabase();
        List<ContentValues> programList = new ArrayList<ContentValues>();
        List<ContentValues> programDayList = new ArrayList<ContentValues>();
        List<ContentValues> actionList = new ArrayList<ContentValues>();
        List<ContentValues> actionItemList = new ArrayList<ContentValues>();
        List<ContentValues> workoutItemLs = new ArrayList<>();
        for (int i = 0; i < programLs.size(); i++) {
            List<ProgramDay> programDayLs = programLs.get(i).getProgramDay();
            ContentValues programValues = new ContentValues();
            // The given id is used as is for the program row and copied into all day, action, link
            // and set rows.
            programValues.put("localUUID",localProgramUUID);
            programValues.put("SaveDate", programLs.get(i).getSaveDate());
            programValues.put("TrainingTarget", programLs.get(i).getTrainingTarget());
            programValues.put("TrainingTargetID", programLs.get(i).getTrainingTargetID());
            programValues.put("DownloadURL", programLs.get(i).getDownloadURL());
            programValues.put("TrainingType", programLs.get(i).getTrainingType());
            programValues.put("SportID", programLs.get(i).getSportID());
            programValues.put("TrainDifficulty", programLs.get(i).getTrainDifficulty());
            programValues.put("DescriptionURL", programLs.get(i).getDescriptionURL());
            programValues.put("TrainingTypeID", programLs.get(i).getTrainingTypeID());
            programValues.put("AuthorType", programLs.get(i).getAuthorType());
            programValues.put("Sex", programLs.get(i).getSex());
            programValues.put("CommentCount", programLs.get(i).getCommentCount());
            programValues.put("Picture", programLs.get(i).getPicture());
            programValues.put("TeacherName", programLs.get(i).getTeacherName());
            programValues.put("Description", programLs.get(i).getDescription());
            programValues.put("HeadPicture", programLs.get(i).getHeadPicture());
            programValues.put("CopyTimes", programLs.get(i).getCopyTimes());
            programValues.put("TrainDifficultyID", programLs.get(i).getTrainDifficultyID());
            programValues.put("ProgramID", programLs.get(i).getProgramID());
            programValues.put("TargetID", programLs.get(i).getTargetID());
            programValues.put("Name", programLs.get(i).getName());
            programValues.put("AuthorUserID", programLs.get(i).getAuthorUserID());
            programValues.put("SexID", programLs.get(i).getSexID());
            programValues.put("OpenSign", programLs.get(i).getOpenSign());
            programValues.put("CheckSign", programLs.get(i).getCheckSign());
            // ServerProgramID is not written here, for the program row or for its day rows.
            programValues.put("StartDate",programLs.get(i).getStartDate());
            if (programLs.get(i).getIsUsing() != null) {
                programValues.put("IsUsing",programLs.get(i).getIsUsing());
            } else {
                programValues.put("IsUsing", "false");
            }
            programList.add(programValues);
            if (programDayLs != null) {
                for (int j = 0; j < programDayLs.size(); j++) {
                    String localProgramDayUUID = UUID.randomUUID().toString();
                    List<Object>  programDayItemLs = programDayLs.get(j).getExercises();
                    ContentValues programDayValues = new ContentValues();
                    programDayValues.put("localUUID", localProgramDayUUID);
                    programDayValues.put("localProgramId", localProgramUUID);
                    programDayValues.put("Name", programDayLs.get(j).getName());
                    programDayValues.put("Description", programDayLs.get(j).getDescription());
                    programDayValues.put("ProgramID", programLs.get(i).getProgramID());
                    // As in addSyncAll, the day's Sequence is its 0-based list position.
                    programDayValues.put("Sequence", j);
                    programDayValues.put("ProgramDayID", programDayLs.get(j).getProgramDayID());
                    programDayValues.put("StartDate", programDayLs.get(j).getStartDate());
                    programDayValues.put("EndDate", programDayLs.get(j).getEndDate());
                    if (programDayLs.get(j).getIsTrained() != null) {
                        programDayValues.put("IsTrained", programDayLs.get(j).getIsTrained());
                    } else {
                        programDayValues.put("IsTrained", "false");
                    }
                    programDayList.add(programDayValues);
                    if (programDayItemLs != null) {

                        for (int k = 0; k < programDayItemLs.size();k++) {
                            if (programDayItemLs.get(k) instanceof Action) {
                                Action actions = (Action) programDayItemLs.get(k);
                                ContentValues actionValues = new ContentValues();
                                String localProgramDayItemUUID = UUID.randomUUID().toString();
                                // The action row here gets localProgramID but no
                                // localProgramDayId. It can still be found through its link row's
                                // localActionID.
                                actionValues.put("localUUID", localProgramDayItemUUID);
                                actionValues.put("localProgramID", localProgramUUID);
                                actionValues.put("ExerciseID", actions.getExerciseID());
                                actionValues.put("Picture", actions.getPicture());
                                actionValues.put("MainBodyPart", actions.getMainBodyPart());
                                actionValues.put("CalculateWeight", actions.getCalculateWeight());
                                actionValues.put("Gif", actions.getGif());
                                actionValues.put("Description", actions.getDescription());
                                actionValues.put("Equipment", actions.getEquipment());
                                actionValues.put("CalculateDistance", actions.getCalculateDistance());
                                actionValues.put("ExerciseTargetID", actions.getExerciseTargetID());
                                actionValues.put("MuscleID", actions.getMuscleID());
                                actionValues.put("BodyPartID", actions.getBodyPartID());
                                actionValues.put("EquipmentID", actions.getEquipmentID());
                                actionValues.put("Name", actions.getName());
                                actionValues.put("TrainingType", actions.getTrainingType());
                                actionValues.put("MainBodyPartDesc", actions.getMainBodyPartDesc());
                                actionValues.put("BodyPart", actions.getBodyPart());
                                actionValues.put("SportID", actions.getSportID());
                                actionValues.put("UseTimesTotal", actions.getUseTimesTotal());
                                actionValues.put("ConsumeCalories", actions.getConsumeCalories());
                                actionValues.put("DescriptionZip", actions.getDescriptionZip());
                                actionValues.put("Muscle", actions.getMuscle());
                                actionValues.put("TrainingTypeID", actions.getTrainingTypeID());
                                actionValues.put("UnitTime",actions.getUnitTime());
                                actionValues.put("Version",actions.getVersion());
                                actionValues.put("ProgramDayID", programDayLs.get(j).getProgramDayID());
                                actionValues.put("Sequence", k);
                                ContentValues programDayItemValue = new ContentValues();
                                String localWorkoutID = UUID.randomUUID().toString();
                                programDayItemValue.put("localUUID", localWorkoutID);
                                programDayItemValue.put("localActionID", localProgramDayItemUUID);
                                programDayItemValue.put("localWorkoutID","null");
                                programDayItemValue.put("localProgramDayID", localProgramDayUUID);
                                programDayItemValue.put("localProgramID", localProgramUUID);
                                programDayItemValue.put("ProgramDayID", programDayLs.get(j).getProgramDayID());
                                programDayItemValue.put("Sequence", k);
                                workoutItemLs.add(programDayItemValue);
                                actionList.add(actionValues);
                                if (actions != null) {
                                    if (actions.getWorkoutItem().size() > 0) {
                                        for (int f = 0; f < actions.getWorkoutItem().size(); f++) {
                                            WorkoutItem workoutItem = actions.getWorkoutItem().get(f);
                                            ContentValues workoutItemValue = new ContentValues();
                                            workoutItemValue.put("localUUID", UUID.randomUUID().toString());
                                            workoutItemValue.put("localProgramID", localProgramUUID);
                                            workoutItemValue.put("localProgramDayID", localProgramDayUUID);
                                            workoutItemValue.put("localActionId", localProgramDayItemUUID);
                                            workoutItemValue.put("ExerciseID", workoutItem.getExerciseID());
                                            workoutItemValue.put("RestTime", workoutItem.getRestTime());
                                            workoutItemValue.put("GroupTime", workoutItem.getGroupTime());
                                            workoutItemValue.put("Weight", workoutItem.getWeight());
                                            workoutItemValue.put("WorkoutItemID", workoutItem.getWorkoutItemID());
                                            workoutItemValue.put("TimesTotal", workoutItem.getTimesTotal());
                                            workoutItemValue.put("WorkoutID", workoutItem.getWorkoutID());
                                            workoutItemValue.put("Sequence", workoutItem.getSequence());
                                            actionItemList.add(workoutItemValue);
                                        }
                                    }
                                }
                            }
                            if (programDayItemLs.get(k) instanceof Workout) {
                                Workout workout = (Workout) programDayItemLs.get(k);
                                ContentValues programDayItemValue = new ContentValues();
                                String localProgramDayItemUUID = UUID.randomUUID().toString();
                                programDayItemValue.put("localUUID", localProgramDayItemUUID);
                                // The link stores the workout's WorkoutID as localWorkoutID, so
                                // the link points at the workout by its server id.
                                programDayItemValue.put("localWorkoutID",workout.getWorkoutID());
                                programDayItemValue.put("localActionID","null");
                                programDayItemValue.put("localProgramDayID",localProgramDayUUID);
                                programDayItemValue.put("localProgramID",localProgramUUID);
                                programDayItemValue.put("ProgramDayID",programDayLs.get(j).getProgramDayID());
                                programDayItemValue.put("Sequence",k);
                                workoutItemLs.add(programDayItemValue);
                            }
                        }
                    }
                }
            }
        }
        // Same transactional flush as the other writers; failures are printed and the whole batch
        // is rolled back.
        db.beginTransaction();
        try {
            for (ContentValues cv : programList) {
                db.insert("tb_local_program", null, cv);
            }
            for (ContentValues cv : programDayList) {
                db.insert("tb_local_program_day", null, cv);
            }
            for (ContentValues cv : actionList) {
                db.insert("tb_local_program_day_item_action", null, cv);
            }

            for (ContentValues cv : workoutItemLs){
                db.insert("tb_local_program_day_item_workout",null,cv);
            }
            for (ContentValues cv : actionItemList) {
                db.insert("tb_local_program_day_item_action_workout_item", null, cv);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Switches a program on or off and writes the trained state of its days. No transaction wraps
     * the statements, so an exception thrown part way through leaves the earlier updates in place
     * and reaches the caller through the throws clause. Rows are matched by the server ProgramID,
     * so every local copy of the same program changes together.
     */
    public static void changeProgramState(Program program, String state, BodyPartLength mBodylength) throws Exception {
        String updateProgram;
        SQLiteDatabase db = DatabaseHelper.getHelper(App.context()).getWritableDatabase();

        // "1" switches the program on; any other state string switches it off.
        if (state.equals("1")) {
            updateProgram = "UPDATE tb_local_program"
                    + " SET IsUsing = 'true' WHERE "
                    + "ProgramID = ?";
        } else{
            updateProgram = "UPDATE tb_local_program"
                    + " SET IsUsing = 'false' WHERE "
                    + "ProgramID = ?";
        }
        // Only runs when the program carries day history. Each entry is cast to
        // TrainingDayHistory, so an entry of another type throws ClassCastException to the caller.
        if(program.getDays() != null && program.getDays().size() > 0) {
            for(int i=0; i <program.getDays().size();i++) {
                TrainingDayHistory trainingDayHistory = (TrainingDayHistory) program.getDays().get(i);
                String updateProgramDayState = null;
                // Status 0 clears the trained flag and leaves the dates alone.
                if(trainingDayHistory.getStatus() == 0) {
                    updateProgramDayState = "UPDATE tb_local_program_day"
                            + " SET IsTrained = 'false' WHERE "
                            + "ProgramDayID = ?";
                }else if(trainingDayHistory.getStatus() == 1) {
                    // Status 1 marks the day trained and sets StartDate and EndDate to today's
                    // value from DateUtil.getShortDate(), spliced into the SQL text as quoted
                    // literals.
                    updateProgramDayState = "UPDATE tb_local_program_day"
                            + " SET IsTrained = 'true' , StartDate = '"
                            + DateUtil.getShortDate() + "' , EndDate = '"
                            + DateUtil.getShortDate() + "' WHERE "
                            + "ProgramDayID = ?";
                }
                program.getProgramDay();

                // Called once per day entry, each time with the whole program and body
                // measurements, before that day's row is updated.
                SyncUtil.createTrainingDayData(program,mBodylength);
                // The day row is matched by the server ProgramDayID from the history entry, so the
                // same day in every local copy is updated.
                db.execSQL(updateProgramDayState, new Object[]{trainingDayHistory.getProgramDayID()});
            }
        }
        // StartDate is bound as a parameter, so a null start date on the bean is written as SQL
        // NULL.
        String upadateStartDate = "UPDATE tb_local_program"
                + " SET StartDate = ?"
                + " WHERE "
                + "ProgramID = ?";
        // The IsUsing switch and the start date are written only after all day rows have been
        // processed.
        db.execSQL(updateProgram, new Object[]{program.getProgramID()});
        db.execSQL(upadateStartDate, new Object[]{program.getStartDate(), program.getProgramID()});
    }

    /**
     * Looks up a program by its server ProgramID, not by its localUUID, and fills a Program bean.
     * Its days are not loaded. When nothing matches, it returns a new, unfilled Program rather
     * than null, so callers detect a miss by checking its fields.
     */
    public static Program queryOneProgram(String servierProgramID) {
        Program program = new Program();
        SQLiteDatabase db = DatabaseHelper.getHelper(App.context()).getWritableDatabase();
        Cursor cursor = db.query("tb_local_program", null, "ProgramID = ?", new String[]{servierProgramID}, null, null, null);
        // If several local copies share the ProgramID, only the first row returned is read.
        if (cursor.moveToNext()) {
            program.setLocalUUID(cursor.getString(cursor.getColumnIndex("localUUID")));
            program.setSaveDate(cursor.getString(cursor.getColumnIndex("SaveDate")));
            program.setServerProgramID(cursor.getString(cursor.getColumnIndex("ServerProgramID")));
            program.setTrainingTarget(cursor.getString((cursor.getColumnIndex(("TrainingTarget")))));
            program.setTrainingTargetID(cursor.getString(cursor.getColumnIndex("TrainingTargetID")));
            program.setDownloadURL(cursor.getString(cursor.getColumnIndex("DownloadURL")));
            program.setTrainingType(cursor.getString(cursor.getColumnIndex("TrainingType")));
            program.setSportID(cursor.getString(cursor.getColumnIndex("SportID")));
            program.setTrainDifficulty(cursor.getString(cursor.getColumnIndex("TrainDifficulty")));
            program.setDescriptionURL(cursor.getString(cursor.getColumnIndex("DescriptionURL")));
            program.setTrainingTypeID(cursor.getString(cursor.getColumnIndex("TrainingTypeID")));
            program.setAuthorType(cursor.getString(cursor.getColumnIndex("AuthorType")));
            program.setSex(cursor.getString(cursor.getColumnIndex("Sex")));
            // CommentCount and CopyTimes are read as longs; a NULL column comes back as 0.
            program.setCommentCount(cursor.getLong(cursor.getColumnIndex("CommentCount")));
            program.setPicture(cursor.getString(cursor.getColumnIndex("Picture")));
            program.setTeacherName(cursor.getString(cursor.getColumnIndex("TeacherName")));
            program.setDescription(cursor.getString(cursor.getColumnIndex("Description")));
            program.setHeadPicture(cursor.getString(cursor.getColumnIndex("HeadPicture")));
            program.setCopyTimes(cursor.getLong(cursor.getColumnIndex("CopyTimes")));
            program.setTrainDifficultyID(cursor.getString(cursor.getColumnIndex("TrainDifficultyID")));
            program.setProgramID(cursor.getString(cursor.getColumnIndex("ProgramID")));
            program.setTargetID(cursor.getString(cursor.getColumnIndex("TargetID")));
            program.setName(cursor.getString(cursor.getColumnIndex("Name")));
            program.setAuthorUserID(cursor.getString(cursor.getColumnIndex("AuthorUserID")));
            program.setSexID(cursor.getString(cursor.getColumnIndex("SexID")));
            program.setOpenSign(cursor.getString(cursor.getColumnIndex("OpenSign")));
            program.setCheckSign(cursor.getString(cursor.getColumnIndex("CheckSign")));
            program.setStartDate(cursor.getString(cursor.getColumnIndex("StartDate")));
            program.setIsUsing(cursor.getString(cursor.getColumnIndex("IsUsing")));
        }
        cursor.close();
        return program;
    }

    /**
     * Returns every stored program, newest _id first, each with its days attached. An empty table
     * gives null rather than an empty list, so callers must check for null.
     */
    public static List<Program> queryAll() {
        List<Program> programList = new ArrayList<Program>();
        SQLiteDatabase db = DatabaseHelper.getHelper(App.context()).getWritableDatabase();
        Cursor cursor = db.query("tb_local_program", null, null, null, null, null, "_id desc");
        while (cursor.moveToNext()) {
            Program program = new Program();
            program.setLocalUUID(cursor.getString(cursor.getColumnIndex("localUUID")));
            program.setSaveDate(cursor.getString(cursor.getColumnIndex("SaveDate")));
            program.setServerProgramID(cursor.getString(cursor.getColumnIndex("ServerProgramID")));
            program.setTrainingTarget(cursor.getString((cursor.getColumnIndex(("TrainingTarget")))));
            program.setTrainingTargetID(cursor.getString(cursor.getColumnIndex("TrainingTargetID")));
            program.setDownloadURL(cursor.getString(cursor.getColumnIndex("DownloadURL")));
            program.setTrainingType(cursor.getString(cursor.getColumnIndex("TrainingType")));
            program.setSportID(cursor.getString(cursor.getColumnIndex("SportID")));
            program.setTrainDifficulty(cursor.getString(cursor.getColumnIndex("TrainDifficulty")));
            program.setDescriptionURL(cursor.getString(cursor.getColumnIndex("DescriptionURL")));
            program.setTrainingTypeID(cursor.getString(cursor.getColumnIndex("TrainingTypeID")));
            program.setAuthorType(cursor.getString(cursor.getColumnIndex("AuthorType")));
            program.setSex(cursor.getString(cursor.getColumnIndex("Sex")));
            program.setCommentCount(cursor.getLong(cursor.getColumnIndex("CommentCount")));
            program.setPicture(cursor.getString(cursor.getColumnIndex("Picture")));
            program.setTeacherName(cursor.getString(cursor.getColumnIndex("TeacherName")));
            program.setDescription(cursor.getString(cursor.getColumnIndex("Description")));
            program.setHeadPicture(cursor.getString(cursor.getColumnIndex("HeadPicture")));
            program.setCopyTimes(cursor.getLong(cursor.getColumnIndex("CopyTimes")));
            program.setTrainDifficultyID(cursor.getString(cursor.getColumnIndex("TrainDifficultyID")));
            program.setProgramID(cursor.getString(cursor.getColumnIndex("ProgramID")));
            program.setTargetID(cursor.getString(cursor.getColumnIndex("TargetID")));
            program.setName(cursor.getString(cursor.getColumnIndex("Name")));
            program.setAuthorUserID(cursor.getString(cursor.getColumnIndex("AuthorUserID")));
            program.setSexID(cursor.getString(cursor.getColumnIndex("SexID")));
            program.setOpenSign(cursor.getString(cursor.getColumnIndex("OpenSign")));
            program.setCheckSign(cursor.getString(cursor.getColumnIndex("CheckSign")));
            program.setStartDate(cursor.getString(cursor.getColumnIndex("StartDate")));
            program.setIsUsing(cursor.getString(cursor.getColumnIndex("IsUsing")));
            // Days are fetched by the program's server ProgramID. If two local copies share a
            // ProgramID, each gets the day rows of both.
            program.setProgramDay(queryProgramDay(cursor.getString(cursor.getColumnIndex("ProgramID"))));
            programList.add(program);
        }
        cursor.close();
        return programList.size() != 0 ? programList : null;
    }

    /**
     * Returns the day rows that carry the given server ProgramID, or null when there are none. The
     * day items are not loaded.
     */
    public static List<ProgramDay> queryProgramDay(String PROGRAMID) {
        List<ProgramDay> ProgramDayList = new ArrayList<ProgramDay>();
        SQLiteDatabase db = DatabaseHelper.getHelper(App.context()).getWritableDatabase();
        // No ORDER BY is given, so the rows come back in whatever order SQLite returns them.
        // Callers that need day order can sort by the Sequence field read below.
        Cursor cursor = db.query("tb_local_program_day", null, "ProgramID = ?", new String[]{PROGRAMID}, null, null, null);
        while (cursor.moveToNext()) {
            ProgramDay programDay = new ProgramDay();
            programDay.setLocalUUID(cursor.getString(cursor.getColumnIndex("localUUID")));
            programDay.setServerProgramID(cursor.getString(cursor.getColumnIndex("ServerProgramID")));
            programDay.setLocalProgramId(cursor.getString(cursor.getColumnIndex("localProgramId")));
            programDay.setName(cursor.getString(cursor.getColumnIndex("Name")));
            programDay.setDescription(cursor.getString(cursor.getColumnIndex("Description")));
            programDay.setProgramID(cursor.getString(cursor.getColumnIndex("ProgramID")));
            programDay.setSequence(cursor.getInt(cursor.getColumnIndex("Sequence")));
            programDay.setProgramDayID(cursor.getString(cursor.getColumnIndex("ProgramDayID")));
            programDay.setStartDate(cursor.getString(cursor.getColumnIndex("StartDate")));
            programDay.setEndDate(cursor.getString(cursor.getColumnIndex("EndDate")));
            programDay.setIsTrained(cursor.getString(cursor.getColumnIndex("IsTrained")));
            ProgramDayList.add(programDay);
        }
        cursor.close();
        return ProgramDayList.size() != 0? ProgramDayList :null;
    }

    /**
     * Reads one action row by its localUUID, the id stored as localActionID on link rows. A miss
     * returns a new, unfilled Action rather than null.
     */
    public static Action queryAction(String actionId) {
        Action action = new Action();
        SQLiteDatabase db = DatabaseHelper.getHelper(App.context()).getReadableDatabase();
        Cursor cursor = db.query("tb_local_program_day_item_action", null, "localUUID=?", new String[]{actionId}, null, null, null);

        if (cursor.moveToNext()) {

            action.setLocalUUID(cursor.getString(cursor.getColumnIndex("localUUID")));
            // ExerciseID, UseTimesTotal, UnitTime and Version are read as ints, so a NULL column
            // becomes 0.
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
            action.setUnitTime(cursor.getInt(cursor.getColumnIndex("UnitTime")));
            action.setVersion(cursor.getInt(cursor.getColumnIndex("Version")));
        }
        cursor.close();
        return action;
    }

    /**
     * Reads the link rows of one day, sorted by Sequence. With flag 2 the argument is matched
     * against localProgramDayID, the local day UUID. With any other flag it is matched against
     * ProgramDayID, the server day id, which can span every local copy of that day.
     */
    public static List<ActionOrWorkout> queryAllDayItems(String localProgramDayItemID,int flag) {
        List<ActionOrWorkout> actionWorkouts = new ArrayList<ActionOrWorkout>();
        SQLiteDatabase db = DatabaseHelper.getHelper(App.context()).getWritableDatabase();
        Cursor cursor;
        if(flag == 2) {
            cursor = db.query("tb_local_program_day_item_workout", null, "localProgramDayID=?", new String[]{localProgramDayItemID}, null, null, "Sequence");
        }else{
            cursor = db.query("tb_local_program_day_item_workout", null, "ProgramDayID=?", new String[]{localProgramDayItemID}, null, null, "Sequence");
        }
        try {
            while (cursor.moveToNext()) {
                ActionOrWorkout actionOrWorkout = new ActionOrWorkout();
                actionOrWorkout.setLocalUUID(cursor.getString(cursor.getColumnIndex("localUUID")));
                // Decides the link's kind from the "null" sentinel. For example, a row with
                // localActionID "a1" and localWorkoutID "null" yields an action link with
                // localWorkoutID "null". If both columns hold real ids, the second block wins and
                // the item is treated as a workout.
                if(!cursor.getString(cursor.getColumnIndex("localActionID")).equals("null")) {
                    actionOrWorkout.setLocalActionID(cursor.getString(cursor.getColumnIndex("localActionID")));
                    actionOrWorkout.setLocalWorkoutID("null");
                }
                if(!cursor.getString(cursor.getColumnIndex("localWorkoutID")).equals("null")){
                    actionOrWorkout.setLocalWorkoutID(cursor.getString(cursor.getColumnIndex("localWorkoutID")));
                    actionOrWorkout.setLocalActionID("null");
                }
                // Sequence is read back as a String; the SQL ORDER BY above does the sorting, not
                // this field.
                actionOrWorkout.setSequence(cursor.getString(cursor.getColumnIndex("Sequence")));
                actionOrWorkout.setLocalProgramID(cursor.getString(cursor.getColumnIndex("localProgramID")));
                actionOrWorkout.setLocalProgramDayID(cursor.getString(cursor.getColumnIndex("localProgramDayID")));
                actionOrWorkout.setProgramID(cursor.getString(cursor.getColumnIndex("programID")));
                actionOrWorkout.setWorkoutID(cursor.getString(cursor.getColumnIndex("workoutID")));
                actionOrWorkout.setProgramDayID(cursor.getString(cursor.getColumnIndex("ProgramDayID")));
                actionWorkouts.add(actionOrWorkout);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Closed after the try block, so the cursor is released even when the loop ended on an
        // exception.
        cursor.close();
        return actionWorkouts;
    }
    /**
     * Same mapping as queryAllDayItems(String, int), but over every link row of every program and
     * with no ORDER BY.
     */
    public static List<ActionOrWorkout> queryAllDayItems() {
        List<ActionOrWorkout> actionWorkouts = new ArrayList<ActionOrWorkout>();
        SQLiteDatabase db = DatabaseHelper.getHelper(App.context()).getWritableDatabase();
        Cursor cursor = db.query("tb_local_program_day_item_workout", null, null, null, null, null,  null);
        try {
            while (cursor.moveToNext()) {
                ActionOrWorkout actionOrWorkout = new ActionOrWorkout();
                actionOrWorkout.setLocalUUID(cursor.getString(cursor.getColumnIndex("localUUID")));
                if(!cursor.getString(cursor.getColumnIndex("localActionID")).equals("null")) {
                    actionOrWorkout.setLocalActionID(cursor.getString(cursor.getColumnIndex("localActionID")));
                    actionOrWorkout.setLocalWorkoutID("null");
                }
                if(!cursor.getString(cursor.getColumnIndex("localWorkoutID")).equals("null")){
                    actionOrWorkout.setLocalWorkoutID(cursor.getString(cursor.getColumnIndex("localWorkoutID")));
                    actionOrWorkout.setLocalActionID("null");
                }
                actionOrWorkout.setSequence(cursor.getString(cursor.getColumnIndex("Sequence")));
                actionOrWorkout.setLocalProgramID(cursor.getString(cursor.getColumnIndex("localProgramID")));
                actionOrWorkout.setLocalProgramDayID(cursor.getString(cursor.getColumnIndex("localProgramDayID")));
                actionOrWorkout.setProgramID(cursor.getString(cursor.getColumnIndex("programID")));
                actionOrWorkout.setWorkoutID(cursor.getString(cursor.getColumnIndex("workoutID")));
                actionOrWorkout.setProgramDayID(cursor.getString(cursor.getColumnIndex("ProgramDayID")));
                actionWorkouts.add(actionOrWorkout);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        cursor.close();
        return actionWorkouts;
    }
    /**
     * Returns the set rows whose localActionId matches an action's localUUID, or null when there
     * are none. Unlike queryActionItem, it also fills ExerciseID, WorkoutItemID and WorkoutID.
     */
    public static ArrayList<WorkoutItem> queryLocalWorkoutItem(String actionID) {
        ArrayList<WorkoutItem> workoutItemList = new ArrayList<WorkoutItem>();
        SQLiteDatabase db = DatabaseHelper.getHelper(App.context()).getWritableDatabase();
        Cursor cursor = db.query("tb_local_program_day_item_action_workout_item", null, "localActionId=?", new String[]{actionID}, null, null, null);

        while (cursor.moveToNext()) {
            WorkoutItem workoutItem = new WorkoutItem();
            workoutItem.setLocalUUID(cursor.getString(cursor.getColumnIndex("localUUID")));
            workoutItem.setLocalActionId(cursor.getString(cursor.getColumnIndex("localActionId")));
            workoutItem.setExerciseID(cursor.getString(cursor.getColumnIndex("ExerciseID")));
            workoutItem.setRestTime(cursor.getInt(cursor.getColumnIndex("RestTime")));
            workoutItem.setGroupTime(cursor.getInt(cursor.getColumnIndex("GroupTime")));
            workoutItem.setWeight(cursor.getInt(cursor.getColumnIndex("Weight")));
            workoutItem.setWorkoutItemID(cursor.getString(cursor.getColumnIndex("WorkoutItemID")));
            workoutItem.setTimesTotal(cursor.getInt(cursor.getColumnIndex("TimesTotal")));
            workoutItem.setWorkoutID(cursor.getString(cursor.getColumnIndex("WorkoutID")));
            workoutItem.setSequence(cursor.getInt(cursor.getColumnIndex("Sequence")));
            workoutItem.setLocalProgramDayID(cursor.getString(cursor.getColumnIndex("localProgramDayID")));
            workoutItemList.add(workoutItem);
        }
        cursor.close();
        return workoutItemList.size() != 0 ? workoutItemList : null;
    }

    /**
     * Stores actions with their sets under a day item id, in one transaction. Action rows get a
     * fresh localUUID and the given id in localProgramDayItemId. No link row is written, and
     * neither action nor set rows get localProgramID, so deleteProgramData's deletes do not match
     * them; deleteData does. A null list results in an empty transaction.
     */
    public static void addActionList(List<Action> actionLs,String localProgramDayItemUUID) {
        SQLiteDatabase db = DatabaseHelper.getHelper(App.context()).getWritableDatabase();
        List<ContentValues> actionList = new ArrayList<ContentValues>();
        List<ContentValues> actionItemList = new ArrayList<ContentValues>();
        if(actionLs != null) {
            for (int l = 0; l < actionLs.size(); l++) {
                ContentValues actionValues = new ContentValues();
                String localProgramDayItemActionUUID = UUID.randomUUID().toString();
                actionValues.put("localUUID", localProgramDayItemActionUUID);
                actionValues.put("localProgramDayItemId", localProgramDayItemUUID);
                actionValues.put("ExerciseID", actionLs.get(l).getExerciseID());
                actionValues.put("Picture", actionLs.get(l).getPicture());
                actionValues.put("MainBodyPart", actionLs.get(l).getMainBodyPart());
                actionValues.put("CalculateWeight", actionLs.get(l).getCalculateWeight());
                actionValues.put("Gif", actionLs.get(l).getGif());
                actionValues.put("Description", actionLs.get(l).getDescription());
                actionValues.put("Equipment", actionLs.get(l).getEquipment());
                actionValues.put("CalculateDistance", actionLs.get(l).getCalculateDistance());
                actionValues.put("ExerciseTargetID", actionLs.get(l).getExerciseTargetID());
                actionValues.put("MuscleID", actionLs.get(l).getMuscleID());
                actionValues.put("BodyPartID", actionLs.get(l).getBodyPartID());
                actionValues.put("EquipmentID", actionLs.get(l).getEquipmentID());
                actionValues.put("Name", actionLs.get(l).getName());
                actionValues.put("TrainingType", actionLs.get(l).getTrainingType());
                actionValues.put("MainBodyPartDesc", actionLs.get(l).getMainBodyPartDesc());
                actionValues.put("BodyPart", actionLs.get(l).getBodyPart());
                actionValues.put("SportID", actionLs.get(l).getSportID());
                actionValues.put("UseTimesTotal", actionLs.get(l).getUseTimesTotal());
                actionValues.put("ConsumeCalories", actionLs.get(l).getConsumeCalories());
                actionValues.put("DescriptionZip", actionLs.get(l).getDescriptionZip());
                actionValues.put("Muscle", actionLs.get(l).getMuscle());
                actionValues.put("TrainingTypeID", actionLs.get(l).getTrainingTypeID());
                actionValues.put("UnitTime",actionLs.get(l).getUnitTime());
                actionValues.put("Version",actionLs.get(l).getVersion());
                actionList.add(actionValues);
                // A null set list is checked here before its size is read, so such an action is
                // stored without sets.
                if (actionLs.get(l).getWorkoutItem() != null) {
                    if (actionLs.get(l).getWorkoutItem().size() > 0) {
                        for (int f = 0; f < actionLs.get(l).getWorkoutItem().size(); f++) {
                            WorkoutItem workoutItem = actionLs.get(l).getWorkoutItem().get(f);
                            ContentValues workoutItemValue = new ContentValues();
                            workoutItemValue.put("localUUID", UUID.randomUUID().toString());
                            // Set rows carry only their action's localUUID, which is what
                            // queryLocalWorkoutItem and queryActionItem match on.
                            workoutItemValue.put("localActionId", localProgramDayItemActionUUID);
                            workoutItemValue.put("ExerciseID", workoutItem.getExerciseID());
                            workoutItemValue.put("RestTime", workoutItem.getRestTime());
                            workoutItemValue.put("GroupTime", workoutItem.getGroupTime());
                            workoutItemValue.put("Weight", workoutItem.getWeight());
                            workoutItemValue.put("WorkoutItemID", workoutItem.getWorkoutItemID());
                            workoutItemValue.put("TimesTotal", workoutItem.getTimesTotal());
                            workoutItemValue.put("WorkoutID", workoutItem.getWorkoutID());
                            workoutItemValue.put("Sequence", workoutItem.getSequence());
                            actionItemList.add(workoutItemValue);
                        }
                    }
                }
            }
        }
        // Actions are inserted before their set rows, and a thrown exception rolls back both
        // lists.
        db.beginTransaction();
        try {
            for (ContentValues cv : actionList) {

                db.insert("tb_local_program_day_item_action", null, cv);
            }
            for (ContentValues cv : actionItemList) {
                db.insert("tb_local_program_day_item_action_workout_item", null, cv);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Removes link rows whose WorkoutID column equals the argument, across every program and day.
     * deleteProgramdayWorkout limits the same delete to one local day.
     */
    public static void deleteWorkout(String localProgramdayItemID) {
        SQLiteDatabase db = DatabaseHelper.getHelper(App.context()).getWritableDatabase();
        db.delete("tb_local_program_day_item_workout","WorkoutID=?",new String[]{localProgramdayItemID});

    }

    /**
     * Both conditions must hold, so only the links in that local day whose WorkoutID matches are
     * deleted.
     */
    public static void deleteProgramdayWorkout(String workoutID, String localProgramDayID) {
        SQLiteDatabase db = DatabaseHelper.getHelper(App.context()).getWritableDatabase();
        db.delete("tb_local_program_day_item_workout","localProgramDayID = ? and WorkoutID= ?",new String[]{localProgramDayID,workoutID});
    }

    /**
     * Matches on localProgramId, so passing a program's localUUID removes all of that program's
     * day rows. Their action, link and set rows are left in place.
     */
    public static void deleteProgramDay(String localProgramday) {
        SQLiteDatabase db = DatabaseHelper.getHelper(App.context()).getWritableDatabase();
        db.delete("tb_local_program_day","localProgramId=?",new String[]{localProgramday});
    }

    /**
     * Deletes a program's set, link, action and day rows, children first, without a transaction.
     * The program row itself stays; deleteProgram removes it. Rows written by addActionList carry
     * no localProgramID and are not matched.
     */
    public static void deleteProgramData(String localProgramUUID) {
        SQLiteDatabase db = DatabaseHelper.getHelper(App.context()).getWritableDatabase();
        db.delete("tb_local_program_day_item_action_workout_item","localProgramID=?",new String[]{localProgramUUID});
        db.delete("tb_local_program_day_item_workout","localProgramID=?",new String[]{localProgramUUID});
        db.delete("tb_local_program_day_item_action","localProgramID=?",new String[]{localProgramUUID});
        db.delete("tb_local_program_day","localProgramID=?",new String[]{localProgramUUID});
    }

    /**
     * Removes only the program row, by localUUID. Call deleteProgramData with the same id to clear
     * its children.
     */
    public static void deleteProgram(String localProgramID) {
        SQLiteDatabase db = DatabaseHelper.getHelper(App.context()).getWritableDatabase();
        db.delete("tb_local_program","localUUID=?",new String[]{localProgramID});
    }

    /**
     * Removes every action row with the given ExerciseID, in all programs, together with the link
     * rows pointing at them. It works on the handle passed in, so it joins any transaction the
     * caller has open on it.
     */
    public static void deleteAction(String actionExerciseID,SQLiteDatabase db) {
        try {
            List<String> idLs = new ArrayList<>();
            // The localUUIDs are collected and the cursor closed before any delete runs, so no
            // rows are removed while the cursor is still reading the table.
            Cursor itemCursor = db.query("tb_local_program_day_item_action", null, "ExerciseID=?", new String[]{actionExerciseID}, null, null, null);
            while (itemCursor.moveToNext()) {
                String ret = itemCursor.getString(itemCursor.getColumnIndex("localUUID"));
                idLs.add(ret);
            }
            itemCursor.close();
            // One delete per action id clears the link rows whose localActionID points at it.
            for (int i = 0; i < idLs.size(); i++) {
                db.delete("tb_local_program_day_item_workout","localActionID =?",new String[]{idLs.get(i)});
            }
            // The action rows go last, after their links; set rows under them are not deleted
            // here.
            db.delete("tb_local_program_day_item_action", "ExerciseID=?", new String[]{actionExerciseID});
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Deletes the set rows of one action. The column is written as localActionId; SQLite matches
     * column names case-insensitively.
     */
    public static void deleteActionItem(String localProgramdayActionID) {
        SQLiteDatabase db = DatabaseHelper.getHelper(App.context()).getWritableDatabase();
        db.delete("tb_local_program_day_item_action_workout_item", "localActionID=?",new String[]{localProgramdayActionID});
    }

    /**
     * "action" deletes the link rows whose localActionID equals the id; any other type deletes the
     * links whose localWorkoutID equals it.
     */
    public static void deleteWorkoutData(String localProgramdayItemActionID,String type) {
        SQLiteDatabase db = DatabaseHelper.getHelper(App.context()).getWritableDatabase();
        if(type.equals("action")) {
            db.delete("tb_local_program_day_item_workout", "localActionID=?", new String[]{localProgramdayItemActionID});
        }else{
            db.delete("tb_local_program_day_item_workout","localWorkoutID=?",new String[]{localProgramdayItemActionID});
        }
    }

    /**
     * Empties all five program tables in one transaction, children first, so nothing is removed if
     * any delete throws. tb_local_finished_program_day is not touched.
     */
    public static void deleteData(){
        SQLiteDatabase db = DatabaseHelper.getHelper(App.context()).getWritableDatabase();
        db.beginTransaction();
        try {
            db.delete("tb_local_program_day_item_action_workout_item",null,null);
            db.delete("tb_local_program_day_item_action",null,null);
            db.delete("tb_local_program_day_item_workout", null, null);
            db.delete("tb_local_program_day",null, null);
            db.delete("tb_local_program",null,null);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Returns the set rows of one action as a possibly empty list, never null. ExerciseID,
     * WorkoutItemID and WorkoutID are left unset on the beans.
     */
    public static ArrayList<WorkoutItem> queryActionItem(String localProgramDayActionID) {
        ArrayList<WorkoutItem> workoutItemList = new ArrayList<WorkoutItem>();
        SQLiteDatabase db = DatabaseHelper.getHelper(App.context()).getWritableDatabase();
        Cursor cursor = db.query("tb_local_program_day_item_action_workout_item", null, "localActionId=?", new String[]{localProgramDayActionID}, null, null, null);

        while (cursor.moveToNext()) {
            WorkoutItem workoutItem = new WorkoutItem();
            workoutItem.setLocalUUID(cursor.getString(cursor.getColumnIndex("localUUID")));
            workoutItem.setLocalActionId(cursor.getString(cursor.getColumnIndex("localActionId")));
            workoutItem.setRestTime(cursor.getInt(cursor.getColumnIndex("RestTime")));
            workoutItem.setGroupTime(cursor.getInt(cursor.getColumnIndex("GroupTime")));
            workoutItem.setWeight(cursor.getInt(cursor.getColumnIndex("Weight")));
            workoutItem.setTimesTotal(cursor.getInt(cursor.getColumnIndex("TimesTotal")));
            workoutItem.setSequence(cursor.getInt(cursor.getColumnIndex("Sequence")));
            workoutItem.setLocalProgramDayID(cursor.getString(cursor.getColumnIndex("localProgramDayID")));
            workoutItemList.add(workoutItem);
        }
        cursor.close();
        return workoutItemList;
    }

    /**
     * Gathers the sets of one exercise for a day. It first reads program-day set rows matched by
     * local day id and ExerciseID. When a workoutID is given, it then appends the matching rows
     * from a workout set table. The result lists the program rows first and is never null.
     */
    public static ArrayList<WorkoutItem> queryProgramDayActionItem(int actionExerciseID,String programDayID,String workoutID) {
        ArrayList<WorkoutItem> workoutItemList = new ArrayList<WorkoutItem>();
        SQLiteDatabase db = DatabaseHelper.getHelper(App.context()).getWritableDatabase();
        // The programDayID argument is compared with localProgramDayID, so it must be the local
        // day UUID. The int ExerciseID is bound as its decimal text, for example 42 becomes "42".
        Cursor cursor = db.query("tb_local_program_day_item_action_workout_item", null, " localProgramDayID = ? and ExerciseID=?", new String[]{programDayID,actionExerciseID +""}, null, null, null);
        L.d("action_workout_item",actionExerciseID + "---" + programDayID + "-----" + workoutID);
        while (cursor.moveToNext()) {
            WorkoutItem workoutItem = new WorkoutItem();
            workoutItem.setLocalUUID(cursor.getString(cursor.getColumnIndex("localUUID")));
            workoutItem.setLocalActionId(cursor.getString(cursor.getColumnIndex("localActionId")));
            workoutItem.setRestTime(cursor.getInt(cursor.getColumnIndex("RestTime")));
            workoutItem.setGroupTime(cursor.getInt(cursor.getColumnIndex("GroupTime")));
            workoutItem.setWeight(cursor.getInt(cursor.getColumnIndex("Weight")));
            workoutItem.setTimesTotal(cursor.getInt(cursor.getColumnIndex("TimesTotal")));
            workoutItem.setSequence(cursor.getInt(cursor.getColumnIndex("Sequence")));
            workoutItem.setLocalProgramDayID(cursor.getString(cursor.getColumnIndex("localProgramDayID")));
            L.d("action_workout_item","add" + workoutItem.toString());
            workoutItemList.add(workoutItem);
        }
        cursor.close();
        // Only a non-null, non-empty workoutID adds the workout sets; those beans get no
        // localProgramDayID.
        if(workoutID != null && workoutID.length() > 0) {
            Cursor cursorWorkout = db.query("tb_loacl_workout_item_action_workout_item", null, " ExerciseID = ? and WorkoutID=?", new String[]{actionExerciseID+"",workoutID+""}, null, null, null);
            while (cursorWorkout.moveToNext()) {
                WorkoutItem workoutItem = new WorkoutItem();
                workoutItem.setLocalUUID(cursorWorkout.getString(cursorWorkout.getColumnIndex("localUUID")));
                workoutItem.setLocalActionId(cursorWorkout.getString(cursorWorkout.getColumnIndex("localActionID")));
                workoutItem.setRestTime(cursorWorkout.getInt(cursorWorkout.getColumnIndex("RestTime")));
                workoutItem.setGroupTime(cursorWorkout.getInt(cursorWorkout.getColumnIndex("GroupTime")));
                workoutItem.setWeight(cursorWorkout.getInt(cursorWorkout.getColumnIndex("Weight")));
                workoutItem.setTimesTotal(cursorWorkout.getInt(cursorWorkout.getColumnIndex("TimesTotal")));
                workoutItem.setSequence(cursorWorkout.getInt(cursorWorkout.getColumnIndex("Sequence")));
                L.d("action_workout_item","add" + workoutItem.toString());
                workoutItemList.add(workoutItem);
            }
            cursorWorkout.close();
        }
        return workoutItemList;
    }

    /**
     * Reports whether a program row with this localUUID exists. For example, it returns true right
     * after addAll(list, id) stored a program under that id.
     */
    public static boolean queryProgram(String localProgramID) {
        SQLiteDatabase db = DatabaseHelper.getHelper(App.context()).getWritableDatabase();
        Cursor cursor = db.query("tb_local_program", null, "localUUID=?", new String[]{localProgramID}, null, null, null);
        if(cursor.moveToNext()){
            cursor.close();
            return true;
        }
        cursor.close();
        return false;
    }

    /**
     * Adds new days with their items to a program whose row already exists. The program's
     * localUUID and ProgramID are copied onto every new row, and no program row is written.
     * StartDate, EndDate and ServerProgramID are left out of the day rows.
     */
    public static void insertProgramDay(Program program, List<ProgramDay> programDayLs) {
        SQLiteDatabase db = DatabaseHelper.getHelper(App.context()).getWritableDatabase();
        List<ContentValues> programDayList = new ArrayList<ContentValues>();
        List<ContentValues> actionList = new ArrayList<ContentValues>();
        List<ContentValues> actionItemList = new ArrayList<ContentValues>();
        List<ContentValues> workoutItemLs = new ArrayList<>();
            // Each day gets a fresh UUID, so calling this twice with the same days adds them
            // twice.
            for (int j = 0; j < programDayLs.size(); j++) {
                String localProgramDayUUID = UUID.randomUUID().toString();
                List<Object> programDayItemLs = programDayLs.get(j).getExercises();
                ContentValues programDayValues = new ContentValues();
                programDayValues.put("localUUID", localProgramDayUUID);
                programDayValues.put("localProgramId", program.getLocalUUID());
                programDayValues.put("Name", programDayLs.get(j).getName());
                programDayValues.put("Description", programDayLs.get(j).getDescription());
                programDayValues.put("ProgramID", program.getProgramID());
                // The day's Sequence comes from the bean, so it must already fit the program's
                // existing days.
                programDayValues.put("Sequence", programDayLs.get(j).getSequence());
                programDayValues.put("ProgramDayID", programDayLs.get(j).getProgramDayID());
                // A null trained flag is stored as the text "false", matching the state updates.
                if (programDayLs.get(j).getIsTrained() != null) {
                    programDayValues.put("IsTrained", programDayLs.get(j).getIsTrained());
                } else {
                    programDayValues.put("IsTrained", "false");
                }
                programDayList.add(programDayValues);
                if (programDayItemLs != null) {
                    for (int k = 0; k < programDayItemLs.size(); k++) {
                        // Action and Workout entries are handled as in addAll(List); entries of
                        // other types are skipped.
                        if (programDayItemLs.get(k) instanceof Action) {
                            Action actions = (Action) programDayItemLs.get(k);
                            ContentValues actionValues = new ContentValues();
                            String localProgramDayItemUUID = UUID.randomUUID().toString();
                            actionValues.put("localUUID", localProgramDayItemUUID);
                            actionValues.put("localProgramID", program.getLocalUUID());
                            actionValues.put("localProgramDayId", localProgramDayUUID);
                            actionValues.put("ExerciseID", actions.getExerciseID());
                            actionValues.put("Picture", actions.getPicture());
                            actionValues.put("MainBodyPart", actions.getMainBodyPart());
                            actionValues.put("CalculateWeight", actions.getCalculateWeight());
                            actionValues.put("Gif", actions.getGif());
                            actionValues.put("Description", actions.getDescription());
                            actionValues.put("Equipment", actions.getEquipment());
                            actionValues.put("CalculateDistance", actions.getCalculateDistance());
                            actionValues.put("ExerciseTargetID", actions.getExerciseTargetID());
                            actionValues.put("MuscleID", actions.getMuscleID());
                            actionValues.put("BodyPartID", actions.getBodyPartID());
                            actionValues.put("EquipmentID", actions.getEquipmentID());
                            actionValues.put("Name", actions.getName());
                            actionValues.put("TrainingType", actions.getTrainingType());
                            actionValues.put("MainBodyPartDesc", actions.getMainBodyPartDesc());
                            actionValues.put("BodyPart", actions.getBodyPart());
                            actionValues.put("SportID", actions.getSportID());
                            actionValues.put("UseTimesTotal", actions.getUseTimesTotal());
                            actionValues.put("ConsumeCalories", actions.getConsumeCalories());
                            actionValues.put("DescriptionZip", actions.getDescriptionZip());
                            actionValues.put("Muscle", actions.getMuscle());
                            actionValues.put("TrainingTypeID", actions.getTrainingTypeID());
                            actionValues.put("ProgramDayID", programDayLs.get(j).getProgramDayID());
                            actionValues.put("UnitTime",actions.getUnitTime());
                            actionValues.put("Version",actions.getVersion());
                            actionValues.put("Sequence", k);
                            ContentValues programDayItemValue = new ContentValues();
                            String localWorkoutID = UUID.randomUUID().toString();
                            programDayItemValue.put("localUUID", localWorkoutID);
                            programDayItemValue.put("localActionID", localProgramDayItemUUID);
                            programDayItemValue.put("localWorkoutID","null");
                            programDayItemValue.put("localProgramDayID", localProgramDayUUID);
                            programDayItemValue.put("localProgramID", program.getLocalUUID());
                            programDayItemValue.put("ProgramDayID", programDayLs.get(j).getProgramDayID());
                            programDayItemValue.put("Sequence", k);
                            workoutItemLs.add(programDayItemValue);
                            actionList.add(actionValues);
                            if (actions != null) {
                                if (actions.getWorkoutItem().size() > 0) {
                                    for (int f = 0; f < actions.getWorkoutItem().size(); f++) {
                                        WorkoutItem workoutItem = actions.getWorkoutItem().get(f);
                                        ContentValues workoutItemValue = new ContentValues();
                                        workoutItemValue.put("localUUID", UUID.randomUUID().toString());
                                        workoutItemValue.put("localProgramID", program.getLocalUUID());
                                        workoutItemValue.put("localProgramDayID", localProgramDayUUID);
                                        workoutItemValue.put("localActionId", localProgramDayItemUUID);
                                        workoutItemValue.put("ExerciseID", workoutItem.getExerciseID());
                                        workoutItemValue.put("RestTime", workoutItem.getRestTime());
                                        workoutItemValue.put("GroupTime", workoutItem.getGroupTime());
                                        workoutItemValue.put("Weight", workoutItem.getWeight());
                                        workoutItemValue.put("WorkoutItemID", workoutItem.getWorkoutItemID());
                                        workoutItemValue.put("TimesTotal", workoutItem.getTimesTotal());
                                        workoutItemValue.put("WorkoutID", workoutItem.getWorkoutID());
                                        workoutItemValue.put("Sequence", workoutItem.getSequence());
                                        actionItemList.add(workoutItemValue);
                                    }
                                }
                            }
                        }
                        if (programDayItemLs.get(k) instanceof Workout){
                            Workout workout = (Workout) programDayItemLs.get(k);
                            L.d("workout",workout.getName() + "");
                            ContentValues programDayItemValue = new ContentValues();
                            String localProgramDayItemUUID = UUID.randomUUID().toString();
                            programDayItemValue.put("localUUID", localProgramDayItemUUID);
                            // As in addAll(List, String), the link stores the workout's WorkoutID,
                            // not its localUUID.
                            programDayItemValue.put("localWorkoutID",workout.getWorkoutID());
                            programDayItemValue.put("localActionID","null");
                            programDayItemValue.put("localProgramDayID",localProgramDayUUID);
                            programDayItemValue.put("localProgramID",program.getLocalUUID());
                            programDayItemValue.put("ProgramDayID",programDayLs.get(j).getProgramDayID());
                            programDayItemValue.put("Sequence",k);
                            workoutItemLs.add(programDayItemValue);
                        }
                    }
                }
            }
        // Days, actions, links and sets go in inside one transaction; a thrown exception rolls
        // back all of them.
        db.beginTransaction();
        try{
            for (ContentValues cv : programDayList) {
                db.insert("tb_local_program_day",null,cv);
            }
            for (ContentValues cv : actionList) {
                db.insert("tb_local_program_day_item_action",null,cv);
            }
            for (ContentValues cv : workoutItemLs) {
                db.insert("tb_local_program_day_item_workout",null,cv);
            }
            for (ContentValues cv : actionItemList) {
                db.insert("tb_local_program_day_item_action_workout_item",null,cv);
            }
            db.setTransactionSuccessful();
        }catch (Exception e) {
            e.printStackTrace();
        }finally {
            db.endTransaction();
        }
    }

    public void searchOneWorkout(String actionID) {

    }

    /*
   * 更新 tb_local_program表
   * */
    public static void updateProgram ( Program program ) {
        // Overwrites every program row with this server ProgramID from the bean, localUUID
        // included, then resets all of its days. ServerProgramID is not in the values, so it keeps
        // its stored value.
        SQLiteDatabase db=DatabaseHelper.getHelper(App.context()).getWritableDatabase();
        ContentValues programValues = new ContentValues();
        programValues.put("localUUID",program.getLocalUUID());
        programValues.put("SaveDate", program.getSaveDate());
        programValues.put("TrainingTarget", program.getTrainingTarget());
        programValues.put("TrainingTargetID", program.getTrainingTargetID());
        programValues.put("DownloadURL", program.getDownloadURL());
        programValues.put("TrainingType", program.getTrainingType());
        programValues.put("SportID", program.getSportID());
        programValues.put("TrainDifficulty", program.getTrainDifficulty());
        programValues.put("DescriptionURL", program.getDescriptionURL());
        programValues.put("TrainingTypeID", program.getTrainingTypeID());
        programValues.put("AuthorType", program.getAuthorType());
        programValues.put("Sex", program.getSex());
        programValues.put("CommentCount", program.getCommentCount());
        programValues.put("Picture", program.getPicture());
        programValues.put("TeacherName", program.getTeacherName());
        programValues.put("Description", program.getDescription());
        programValues.put("HeadPicture", program.getHeadPicture());
        programValues.put("CopyTimes", program.getCopyTimes());
        programValues.put("TrainDifficultyID", program.getTrainDifficultyID());
        programValues.put("ProgramID", program.getProgramID());
        programValues.put("TargetID", program.getTargetID());
        programValues.put("Name", program.getName());
        programValues.put("AuthorUserID", program.getAuthorUserID());
        programValues.put("SexID", program.getSexID());
        programValues.put("OpenSign", program.getOpenSign());
        programValues.put("CheckSign", program.getCheckSign());
        programValues.put("StartDate", program.getStartDate());
        programValues.put("IsUsing",program.getIsUsing());

        // Matching is by ProgramID, so every local copy of the program is rewritten and given the
        // bean's localUUID. reprogram holds the number of rows changed.
        int reprogram =  db.update("tb_local_program",programValues,"ProgramID=?",new String[]{program.getProgramID()});


        // Every day of the program is marked untrained and its dates are set to empty strings
        // rather than NULL.
        String updateProgramDayState = "UPDATE tb_local_program_day"
                + " SET IsTrained = 'false' , "
                + "StartDate = '' , EndDate = '' WHERE "
                + "ProgramID = ?";
        db.execSQL(updateProgramDayState, new Object[]{program.getProgramID()});
        L.d("updateprogramraw",reprogram + "---");
    }

    /**
     * Rewrites one day row found by its localUUID. Every listed column is replaced, so a null
     * field on the bean clears that column; ServerProgramID is not touched.
     */
    public static void updateProgramDay (ProgramDay programDay) {
        SQLiteDatabase db=DatabaseHelper.getHelper(App.context()).getWritableDatabase();
        ContentValues programDayValues = new ContentValues();
        programDayValues.put("localUUID", programDay.getLocalUUID());
        programDayValues.put("localProgramId", programDay.getLocalProgramId());
        programDayValues.put("Name", programDay.getName());
        programDayValues.put("Description", programDay.getDescription());
        programDayValues.put("ProgramID", programDay.getProgramID());
        programDayValues.put("Sequence", programDay.getSequence());
        programDayValues.put("ProgramDayID", programDay.getProgramDayID());
        programDayValues.put("IsTrained", programDay.getIsTrained());
        programDayValues.put("StartDate",programDay.getStartDate());
        programDayValues.put("EndDate",programDay.getEndDate());
        db.update("tb_local_program_day",programDayValues,"localUUID=?",
                new String[]{programDay.getLocalUUID()});
    }

    /**
     * Marks one day untrained by localUUID and keeps its StartDate and EndDate.
     */
    public static void setProgramdayUnuse(ProgramDay programDay) {
        String updateProgramday;
        SQLiteDatabase db = DatabaseHelper.getHelper(App.context()).getWritableDatabase();

        updateProgramday = "UPDATE tb_local_program_day"
                + " SET IsTrained = 'false' WHERE "
                + "localUUID = ?";

        db.execSQL(updateProgramday, new Object[]{programDay.getLocalUUID()});
    }

    /**
     * Switches a program off and resets all of its days, matched by server ProgramID, so every
     * local copy changes. The two statements run without a transaction.
     */
    public static void setProgramUnUse(Program program) {
        String updateProgramDayState;
        String program1;
        SQLiteDatabase db = DatabaseHelper.getHelper(App.context()).getWritableDatabase();
        program1 = "UPDATE tb_local_program"
                + " SET IsUsing = 'false' WHERE "
                + "ProgramID = ?";
        updateProgramDayState = "UPDATE tb_local_program_day"
                + " SET IsTrained = 'false' , "
                + "StartDate = '' , EndDate = '' WHERE "
                + "ProgramID = ?";
        db.execSQL(program1, new Object[]{program.getProgramID()});
        db.execSQL(updateProgramDayState, new Object[]{program.getProgramID()});
    }
    /*
   * updateActionOrWorkout
   * */
    public static void updateProgramDay (ActionOrWorkout toActionOrWorkout,ActionOrWorkout fromActionOrWorkout) {
        // Swaps the positions of two link rows. Each row is rebuilt from its bean with the other
        // row's Sequence, then both are deleted and reinserted. For example, if "to" has Sequence
        // "2" and "from" has "5", the rows come back with 5 and 2. The steps run without a
        // transaction.
        SQLiteDatabase db=DatabaseHelper.getHelper(App.context()).getWritableDatabase();
        ContentValues action1 = new ContentValues();
        action1.put("localUUID",toActionOrWorkout.getLocalUUID());
        action1.put("localProgramID", toActionOrWorkout.getLocalProgramID());
        action1.put("localProgramDayID", toActionOrWorkout.getLocalProgramDayID());
        action1.put("localWorkoutID", toActionOrWorkout.getLocalWorkoutID());
        action1.put("localActionID", toActionOrWorkout.getLocalActionID());
        action1.put("programID", toActionOrWorkout.getProgramID());
        action1.put("workoutID", toActionOrWorkout.getWorkoutID());
        // ProgramDayID is read from the stored row here, before the deletes below remove it;
        // reading it afterwards would give null.
        action1.put("ProgramDayID", queryLinkProgramDayID(db, toActionOrWorkout.getLocalUUID()));
        // The Sequence values cross over; this is what makes the call a swap.
        action1.put("Sequence", fromActionOrWorkout.getSequence());

        ContentValues action2 = new ContentValues();
        action2.put("localUUID",fromActionOrWorkout.getLocalUUID());
        action2.put("localProgramID", fromActionOrWorkout.getLocalProgramID());
        action2.put("localProgramDayID", fromActionOrWorkout.getLocalProgramDayID());
        action2.put("localWorkoutID", fromActionOrWorkout.getLocalWorkoutID());
        action2.put("localActionID", fromActionOrWorkout.getLocalActionID());
        action2.put("programID", fromActionOrWorkout.getProgramID());
        action2.put("workoutID", fromActionOrWorkout.getWorkoutID());
        action2.put("ProgramDayID", queryLinkProgramDayID(db, fromActionOrWorkout.getLocalUUID()));
        action2.put("Sequence", toActionOrWorkout.getSequence());


        // Both old rows are removed before the rebuilt ones go in, so the localUUIDs stay unique
        // in the table.
        db.delete("tb_local_program_day_item_workout","localUUID = ?", new String[]{fromActionOrWorkout.getLocalUUID()});
        db.delete("tb_local_program_day_item_workout","localUUID = ?", new String[]{toActionOrWorkout.getLocalUUID()});
        db.insert("tb_local_program_day_item_workout",null,action1);
        db.insert("tb_local_program_day_item_workout",null,action2);
    }

    /**
     * Returns the ProgramDayID of the link row with this localUUID, or null if no such row exists.
     */
    private static String queryLinkProgramDayID(SQLiteDatabase db, String localUUID) {
        Cursor cursor = db.query("tb_local_program_day_item_workout", new String[]{"ProgramDayID"}, "localUUID = ?", new String[]{localUUID}, null, null, null);
        String programDayID = cursor.moveToNext() ? cursor.getString(0) : null;
        cursor.close();
        return programDayID;
    }
    /**
     * Records a finished day in tb_local_finished_program_day with a new localUUID, the day's
     * program and day ids, its Sequence, the status "done" and the current time. A null day writes
     * nothing.
     */
    public static void insertUsingProgramDay (final ProgramDay usingProgramDay){
        SQLiteDatabase db = DatabaseHelper.getHelper(App.context()).getWritableDatabase();
        // The pattern produces text such as "2024-03-05 18:40:12", rendered in the device's
        // default time zone.
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        if(usingProgramDay != null){
            ContentValues value = new ContentValues();
            value.put("localUUID" , UUID.randomUUID().toString());
            value.put("localProgramID" , usingProgramDay.getLocalProgramId());
            value.put("localProgramDayID" , usingProgramDay.getLocalUUID());
            value.put("startDate" , sdf.format(new Date()));
            value.put("status" , "done");
            value.put("Sequence" , usingProgramDay.getSequence());
            db.insert("tb_local_finished_program_day",null,value);
        }
    }
}
