/*
 * Describes one exercise as a row of the ORMLite table tb_action, keyed by ExerciseID, plus extra
 * in-memory values. Only fields marked @DatabaseField are stored as columns. The rest, such as
 * weights, calories, selection state and the WorkoutItem lists, are never written by ORMLite and
 * come back at their defaults (0, false or null) when a row is read. Because the class is
 * Serializable, all its non-transient fields, including those lists, go through Java serialization
 * together. Identity in equals and hashCode rests on ExerciseID alone.
 */
package com.ralmevio.fitness.bean.base;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * ORMLite maps this class to tb_action, and since no columnName is given, each annotated field's
 * column takes the field's own name.
 */
@DatabaseTable(tableName = "tb_action")
public class Action extends SqlBean implements Serializable{

    @DatabaseField
    private String VideoZip;
    @DatabaseField
    private String Video;

    /**
     * id = true makes ExerciseID the table's primary key, and it is the only value equals and
     * hashCode use, so it must not change while the object sits in a HashSet or serves as a
     * HashMap key, or lookups will miss it; an Action never given an ID has ID 0.
     */
    @DatabaseField(id = true)
    private int ExerciseID;
    /**
     * Picture through SportID are stored as string columns; fields such as MuscleID and BodyPartID
     * hold several ids in one string, and this class neither splits nor validates them.
     */
    @DatabaseField
    private String Picture;                                 //训练项目图片
    @DatabaseField
    private String MainBodyPart;                            //主要训练部位
    @DatabaseField
    private String CalculateWeight;                         //计算重量方式
    @DatabaseField
    private String Gif;                                     //动图
    @DatabaseField
    private String Description;                             //描述信息
    @DatabaseField
    private String Equipment;                               //使用到的器械 名称
    @DatabaseField
    private String CalculateDistance;                        //计算里程方式
    @DatabaseField
    private String ExerciseTargetID;                         //训练项目分类
    @DatabaseField
    private String MuscleID;                                 //肌肉的多个id
    @DatabaseField
    private String BodyPartID;                               //训练部位分类的多个id
    @DatabaseField
    private String EquipmentID;                              //器械的id
    @DatabaseField
    private String Name;                                     //训练项目名称
    @DatabaseField
    private String TrainingType;                             //训练类型
    @DatabaseField
    private String MainBodyPartDesc;                         //训练部位描述信息
    @DatabaseField
    private String BodyPart;                                 //训练部位
    @DatabaseField
    private String SportID;                                  //运动类型的id

    /**
     * Int columns such as this one hold 0 when never set, and that 0 is written to the table like
     * any other value.
     */
    @DatabaseField
    private int UseTimesTotal;                                //使用次数
    @DatabaseField
    private String ConsumeCalories;                          //消耗热量描述
    @DatabaseField
    private String DescriptionZip;                           //描述性zip文件
    @DatabaseField
    private String Muscle;                                   //肌肉
    @DatabaseField
    private String TrainingTypeID;                           //训练类型的id
    /**
     * UnitTime and Version are plain int columns; nothing here checks their range or sign.
     */
    @DatabaseField
    private int UnitTime;                                    //动作时长
    @DatabaseField
    private int Version;                                      //版本号
    private String StartDate;                                  //动作开始时间

    /**
     * isDowned and isProgress are stored as int columns rather than booleans; this class gives no
     * meaning to particular values and accepts any int.
     */
    @DatabaseField
    private int isDowned;
    @DatabaseField
    private int isProgress;

    private double totalWeight;    //动作上举总重量
    private double maxWeight;    //动作最大上举重量
    private int actionOxTime;   //动作耗氧时间
    private double totalCal;    //动作练习总消耗
    private int liftWeight ;  //动作进步重量
    private boolean isChecked;    //是否选中
    /**
     * WorkoutID and Sequence are ints here, so an Action not placed in a workout reports 0 for
     * both.
     */
    private int WorkoutID;
    /**
     * which is text set by callers; this class stores it and prints it in toString, but never
     * compares or checks it.
     */
    private String which;  //标识action
    /**
     * As an int, isClicked starts at 0 when never set, which under the -1 convention counts as
     * clickable; only setIsClicked can mark it -1.
     */
    private int isClicked;  //是否可点击,默认可点击 -1表示不可点击
    private int Sequence;
    private String EndDate; //冲领计划时间结束时间

    /**
     * Both lists are null until set, and their setters store the caller's list itself, so later
     * edits to that list show through here; serializing an Action carries these lists along, so
     * their WorkoutItem elements must be serializable too.
     */
    private ArrayList<WorkoutItem> WorkoutItem; //动作的具体拆分信息
    private List<WorkoutItem> WorkoutItemHistory; //动作的具体拆分信息

