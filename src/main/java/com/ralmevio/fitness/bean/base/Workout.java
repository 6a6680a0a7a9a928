/*
 * Carries a workout's data: scalar attributes, mostly kept as strings, plus two child lists, the
 * WorkoutItem entries and the Exercises list of Action objects. It extends SqlBean and implements
 * Serializable, so when an instance is serialized every non-transient field, both lists included,
 * goes with it, and their elements must be serializable as well. The accessors only store and
 * return values, with no validation and no required order of calls. No serialVersionUID is
 * declared, so Java computes one from the class shape, and adding or removing fields changes it.
 */
package com.ralmevio.fitness.bean.base;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Workout extends SqlBean implements Serializable{
	private String SaveDate; // 存储时间
	/**
	 * Same naming split as elsewhere: isReference pairs with setIsReference, so bean introspection
	 * sees a read-only reference property and a write-only isReference property.
	 */
	private boolean IsReference; // 是否公开课
	private String TrainingTarget; // Training Target String
	private String CheckSign; // 检查签名验证是否被修改
	private String TrainingTargetID; // Training Target ID
	private String DownloadURL; //公开课下载链接
	private String TrainingType; // TrainingType String
	private String SportID;
	private String TrainDifficulty; // TrainDifficulty String
	/**
	 * Counts such as GroupTotal, ExerciseTotal, CopyTimes and CommentCount are stored as strings,
	 * so any arithmetic needs parsing by the caller, which must also handle null or non-numeric
	 * text.
	 */
	private String GroupTotal; // 组数
	private String DescriptionURL; // DescriptionURL String
	private String TrainingTypeID; // TrainingTypeID
	private String AuthorType; // 作者类型
	private String Sex;
	private String Picture; // Picture
	private String TeacherName; // TeacherName String
	private String Description; // Description String
	private String HeadPicture; // HeadPicture
	private String CopyTimes;
	private String TrainDifficultyID; // TrainDifficultyID String
	private String Timer; // 训练总时间
	private String WorkoutID; // 训练计划ID
	private String TargetID;
	private String ExerciseTotal; // 任务总个数
	private String Name; // 名字
	private String TrainingTime;
	private String AuthorUserID; // AuthorUserID
	private String SexID;
	private String OpenSign; // OpenSign String
	private String CommentCount; // 评论数量
	private String ProgramID; // 课程ID
	/**
	 * Sequence is a long here but an int in WorkoutItem, so copying a value from here into a
	 * WorkoutItem needs a narrowing cast.
	 */
	private long Sequence; // 编号
	/**
	 * programDayID and programDayItemSequence start lowercase while their neighbours are
	 * capitalized, yet their accessors are getProgramDayID and getProgramDayItemSequence like the
	 * others.
	 */
	private String programDayID; // ID
	private String ProgramDayItemID; // ProgramDayItemID
	private String programDayItemSequence; // 编号
	/**
	 * isChecked() pairs with setIsChecked, giving the same split between read-only and write-only
	 * introspected properties as IsReference.
	 */
	private boolean isChecked;
	/**
	 * Despite their flag-like names, isClicked is an int and isProgress and isSynced are Strings;
	 * the class stores any value given, so what each value means is decided by the callers.
	 */
	private int isClicked;
	private String isProgress;
	private String isSynced;
	/**
	 * ServerWorkoutID is kept apart from WorkoutID; nothing in this class copies one into the
	 * other.
	 */
	private String ServerWorkoutID; // 后台服务器生成的ID
	/**
	 * Builds a debug string by concatenation, so null fields print as null and the two lists print
	 * through their own toString, which for WorkoutItem shows each of its fields. WorkoutItem,
	 * Exercises and type are declared further down, which Java allows because field scope covers
	 * the whole class. isProgress, isSynced and ServerWorkoutID do not appear in the output.
	 */
	@Override
	public String toString() {
		return "Workout{" +
				"SaveDate='" + SaveDate + '\'' +
				", IsReference=" + IsReference +
				", TrainingTarget='" + TrainingTarget + '\'' +
				", CheckSign='" + CheckSign + '\'' +
				", TrainingTargetID='" + TrainingTargetID + '\'' +
				", DownloadURL='" + DownloadURL + '\'' +
				", TrainingType='" + TrainingType + '\'' +
				", SportID='" + SportID + '\'' +
				", TrainDifficulty='" + TrainDifficulty + '\'' +
				", GroupTotal='" + GroupTotal + '\'' +
				", DescriptionURL='" + DescriptionURL + '\'' +
				", TrainingTypeID='" + TrainingTypeID + '\'' +
				", AuthorType='" + AuthorType + '\'' +
				", Sex='" + Sex + '\'' +
				", Picture='" + Picture + '\'' +
				", TeacherName='" + TeacherName + '\'' +
				", Description='" + Description + '\'' +
				", HeadPicture='" + HeadPicture + '\'' +
				", CopyTimes='" + CopyTimes + '\'' +
				", TrainDifficultyID='" + TrainDifficultyID + '\'' +
				", Timer='" + Timer + '\'' +
				", WorkoutID='" + WorkoutID + '\'' +
				", TargetID='" + TargetID + '\'' +
				", ExerciseTotal='" + ExerciseTotal + '\'' +
				", Name='" + Name + '\'' +
				", TrainingTime='" + TrainingTime + '\'' +
				", AuthorUserID='" + AuthorUserID + '\'' +
				", SexID='" + SexID + '\'' +
				", OpenSign='" + OpenSign + '\'' +
				", CommentCount='" + CommentCount + '\'' +
				", ProgramID='" + ProgramID + '\'' +
				", Sequence=" + Sequence +
				", programDayID='" + programDayID + '\'' +
				", ProgramDayItemID='" + ProgramDayItemID + '\'' +
				", programDayItemSequence='" + programDayItemSequence + '\'' +
				", isChecked=" + isChecked +
				", isClicked=" + isClicked +
				", WorkoutItem=" + WorkoutItem +
				", Exercises=" + Exercises +
				", type='" + type + '\'' +
				'}';
	}

	public String getIsProgress() {
		return isProgress;
	}

	public void setIsProgress(String isProgress) {
		this.isProgress = isProgress;
	}

	public String getIsSynced() {
		return isSynced;
	}

	public void setIsSynced(String isSynced) {
		this.isSynced = isSynced;
	}

	public String getServerWorkoutID() {
		return ServerWorkoutID;
	}

	public void setServerWorkoutID(String serverWorkoutID) {
		ServerWorkoutID = serverWorkoutID;
	}

	public int getIsClicked() {
		return isClicked;
	}

	public void setIsClicked(int isClicked) {
		this.isClicked = isClicked;
	}

	public String getProgramDayID() {
		return programDayID;
	}

	public void setProgramDayID(String programDayID) {
		this.programDayID = programDayID;
	}

	public String getProgramDayItemID() {
		return ProgramDayItemID;
	}

	public void setProgramDayItemID(String programDayItemID) {
		ProgramDayItemID = programDayItemID;
	}

	public String getProgramID() {
		return ProgramID;
	}

	public void setProgramID(String programID) {
		ProgramID = programID;
	}

	/**
	 * Returns the stored list itself, not a copy, so changes made through the result change this
	 * workout's list; it is null until setWorkoutItem is called.
	 */
	public List<WorkoutItem> getWorkoutItem() {
		return WorkoutItem;
	}

	/**
	 * Keeps the caller's list reference, so later changes the caller makes to that list show up
	 * here.
	 */
	public void setWorkoutItem(List<WorkoutItem> workoutItem) {
		WorkoutItem = workoutItem;
	}

	public String getProgramDayItemSequence() {
		return programDayItemSequence;
	}

	public void setProgramDayItemSequence(String programDayItemSequence) {
		this.programDayItemSequence = programDayItemSequence;
	}

	/**
	 * The field has the same name as its element type; Java reads WorkoutItem as the type inside
	 * the generic argument and as this field in expressions such as the one in toString.
	 */
	private List<WorkoutItem> WorkoutItem; // Workout Item
	
	/**
	 * Declared as ArrayList rather than List, so setExercises accepts only ArrayList instances;
	 * getExercises also returns the stored list, not a copy.
	 */
	private ArrayList<Action> Exercises; // actions
	
	private String type;

	public boolean isChecked() {
		return isChecked;
	}

	public void setIsChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	/**
	 * Returns 0 until a sequence has been set, since the primitive long defaults to zero.
	 */
	public long getSequence() {
		return Sequence;
	}

	public void setSequence(long sequence) {
		Sequence = sequence;
	}

	public String getSaveDate() {
		return SaveDate;
	}

	public void setSaveDate(String saveDate) {
		SaveDate = saveDate;
	}

	public boolean isReference() {
		return IsReference;
	}

	public void setIsReference(boolean isReference) {
		IsReference = isReference;
	}

	public String getTrainingTarget() {
		return TrainingTarget;
	}

	public void setTrainingTarget(String trainingTarget) {
		TrainingTarget = trainingTarget;
	}

	public String getCheckSign() {
		return CheckSign;
	}

	public void setCheckSign(String checkSign) {
		CheckSign = checkSign;
	}

	public String getTrainingTargetID() {
		return TrainingTargetID;
	}

	public void setTrainingTargetID(String trainingTargetID) {
		TrainingTargetID = trainingTargetID;
	}

	public String getDownloadURL() {
		return DownloadURL;
	}

	public void setDownloadURL(String downloadURL) {
		DownloadURL = downloadURL;
	}

	public String getTrainingType() {
		return TrainingType;
	}

	public void setTrainingType(String trainingType) {
		TrainingType = trainingType;
	}

	public String getSportID() {
		return SportID;
	}

	public void setSportID(String sportID) {
		SportID = sportID;
	}

	public String getTrainDifficulty() {
		return TrainDifficulty;
	}

	public void setTrainDifficulty(String trainDifficulty) {
		TrainDifficulty = trainDifficulty;
	}

	public String getGroupTotal() {
		return GroupTotal;
	}

	public void setGroupTotal(String groupTotal) {
		GroupTotal = groupTotal;
	}

	public String getDescriptionURL() {
		return DescriptionURL;
	}

	public void setDescriptionURL(String descriptionURL) {
		DescriptionURL = descriptionURL;
	}

	public String getTrainingTypeID() {
		return TrainingTypeID;
	}

	public void setTrainingTypeID(String trainingTypeID) {
		TrainingTypeID = trainingTypeID;
	}

	public String getAuthorType() {
		return AuthorType;
	}

	public void setAuthorType(String authorType) {
		AuthorType = authorType;
	}

	public String getSex() {
		return Sex;
	}

	public void setSex(String sex) {
		Sex = sex;
	}

	public String getPicture() {
		return Picture;
	}

	public void setPicture(String picture) {
		Picture = picture;
	}

	public String getTeacherName() {
		return TeacherName;
	}

	public void setTeacherName(String teacherName) {
		TeacherName = teacherName;
	}

	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public String getHeadPicture() {
		return HeadPicture;
	}

	public void setHeadPicture(String headPicture) {
		HeadPicture = headPicture;
	}

	public String getCopyTimes() {
		return CopyTimes;
	}

	public void setCopyTimes(String copyTimes) {
		CopyTimes = copyTimes;
	}

	public String getTrainDifficultyID() {
		return TrainDifficultyID;
	}

	public void setTrainDifficultyID(String trainDifficultyID) {
		TrainDifficultyID = trainDifficultyID;
	}

	public String getTimer() {
		return Timer;
	}

	public void setTimer(String timer) {
		Timer = timer;
	}

	public String getWorkoutID() {
		return WorkoutID;
	}

	public void setWorkoutID(String workoutID) {
		WorkoutID = workoutID;
	}

	public String getTargetID() {
		return TargetID;
	}

	public void setTargetID(String targetID) {
		TargetID = targetID;
	}

	public String getExerciseTotal() {
		return ExerciseTotal;
	}

	public void setExerciseTotal(String exerciseTotal) {
		ExerciseTotal = exerciseTotal;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getTrainingTime() {
		return TrainingTime;
	}

	public void setTrainingTime(String trainingTime) {
		TrainingTime = trainingTime;
	}

	public String getAuthorUserID() {
		return AuthorUserID;
	}

	public void setAuthorUserID(String authorUserID) {
		AuthorUserID = authorUserID;
	}

	public String getSexID() {
		return SexID;
	}

	public void setSexID(String sexID) {
		SexID = sexID;
	}

	public String getOpenSign() {
		return OpenSign;
	}

	public void setOpenSign(String openSign) {
		OpenSign = openSign;
	}

	public String getCommentCount() {
		return CommentCount;
	}

	public void setCommentCount(String commentCount) {
		CommentCount = commentCount;
	}

	public ArrayList<Action> getExercises() {
		return Exercises;
	}

	public void setExercises(ArrayList<Action> exercises) {
		Exercises = exercises;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
