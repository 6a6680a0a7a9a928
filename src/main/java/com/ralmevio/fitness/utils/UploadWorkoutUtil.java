/*
 * Copies a Workout into a new Workout for upload or saving and recomputes its summary totals from
 * its actions' sets. setWorkoutUploadInfo also flattens every set into one WorkoutItem list and
 * builds a comma-separated TargetID from the first character of each action's main body part.
 * updateWorkout takes the action list as a separate argument and only recounts the totals. Both
 * stamp SaveDate with the current date string.
 */
package com.ralmevio.fitness.utils;

import com.ralmevio.fitness.bean.base.Action;
import com.ralmevio.fitness.bean.base.Workout;
import com.ralmevio.fitness.bean.base.WorkoutItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 此类用于上传WorkOut的数据格式化
 * 
 */
public class UploadWorkoutUtil {
	/**
	 * 生成上传要用的WORKOUT
	 * 
	 * @return
	 */
	public static Workout setWorkoutUploadInfo(Workout workout) {
		Workout workOutData = new Workout();
		List<WorkoutItem> workoutitems = new ArrayList<WorkoutItem>(); // 一个Workout里面的WorkoutItem
																		// 全部都放在这里
		StringBuilder targetID = new StringBuilder(); // 锻炼部位 targetID 1,2,3,4
		int exerciseTotal = 0; // 动作总数
		int groupTotal = 0; // 总组数
		int trainingTime = 0; // 训练总用时
		// An empty or null exercise list skips the loop, leaving all totals at 0 and TargetID as
		// "".
		if (workout != null && workout.getExercises() != null
				&& workout.getExercises().size() > 0) {
			for (int i = 0; i < workout.getExercises().size(); i++) {
				exerciseTotal++;
				ArrayList<WorkoutItem> item_ = workout.getExercises().get(i)
						.getWorkoutItem();
				if (item_ != null && item_.size() > 0) {
					for (WorkoutItem item : item_) {
						// Training time adds group time and rest time for every set. For example,
						// sets of (30, 60) and (40, 60) give 190.
						trainingTime += item.getGroupTime();
						trainingTime += item.getRestTime();
						// groupTotal counts sets across all actions, while exerciseTotal counts
						// actions, including those with no sets.
						groupTotal++;
						WorkoutItem items = new WorkoutItem();
						items.setSequence(item.getSequence());// 第几组
						items.setTimesTotal(item.getTimesTotal()); // 重复
						items.setWeight(item.getWeight());
						items.setGroupTime(item.getGroupTime());
						// Each flattened set records its action's ExerciseID as text, so the sets
						// of different actions stay apart in the single list.
						items.setExerciseID(""
								+ workout.getExercises().get(i)
										.getExerciseID());
						items.setRestTime(item.getRestTime());
						workoutitems.add(items);

					}
				}
				// A comma goes after every part except the last, so body parts "Chest" and "Back"
				// give "C,B". Each action's main body part must be a non-empty string.
				if (i != workout.getExercises().size() - 1) {
					targetID.append(workout.getExercises().get(i)
							.getMainBodyPart().charAt(0) + ",");
				} else {
					targetID.append(workout.getExercises().get(i)
							.getMainBodyPart().charAt(0));
				}
			}
		}
		workOutData.setLocalUUID(workout.getLocalUUID());
		workOutData.setIsReference(workout.isReference());
		workOutData.setWorkoutItem(workoutitems);
		workOutData.setTargetID(targetID.toString());
		workOutData.setName(workout.getName());
		workOutData.setPicture(workout.getPicture());
		workOutData.setDescription(workout.getDescription());
		workOutData.setSaveDate(DateUtil.getStringDate());
		workOutData.setOpenSign(workout.getOpenSign());
		workOutData.setCheckSign(workout.getCheckSign());
		workOutData.setAuthorType("User");
		workOutData.setAuthorUserID(workout.getAuthorUserID());
		workOutData.setTrainingTime(workout.getTrainingTime());
		// HeadPicture takes the workout's Picture, not its HeadPicture.
		workOutData.setHeadPicture(workout.getPicture());
		workOutData.setSportID(workout.getSportID());
		workOutData.setTimer(workout.getTimer());
		workOutData.setTrainDifficultyID(workout.getTrainDifficultyID());
		workOutData.setTrainDifficulty(workout.getTrainDifficulty());
		workOutData.setTrainingTypeID(workout.getTrainingTypeID());
		workOutData.setTrainingType(workout.getTrainingType());
		workOutData.setTrainingTargetID(workout.getTrainingTargetID());
		workOutData.setTrainingTarget(workout.getTrainingTarget());
		workOutData.setWorkoutID(workout.getWorkoutID());
		workOutData.setDownloadURL(workout.getDownloadURL());
		workOutData.setGroupTotal(groupTotal + ""); // 总组数
		workOutData.setExerciseTotal(exerciseTotal + ""); // 总动作数
		workOutData.setExercises(workout.getExercises());
		// This replaces the training time copied from the source a few lines above, so the
		// computed sum is the value sent.
		workOutData.setTrainingTime(trainingTime + ""); // 总用时
		return workOutData;
	}