    /**
     * toString prints every field, both lists included, so its length grows with the number of
     * WorkoutItem entries and with each entry's own toString.
     */
    @Override
    public String toString() {
        return "Action{" +
                "ExerciseID=" + ExerciseID +
                ", Picture='" + Picture + '\'' +
                ", MainBodyPart='" + MainBodyPart + '\'' +
                ", CalculateWeight='" + CalculateWeight + '\'' +
                ", Gif='" + Gif + '\'' +
                ", Description='" + Description + '\'' +
                ", Equipment='" + Equipment + '\'' +
                ", CalculateDistance='" + CalculateDistance + '\'' +
                ", ExerciseTargetID='" + ExerciseTargetID + '\'' +
                ", MuscleID='" + MuscleID + '\'' +
                ", BodyPartID='" + BodyPartID + '\'' +
                ", EquipmentID='" + EquipmentID + '\'' +
                ", Name='" + Name + '\'' +
                ", TrainingType='" + TrainingType + '\'' +
                ", MainBodyPartDesc='" + MainBodyPartDesc + '\'' +
                ", BodyPart='" + BodyPart + '\'' +
                ", SportID='" + SportID + '\'' +
                ", UseTimesTotal=" + UseTimesTotal +
                ", ConsumeCalories='" + ConsumeCalories + '\'' +
                ", DescriptionZip='" + DescriptionZip + '\'' +
                ", Muscle='" + Muscle + '\'' +
                ", TrainingTypeID='" + TrainingTypeID + '\'' +
                ", UnitTime=" + UnitTime +
                ", Version=" + Version +
                ", StartDate='" + StartDate + '\'' +
                ", isDowned=" + isDowned +
                ", isProgress=" + isProgress +
                ", VideoZip='" + VideoZip + '\'' +
                ", Video='" + Video + '\'' +
                ", totalWeight=" + totalWeight +
                ", maxWeight=" + maxWeight +
                ", actionOxTime=" + actionOxTime +
                ", totalCal=" + totalCal +
                ", liftWeight=" + liftWeight +
                ", isChecked=" + isChecked +
                ", WorkoutID=" + WorkoutID +
                ", which='" + which + '\'' +
                ", isClicked=" + isClicked +
                ", Sequence=" + Sequence +
                ", EndDate='" + EndDate + '\'' +
                ", WorkoutItem=" + WorkoutItem +
                ", WorkoutItemHistory=" + WorkoutItemHistory +
                '}';
    }

    public String getVideoZip() {
        return VideoZip;
    }

    public void setVideoZip(String videoZip) {
        VideoZip = videoZip;
    }

    public String getVideo() {
        return Video;
    }

    public void setVideo(String video) {
        Video = video;
    }

    public int getWorkoutID() {
        return WorkoutID;
    }

    public void setWorkoutID(int workoutID) {
        WorkoutID = workoutID;
    }

    public int getLiftWeight() {
        return liftWeight;
    }

    public void setLiftWeight(int liftWeight) {
        this.liftWeight = liftWeight;
    }

    public int getIsClicked() {
        return isClicked;
    }

    public void setIsClicked(int isClicked) {
        this.isClicked = isClicked;
    }

    public double getTotalWeight() {
        return totalWeight;
    }

    public void setTotalWeight(double totalWeight) {
        this.totalWeight = totalWeight;
    }

    public double getMaxWeight() {
        return maxWeight;
    }

    public void setMaxWeight(double maxWeight) {
        this.maxWeight = maxWeight;
    }

    public int getActionOxTime() {
        return actionOxTime;
    }

    public void setActionOxTime(int actionOxTime) {
        this.actionOxTime = actionOxTime;
    }

    public double getTotalCal() {
        return totalCal;
    }

    public void setTotalCal(double totalCal) {
        this.totalCal = totalCal;
    }

    public void setWhich(String which) {
        this.which = which;
    }

    public String getWhich() {
        return which;
    }

    public int getSequence() {
        return Sequence;
    }

    public void setSequence(int sequence) {
        Sequence = sequence;
    }

    public int getIsDowned() {
        return isDowned;
    }

    public void setIsDowned(int isDowned) {
        this.isDowned = isDowned;
    }

    public int getIsProgress() {
        return isProgress;
    }

    public void setIsProgress(int isProgress) {
        this.isProgress = isProgress;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String endDate) {
        EndDate = endDate;
    }

    public String getStartDate() {
        return StartDate;
    }

    public void setStartDate(String startDate) {
        StartDate = startDate;
    }

    public boolean isChecked() {
        return isChecked;
    }

    /**
     * The flag pairs isChecked as getter with setIsChecked as setter; it is never persisted, so
     * the selection is lost whenever the Action is reloaded from the table.
     */
    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public int getExerciseID() {
        return ExerciseID;
    }

    public void setExerciseID(int exerciseID) {
        ExerciseID = exerciseID;
    }

