/*
 * Turns server JSON into Program beans in two shapes. parseProgramDayItems reads history: each
 * ProgramDayItemHistory entry becomes a standalone Action or a Workout, and a Workout's flat
 * WorkoutItemHistory rows are regrouped into Actions by runs of equal ExerciseID while set count
 * and GroupTime are totalled. parseSyncProgram reads one full program, building for each day a
 * mixed list of Workout and Action items plus a Gson-mapped ProgramDayItem list. Neither method
 * keeps state between calls, and both throw JSONException when a required key or array is missing.
 */
package com.ralmevio.fitness.utils;

import com.ralmevio.fitness.app.L;
import com.ralmevio.fitness.bean.base.Action;
import com.ralmevio.fitness.bean.base.Program;
import com.ralmevio.fitness.bean.base.ProgramDay;
import com.ralmevio.fitness.bean.base.ProgramDayItem;
import com.ralmevio.fitness.bean.base.Workout;
import com.ralmevio.fitness.bean.base.WorkoutItem;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParseUtil {
    /**
     * Expects object to hold a "Data" array; returns one Program per entry in order, or an empty
     * list when the array is empty.
     */
    public static List<Program>parseProgramDayItems(JSONObject object) throws JSONException {
        List<Program>programs=new ArrayList<>();
        Program p;
        // Holds the mixed Action/Workout list of the program being parsed; a fresh list is made
        // for each program that has history, so programs do not share items.
        ArrayList<Object>trainingDays=new ArrayList<>();
        Workout w;
        // Last ExerciseID seen while grouping; "-1" means no group is open yet, so the first item
        // counts as a change unless its ID is literally "-1".
        String current="-1";
        JSONArray arr;
        Action action;
        // time and group total GroupTime and item count for one Workout and are reset to 0 at the
        // start of every Workout entry.
        int time=0;
        int group=0;

        JSONArray js=object.getJSONArray("Data");
          for(int i=0;i<js.length();i++){
              p=new Program();
              p.setName(js.getJSONObject(i).optString("ProgramName"));
              p.setStatus(js.getJSONObject(i).optString("Status"));
              p.setPicture(js.getJSONObject(i).optString("Picture"));
              p.setEndDate(js.getJSONObject(i).optString("EndDate"));
              // optString returns "" for a missing key, so programs without history are skipped
              // here; getJSONArray below still throws JSONException if the value is present but
              // not an array.
              if(js.getJSONObject(i).optString("ProgramDayItemHistory")!=null&&
                      js.getJSONObject(i).optString("ProgramDayItemHistory").length()>0){
                  JSONArray arrays=js.getJSONObject(i).getJSONArray("ProgramDayItemHistory");
                  trainingDays=new ArrayList<>();
                  for(int j=0;j<arrays.length();j++){
                      // optInt returns 0 for a missing or non-numeric IsWorkout, so such entries
                      // become standalone Actions.
                      if(arrays.getJSONObject(j).optInt("IsWorkout")==0){
                        action=new Action();
                          action.setName(arrays.getJSONObject(j).optString("Name"));
                          action.setPicture(arrays.getJSONObject(j).optString("Picture"));
                          if(arrays.getJSONObject(j).optString("WorkoutItemHistory")!=null&&
                                  arrays.getJSONObject(j).optString("WorkoutItemHistory").length()>0) {
                              ArrayList<WorkoutItem>workoutItems=new ArrayList<>();
                              JSONArray array = arrays.getJSONObject(j).getJSONArray("WorkoutItemHistory");
                              for (int m = 0;m<array.length() ;m++ ) {
                                  L.d("parseDay", array.getJSONObject(m).toString());
                                  WorkoutItem workoutItem = new WorkoutItem();
                                  workoutItem.setExerciseID(array.getJSONObject(m).optString("ExerciseID"));
                                  // optInt gives 0 for an empty or non-numeric field. The
                                  // Action ends up with the ExerciseID of the last item in its
                                  // history.
                                  action.setExerciseID(array.getJSONObject(m).optInt("ExerciseID"));
                                  workoutItem.setRestTime(array.getJSONObject(m).optInt("RestTime"));
                                  workoutItem.setGroupTime(array.getJSONObject(m).optInt("GroupTime"));
                                  workoutItem.setTimesTotal(array.getJSONObject(m).optInt("TimesTotal"));
                                  workoutItem.setWeight(array.getJSONObject(m).optInt("Weight"));
                                  workoutItems.add(workoutItem);
                              }
                              action.setWorkoutItem(workoutItems);
                          }
                            // The Action is added even without WorkoutItemHistory, in which case
                            // its item list is left unset.
                            trainingDays.add(action);
                      }
                      else{
                          w=new Workout();
                          // Resetting these per entry keeps the totals, the grouping cursor and
                          // the open Action from carrying over between Workouts in the same
                          // history.
                          time=0;
                          group=0;
                          ArrayList<Action>exercises=new ArrayList<>();
                          current="-1";
                          action=null;
                          if(arrays.getJSONObject(j).optString("WorkoutItemHistory")!=null&&
                                  arrays.getJSONObject(j).optString("WorkoutItemHistory").length()>0) {
                              arr = arrays.getJSONObject(j).getJSONArray("WorkoutItemHistory");
                              // exercise holds the items of the group now open; when the
                              // ExerciseID changes, the finished list is attached to its Action
                              // and a new list is started.
                              ArrayList<WorkoutItem> exercise = new ArrayList<>();
                              // Consecutive items with the same ExerciseID are grouped into one Action
                              for (int k = 0; k < arr.length(); k++) {
                                  L.d("parseDay",arr.getJSONObject(k).toString());
                                  WorkoutItem workoutItem = new WorkoutItem();
                                  workoutItem.setRestTime(arr.getJSONObject(k).optInt("RestTime"));
                                  workoutItem.setGroupTime(arr.getJSONObject(k).optInt("GroupTime"));
                                  workoutItem.setTimesTotal(arr.getJSONObject(k).optInt("TimesTotal"));
                                  workoutItem.setWeight(arr.getJSONObject(k).optInt("Weight"));
                                  // Example: three items with GroupTime 30, 40 and 30 give time
                                  // 100 and group 3, stored later as the strings "100" and "3".
                                  time=time+arr.getJSONObject(k).optInt("GroupTime");
                                  group=group+1;
                                  // A single item becomes one Action holding that item;
                                  // Integer.valueOf needs ExerciseID to be numeric text and throws
                                  // NumberFormatException otherwise.
                                  if(arr.length()<=1){
                                      action=new Action();
                                      action.setExerciseID(Integer.valueOf(arr.getJSONObject(k).optString("ExerciseID")));
                                      action.setPicture(arr.getJSONObject(k).optString("Picture"));
                                      current = arr.getJSONObject(k).optString("ExerciseID");
                                      exercise.add(workoutItem);

                                      action.setWorkoutItem(exercise);
                                      exercises.add(action);
                                  }
                                  else {
                                      // Middle item with a new ID closes the previous group and
                                      // opens one seeded with this item. Trace for IDs 5,5,7: item
                                      // 0 opens group 5, item 1 is appended by the final else,
                                      // item 2 takes the last-item branch below, giving Action 5
                                      // with two items and Action 7 with one.
                                      if (!current.equals(arr.getJSONObject(k).optString("ExerciseID")) && k != 0 && k != arr.length() - 1) {
                                          action.setWorkoutItem(exercise);
                                          exercises.add(action);

                                          exercise = new ArrayList<>();
                                          exercise.add(workoutItem);

                                          current = arr.getJSONObject(k).optString("ExerciseID");
                                          action = new Action();
                                          action.setExerciseID(Integer.valueOf(current));
                                          action.setPicture(arr.getJSONObject(k).optString("Picture"));
                                      } else if (!current.equals(arr.getJSONObject(k).optString("ExerciseID")) && k == 0) {
                                          exercise.add(workoutItem);
                                          current = arr.getJSONObject(k).optString("ExerciseID");
                                          action = new Action();
                                          action.setExerciseID(Integer.valueOf(current));
                                          action.setPicture(arr.getJSONObject(k).optString("Picture"));
                                      } else if (!current.equals(arr.getJSONObject(k).optString("ExerciseID")) && k != 0 && k == arr.length() - 1) {
                                          action.setWorkoutItem(exercise);
                                          exercises.add(action);

                                          exercise = new ArrayList<>();
                                          exercise.add(workoutItem);
                                          current = arr.getJSONObject(k).optString("ExerciseID");
                                          action = new Action();
                                          action.setExerciseID(Integer.valueOf(current));
                                          action.setPicture(arr.getJSONObject(k).optString("Picture"));


                                          action.setWorkoutItem(exercise);
                                          exercises.add(action);
                                      } else if (current.equals(arr.getJSONObject(k).optString("ExerciseID")) && k != 0 && k == arr.length() - 1) {
                                          action = new Action();
                                          action.setExerciseID(Integer.valueOf(current));
                                          current = arr.getJSONObject(k).optString("ExerciseID");
                                          action.setPicture(arr.getJSONObject(k).optString("Picture"));


                                          exercise.add(workoutItem);
                                          action.setWorkoutItem(exercise);
                                          exercises.add(action);
                                      } else {
                                          exercise.add(workoutItem);
                                      }
                                  }
                              }
                              // Totals and exercises are set only when WorkoutItemHistory exists;
                              // otherwise the Workout gets only the picture, name and WorkoutID
                              // set below.
                              w.setGroupTotal(group+"");
                              w.setTrainingTime(time+"");
                              w.setExercises(exercises);
                          }

                          w.setPicture(arrays.getJSONObject(j).optString("Picture"));
                          w.setName(arrays.getJSONObject(j).optString("Name"));
                          w.setWorkoutID(arrays.getJSONObject(j).optString("WorkoutID"));
                          trainingDays.add(w);
                      }
                 // Runs after each history entry with the same list object, so the Program ends up
                 // holding the whole list; an empty history array leaves it unset.
                 p.setTrainingDayObject(trainingDays);
                  }
              }

              programs.add(p);
          }
        return programs;
    }
    /**
     * data must be JSON text with a "Data" object holding a "ProgramDay" array; the constructor
     * and getters throw JSONException when the text is malformed or either key is missing.
     */
    public static Program parseSyncProgram(String data) throws JSONException {
       JSONObject json=new JSONObject(data);
        JSONObject josns=json.getJSONObject("Data");
        Program program=new Program();
        program.setSaveDate(josns.optString("SaveDate"));
        program.setTrainingTarget(josns.optString("TrainingTarget"));
        program.setCheckSign(josns.optString("CheckSign"));
        program.setTrainingTargetID(josns.optString("TrainingTargetID"));
        program.setDownloadURL(josns.optString("DownloadURL"));
        program.setTrainingType(josns.optString("TrainingType"));
        program.setSportID(josns.optString("SportID"));
        program.setTrainDifficulty(josns.optString("TrainDifficulty"));
        program.setDescriptionURL(josns.optString("DescriptionURL"));
        program.setTrainingTypeID(josns.optString("TrainingTypeID"));
        program.setAuthorType(josns.optString("AuthorType"));
        program.setSex(josns.optString("Sex"));
        // CommentCount and CopyTimes use optInt, so a missing value becomes 0; the other fields
        // default to "" through optString.
        program.setCommentCount(josns.optInt("CommentCount"));
        program.setPicture(josns.optString("Picture"));
        program.setTeacherName(josns.optString("TeacherName"));
        program.setDescription(josns.optString("Description"));
        program.setCopyTimes(josns.optInt("CopyTimes"));
        program.setTrainDifficultyID(josns.optString("TrainDifficultyID"));
        program.setProgramID(josns.optString("ProgramID"));
        program.setTargetID(josns.optString("TargetID"));
        program.setName(josns.optString("Name"));
        program.setAuthorUserID(josns.optString("AuthorUserID"));
        program.setSexID(josns.optString("SexID"));
        program.setOpenSign(josns.optString("OpenSign"));
        program.setSaveDate(josns.optString("SaveDate"));
        JSONArray na=josns.getJSONArray("ProgramDay");
        ProgramDay day;
        JSONArray arr;
        JSONArray action;
        JSONObject workoutItem;
        Workout w;
        Action ac;
        List<ProgramDay>programDays=new ArrayList<>();
        for (int j=0;j<na.length();j++){
            day=new ProgramDay();
            day.setProgramID(na.getJSONObject(j).optString("ProgramID"));
            day.setSequence(na.getJSONObject(j).optInt("Sequence"));
            day.setProgramDayID(na.getJSONObject(j).optString("ProgramDayID"));
            day.setName(na.getJSONObject(j).optString("Name"));
            day.setDescription(na.getJSONObject(j).optString("Description"));
            arr=na.getJSONObject(j).getJSONArray("ProgramDayItem");
            List<Object>programDayItem=new ArrayList<>();
            for(int k=0;k<arr.length();k++){
                // A WorkoutID other than "0" marks a Workout item; a missing WorkoutID gives ""
                // from optString and is treated as a Workout too.
                if(!arr.getJSONObject(k).optString("WorkoutID").equals("0")){
                    w=new Workout();
                    w.setWorkoutID(arr.getJSONObject(k).optString("WorkoutID"));
                    // ProgramID comes from the program object, not from the item.
                    w.setProgramID(josns.optString("ProgramID"));
                    w.setSequence(arr.getJSONObject(k).optInt("Sequence"));
                    w.setProgramDayID(arr.getJSONObject(k).optString("ProgramDayID"));
                    w.setProgramDayItemID(arr.getJSONObject(k).optString("ProgramDayItemID"));
                    workoutItem=null;
                    L.d("current",k+"");
                    // optJSONObject returns null when "Workout" is missing or not an object; then
                    // nothing is added for this item, since the add sits inside the null check
                    // below.
                    if(arr.getJSONObject(k).optJSONObject("Workout")!=null){
                        workoutItem=arr.getJSONObject(k).getJSONObject("Workout");
                    }

                    if(workoutItem!=null){
                    w.setSaveDate(workoutItem.optString("SaveDate"));
                    w.setIsReference(workoutItem.optBoolean("IsReference"));
                    w.setTrainingTarget(workoutItem.optString("TrainingTarget"));
                    w.setCheckSign(workoutItem.optString("CheckSign"));
                    w.setTrainingTargetID(workoutItem.optString("TrainingTargetID"));
                    w.setTrainingType(workoutItem.optString("TrainingType"));
                    w.setSportID(workoutItem.optString("SportID"));
                    w.setTrainDifficulty(workoutItem.optString("TrainDifficulty"));
                    w.setGroupTotal(workoutItem.optString("GroupTotal"));
                    w.setDescriptionURL(workoutItem.optString("DescriptionURL"));
                    w.setTrainingTypeID(workoutItem.optString("TrainingTypeID"));
                    w.setAuthorType(workoutItem.optString("AuthorType"));
                    w.setDownloadURL(workoutItem.optString("DownloadURL"));
                    w.setSaveDate(workoutItem.optString("SaveDate"));
                    w.setExerciseTotal(workoutItem.optString("ExerciseTotal"));
                    w.setPicture(workoutItem.optString("Picture"));
                    w.setTeacherName(workoutItem.optString("TeacherName"));
                    w.setDescription(workoutItem.optString("Description"));
                    w.setCopyTimes(workoutItem.optString("CopyTimes"));
                    w.setTrainDifficultyID(workoutItem.optString("TrainDifficultyID"));
                    w.setTargetID(workoutItem.optString("TargetID"));
                    w.setName(workoutItem.optString("Name"));
                    w.setTrainingTime(workoutItem.optString("TrainingTime"));
                    w.setAuthorUserID(workoutItem.optString("AuthorUserID"));
                    w.setSexID(workoutItem.optString("SexID"));
                    w.setOpenSign(workoutItem.optString("OpenSign"));
                    ArrayList<Action>actions=new ArrayList<>();
                    // The nested workout must carry an "Exercises" array; each exercise object is
                    // wrapped in its own one-element JSONArray, so parseAction fills a separate
                    // Action for each.
                    action=workoutItem.getJSONArray("Exercises");
                    for(int l=0;l<action.length();l++){
                        Action action_=new Action();
                        UploadProgramUtil.parseAction(action_,new JSONArray().put(action.getJSONObject(l)));
                        actions.add(action_);
                    }
                    w.setExercises(actions);
                    programDayItem.add(w);
                }}
                else{
                    L.d("current","action");
                    ac=new Action();
                    // A standalone item passes its whole Exercises array to parseAction to fill a
                    // single Action, unlike the per-exercise wrapping in the Workout branch.
                    action=arr.getJSONObject(k).getJSONArray("Exercises");
                    UploadProgramUtil.parseAction(ac,action);
                    programDayItem.add(ac);
                }
            }
            // Workouts and Actions stay in ProgramDayItem order, minus Workout items that lack a
            // nested Workout object.
            day.setExercises(programDayItem);
            // LocalProgramDao.addSyncAll stores a day's items (and their workouts) from ProgramDayItem
            day.setProgramDayItem(new Gson().fromJson(arr.toString(), new TypeToken<List<ProgramDayItem>>() {
            }.getType()));
            // Days keep their order from the JSON array; Sequence is stored but not used for
            // sorting here.
            programDays.add(day);
        }
        program.setProgramDay(programDays);

        return program;
    }
}
