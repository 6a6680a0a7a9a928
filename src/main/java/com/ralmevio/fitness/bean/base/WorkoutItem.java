/*
 * Describes one entry of a workout with its order and numeric settings such as rest time, group
 * time, weight, per-group count and distance. @Expose marks the fields that Gson handles when it
 * is built with excludeFieldsWithoutExposeAnnotation; with such a Gson, WorkoutItemID, WorkoutID
 * and localProgramDayID are neither written nor read. Java serialization through Serializable
 * still carries all fields, because none of them is transient.
 */
package com.ralmevio.fitness.bean.base;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class WorkoutItem extends SqlBean implements Serializable{
	@Expose
	private String ExerciseID; // 动作ID
	/**
	 * The int measures default to 0, so an unset value cannot be told apart from an explicit zero.
	 */
	@Expose
	private int RestTime; // 组间休息时间
	@Expose
	private int GroupTime;
	@Expose
	private int Weight;
	private String WorkoutItemID;
	@Expose
	private int TimesTotal; // 每组数
	/**
	 * WorkDistance is the only double field; the other measures are whole numbers.
	 */
	@Expose
	private double WorkDistance; // 距离
	private String WorkoutID; // 训练ID
	/**
	 * Sequence is an int here while Workout stores its Sequence as a long.
	 */
	@Expose
	private int Sequence; // 编号
	// 动作名字
	@Expose
	private String name;
	/**
	 * Not exposed, so it never appears in expose-only Gson output and must be set in code after
	 * parsing.
	 */
	private String localProgramDayID; // 本地编号

	/**
	 * Prints each of the eleven fields, with nulls shown as null, and Workout.toString relies on
	 * it when it prints its WorkoutItem list.
	 */
	@Override
	public String toString() {
		return "WorkoutItem{" +
				"ExerciseID='" + ExerciseID + '\'' +
				", RestTime=" + RestTime +
				", GroupTime=" + GroupTime +
				", Weight=" + Weight +
				", WorkoutItemID='" + WorkoutItemID + '\'' +
				", TimesTotal=" + TimesTotal +
				", WorkDistance=" + WorkDistance +
				", WorkoutID='" + WorkoutID + '\'' +
				", Sequence=" + Sequence +
				", name='" + name + '\'' +
				", localProgramDayID='" + localProgramDayID + '\'' +
				'}';
	}

	public String getLocalProgramDayID() {
		return localProgramDayID;
	}

	public void setLocalProgramDayID(String localProgramDayID) {
		this.localProgramDayID = localProgramDayID;
	}

	public double getWorkDistance() {
		return WorkDistance;
	}

	public void setWorkDistance(double workDistance) {
		WorkDistance = workDistance;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getExerciseID() {
		return ExerciseID;
	}

	public void setExerciseID(String exerciseID) {
		ExerciseID = exerciseID;
	}

	public int getRestTime() {
		return RestTime;
	}

	public void setRestTime(int restTime) {
		RestTime = restTime;
	}

	public int getGroupTime() {
		return GroupTime;
	}

	public void setGroupTime(int groupTime) {
		GroupTime = groupTime;
	}

	public int getWeight() {
		return Weight;
	}

	public void setWeight(int weight) {
		Weight = weight;
	}

	public String getWorkoutItemID() {
		return WorkoutItemID;
	}

	public void setWorkoutItemID(String workoutItemID) {
		WorkoutItemID = workoutItemID;
	}

	public int getTimesTotal() {
		return TimesTotal;
	}

	public void setTimesTotal(int timesTotal) {
		TimesTotal = timesTotal;
	}

	public String getWorkoutID() {
		return WorkoutID;
	}

	public void setWorkoutID(String workoutID) {
		WorkoutID = workoutID;
	}

	public int getSequence() {
		return Sequence;
	}

	public void setSequence(int sequence) {
		Sequence = sequence;
	}
}