    public String getPicture() {
        return Picture;
    }

    public void setPicture(String picture) {
        Picture = picture;
    }

    public String getMainBodyPart() {
        return MainBodyPart;
    }

    public void setMainBodyPart(String mainBodyPart) {
        MainBodyPart = mainBodyPart;
    }

    public String getCalculateWeight() {
        return CalculateWeight;
    }

    public void setCalculateWeight(String calculateWeight) {
        CalculateWeight = calculateWeight;
    }

    public String getGif() {
        return Gif;
    }

    public void setGif(String gif) {
        Gif = gif;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getEquipment() {
        return Equipment;
    }

    public void setEquipment(String equipment) {
        Equipment = equipment;
    }

    public String getCalculateDistance() {
        return CalculateDistance;
    }

    public void setCalculateDistance(String calculateDistance) {
        CalculateDistance = calculateDistance;
    }

    public String getExerciseTargetID() {
        return ExerciseTargetID;
    }

    public void setExerciseTargetID(String exerciseTargetID) {
        ExerciseTargetID = exerciseTargetID;
    }

    public String getMuscleID() {
        return MuscleID;
    }

    public void setMuscleID(String muscleID) {
        MuscleID = muscleID;
    }

    public String getBodyPartID() {
        return BodyPartID;
    }

    public void setBodyPartID(String bodyPartID) {
        BodyPartID = bodyPartID;
    }

    public String getEquipmentID() {
        return EquipmentID;
    }

    public void setEquipmentID(String equipmentID) {
        EquipmentID = equipmentID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getTrainingType() {
        return TrainingType;
    }

    public void setTrainingType(String trainingType) {
        TrainingType = trainingType;
    }

    public String getMainBodyPartDesc() {
        return MainBodyPartDesc;
    }

    public void setMainBodyPartDesc(String mainBodyPartDesc) {
        MainBodyPartDesc = mainBodyPartDesc;
    }

    public String getBodyPart() {
        return BodyPart;
    }

    public void setBodyPart(String bodyPart) {
        BodyPart = bodyPart;
    }

    public String getSportID() {
        return SportID;
    }

    public void setSportID(String sportID) {
        SportID = sportID;
    }

    public int getUseTimesTotal() {
        return UseTimesTotal;
    }

    public void setUseTimesTotal(int useTimesTotal) {
        UseTimesTotal = useTimesTotal;
    }

    public String getConsumeCalories() {
        return ConsumeCalories;
    }

    public void setConsumeCalories(String consumeCalories) {
        ConsumeCalories = consumeCalories;
    }

    public String getDescriptionZip() {
        return DescriptionZip;
    }

    public void setDescriptionZip(String descriptionZip) {
        DescriptionZip = descriptionZip;
    }

    public String getMuscle() {
        return Muscle;
    }

    public void setMuscle(String muscle) {
        Muscle = muscle;
    }

    public String getTrainingTypeID() {
        return TrainingTypeID;
    }

    public void setTrainingTypeID(String trainingTypeID) {
        TrainingTypeID = trainingTypeID;
    }

    public int getUnitTime() {
        return UnitTime;
    }

    public void setUnitTime(int unitTime) {
        UnitTime = unitTime;
    }

    public int getVersion() {
        return Version;
    }

    public void setVersion(int version) {
        Version = version;
    }

    /**
     * Returns the stored list, not a copy, so callers that add or remove items change this
     * Action's list directly.
     */
    public ArrayList<WorkoutItem> getWorkoutItem() {
        return WorkoutItem;
    }

    public void setWorkoutItem(ArrayList<WorkoutItem> workoutItem) {
        WorkoutItem = workoutItem;
    }

    public List<WorkoutItem> getWorkoutItemHistory() {
        return WorkoutItemHistory;
    }

    /**
     * Same reference rule as setWorkoutItem: the passed list is kept as is, and null is accepted.
     */
    public void setWorkoutItemHistory(List<WorkoutItem> workoutItemHistory) {
        WorkoutItemHistory = workoutItemHistory;
    }

    /**
     * The hash is the ExerciseID itself, for example 42 for exercise 42, which stays consistent
     * with equals because any two equal Actions share the same ID and so the same hash.
     */
    @Override
    public int hashCode() {
        return this.getExerciseID();
    }

    /**
     * For another Action, equality is decided by ExerciseID only, so two Actions with ID 7 but
     * different names, dates or WorkoutItem lists count as equal and collapse to one entry in a
     * HashSet; anything else, including null, falls through to the superclass equals.
     */
    @Override
    public boolean equals(Object obj) {
        boolean b = false;
        if (obj instanceof Action) {
            Action c1 = (Action) obj;
            b = ((Action) obj).getExerciseID() == this.getExerciseID();
        } else {
            b = super.equals(obj);
        }
        return b ;
    }
}