	/**
	 * 生成更新完整的WorOut
	 * 
	 * @return
	 */
	public static Workout updateWorkout(Workout workout,
			ArrayList<Action> allActions) {
		// Counts totals the same way as setWorkoutUploadInfo, over allActions instead of the
		// workout's own exercises. A null or empty allActions gives zero for every total.
		int exerciseTotal = 0; // 动作总数
		int groupTotal = 0; // 总组数
		int trainingTime = 0; // 总用时
		Workout workOut = new Workout();
		workOut.setLocalUUID(workout.getLocalUUID());
		// allActions becomes the new workout's exercise list, replacing whatever the source
		// workout held.
		workOut.setExercises(allActions);

		workOut.setName(workout.getName());
		workOut.setType(workout.getType());
		workOut.setAuthorUserID(workout.getAuthorUserID());
		workOut.setAuthorType(workout.getAuthorType());
		workOut.setHeadPicture(workout.getHeadPicture());
		workOut.setPicture(workout.getPicture());
		workOut.setSportID(workout.getSportID());
		workOut.setDescription(workout.getDescription());
		workOut.setTeacherName(workout.getTeacherName());
		workOut.setWorkoutID(workout.getWorkoutID());
		workOut.setTrainDifficultyID(workout.getTrainDifficultyID());
		workOut.setTrainDifficulty(workout.getTrainDifficulty());
		workOut.setTrainingType(workout.getTrainingType());
		workOut.setTrainingTypeID(workout.getTrainingTypeID());
		workOut.setTrainingTargetID(workout.getTrainingTargetID());
		workOut.setTrainingTarget(workout.getTrainingTarget());
		if (allActions != null && allActions.size() > 0) {
			for (int i = 0; i < allActions.size(); i++) {
				exerciseTotal++;
				if (allActions.get(i).getWorkoutItem() != null
						&& allActions.get(i).getWorkoutItem()
								.size() > 0) {
					for (int j = 0; j < allActions.get(i)
							.getWorkoutItem().size(); j++) {
						groupTotal++;
						trainingTime += allActions.get(i)
								.getWorkoutItem().get(j).getGroupTime();
						trainingTime += allActions.get(i)
								.getWorkoutItem().get(j).getRestTime();
					}
				}
			}
		}
		workOut.setGroupTotal(groupTotal + ""); // 总组数
		workOut.setExerciseTotal(exerciseTotal + ""); // 总动作数
		workOut.setTrainingTime(trainingTime + ""); // 总用时
		// SaveDate is set from the current date, not copied from the source workout.
		workOut.setSaveDate("" + DateUtil.getStringDate());
		return workOut;

	}

}
