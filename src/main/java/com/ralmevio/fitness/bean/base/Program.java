/*
 * Holds one training program as a data bean. It carries descriptive strings such as target, type,
 * difficulty and author, counters held as longs, date strings, and two nested collections:
 * ProgramDay entries under ProgramDay and TrainingDayHistory entries under Days. Every field is
 * private and reached through a getter and setter pair that stores and returns the reference
 * unchanged, with no copying, validation or defaults. A caller that edits a returned list
 * therefore edits the Program itself. The local-table keys inherited from SqlBean sit beside
 * ProgramID and ServerProgramID, so one object carries both the local and the server identifiers.
 */
package com.ralmevio.fitness.bean.base;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Extending SqlBean gives each Program the fields localProgramId, localProgramDayId,
 * localProgramDayItemId, localWorkoutId, localActionId and localUUID beside the server values
 * declared here.
 */
public class Program extends SqlBean implements Serializable{

    /**
     * Date values here and in StartTrainingDate, EndDate and StartDate are plain Strings, so
     * nothing parses or checks a format, any text set is returned unchanged, and comparing two
     * dates compares text.
     */
    private String SaveDate;


    private String TrainingTarget;

    private String CheckSign;

    /**
     * Target, type and difficulty each come as a display string plus a separate ID string; the
     * setters are independent, so nothing in this class keeps a name and its ID consistent.
     */
    private String TrainingTargetID;

    private String DownloadURL;

    private String TrainingType;

    private String SportID;

    private String TrainDifficulty;

    private String DescriptionURL;

    private String TrainingTypeID;

    private String AuthorType;

    private String Sex;

    /**
     * CommentCount, CopyTimes and Sequence are primitive longs, so an unset one reads 0 rather
     * than null, while every String field reads null until set.
     */
    private long CommentCount;

    private String Picture;

    private String TeacherName;

    private String Description;

    private String HeadPicture;

    private long CopyTimes;

    private String TrainDifficultyID;

    private long Sequence;

    /**
     * Held as text, not a boolean; the getter returns whatever string was set, or null if none
     * was.
     */
    private String IsUsing;

    private String status;

    private String StartTrainingDate;

    private String EndDate;



    /**
     * A lower-case flag held as a String, like isSynced; the accessors getIsProgress and
     * setIsProgress give it the bean property name isProgress.
     */
    private String isProgress;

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

    private String isSynced;

    /**
     * The server's id, kept next to ProgramID; both are Strings set separately, and neither setter
     * derives one from the other.
     */
    private String ServerProgramID;

    public String getServerProgramID() {
        return ServerProgramID;
    }

    public void setServerProgramID(String serverProgramID) {
        ServerProgramID = serverProgramID;
    }

    private String StartDate;

    public String getStartDate() {
        return StartDate;
    }

    public void setStartDate(String startDate) {
        StartDate = startDate;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String endDate) {
        EndDate = endDate;
    }

    @Override
    public String toString() {
        // Concatenates fields in a fixed order, wrapping String values in single quotes and
        // leaving numbers and lists unquoted, so a null field prints as the bare word null. The
        // lists print through their elements' own toString, so trainingDayObject and ProgramDay
        // expand into nested element text that grows with the number of days.
        return "Program{" +
                "SaveDate='" + SaveDate + '\'' +
                ", TrainingTarget='" + TrainingTarget + '\'' +
                ", CheckSign='" + CheckSign + '\'' +
                ", TrainingTargetID='" + TrainingTargetID + '\'' +
                ", DownloadURL='" + DownloadURL + '\'' +
                ", TrainingType='" + TrainingType + '\'' +
                ", SportID='" + SportID + '\'' +
                ", TrainDifficulty='" + TrainDifficulty + '\'' +
                ", DescriptionURL='" + DescriptionURL + '\'' +
                ", TrainingTypeID='" + TrainingTypeID + '\'' +
                ", AuthorType='" + AuthorType + '\'' +
                ", Sex='" + Sex + '\'' +
                ", CommentCount=" + CommentCount +
                ", Picture='" + Picture + '\'' +
                ", TeacherName='" + TeacherName + '\'' +
                ", Description='" + Description + '\'' +
                ", HeadPicture='" + HeadPicture + '\'' +
                ", CopyTimes=" + CopyTimes +
                ", TrainDifficultyID='" + TrainDifficultyID + '\'' +
                ", Sequence=" + Sequence +
                ", IsUsing='" + IsUsing + '\'' +
                ", status='" + status + '\'' +
                ", StartTrainingDate='" + StartTrainingDate + '\'' +
                ", EndDate='" + EndDate + '\'' +
                ", trainingDayObject=" + trainingDayObject +
                ", ProgramID='" + ProgramID + '\'' +
                ", TargetID='" + TargetID + '\'' +
                ", Name='" + Name + '\'' +
                ", AuthorUserID='" + AuthorUserID + '\'' +
                ", SexID='" + SexID + '\'' +
                ", OpenSign='" + OpenSign + '\'' +
                ", ProgramDay=" + ProgramDay +
                '}';
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Elements are typed as Object, so readers must cast each one. Java serialization of a Program
     * throws NotSerializableException if any element here is not Serializable.
     */
    private ArrayList<Object> trainingDayObject;

    /**
     * Returns the stored list itself, so adding or removing through it changes this Program;
     * getDays and getProgramDay behave the same way.
     */
    public ArrayList<Object> getTrainingDayObject() {
        return trainingDayObject;
    }

    public void setTrainingDayObject(ArrayList<Object> trainingDayObject) {
        this.trainingDayObject = trainingDayObject;
    }

    public String getIsUsing() {
        return IsUsing;
    }

    public void setIsUsing(String isUsing) {
        IsUsing = isUsing;
    }


    /**
     * Day history kept as TrainingDayHistory objects, separate from the ProgramDay list; this
     * class keeps no link between the two lists.
     */
    private List<TrainingDayHistory> Days;


    public List<TrainingDayHistory> getDays() {
        return Days;
    }

    public void setDays(List<TrainingDayHistory> days) {
        Days = days;
    }

    public String getStartTrainingDate() {
        return StartTrainingDate;
    }

    public void setStartTrainingDate(String startTrainingDate) {
        StartTrainingDate = startTrainingDate;
    }

    private String ProgramID;
    private String TargetID;
    private String Name;
    private String AuthorUserID;
    private String SexID;
    private String OpenSign;
    /**
     * The field shares the simple name of the class ProgramDay. In List<ProgramDay> the name is
     * read as the type, but in an expression inside this class a bare ProgramDay is read as this
     * field first, so reaching a static member of the class needs the qualified name.
     */
    private List<ProgramDay> ProgramDay;

    public String getProgramID() {
        return ProgramID;
    }

    public void setProgramID(String programID) {
        ProgramID = programID;
    }

    public long getSequence() {
        return Sequence;
    }

    /**
     * Sequence is a long here but an int in ProgramDayItem, so copying an item's sequence into a
     * Program widens without loss, while the reverse needs a cast.
     */
    public void setSequence(long sequence) {
        Sequence = sequence;
    }

    public String getSaveDate() {
        return SaveDate;
    }

    public void setSaveDate(String saveDate) {
        SaveDate = saveDate;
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

    public long getCommentCount() {
        return CommentCount;
    }

    public void setCommentCount(long commentCount) {
        CommentCount = commentCount;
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

    public long getCopyTimes() {
        return CopyTimes;
    }

    public void setCopyTimes(long copyTimes) {
        CopyTimes = copyTimes;
    }

    public String getTrainDifficultyID() {
        return TrainDifficultyID;
    }

    public void setTrainDifficultyID(String trainDifficultyID) {
        TrainDifficultyID = trainDifficultyID;
    }

    public String getTargetID() {
        return TargetID;
    }

    public void setTargetID(String targetID) {
        TargetID = targetID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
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

    public List<ProgramDay> getProgramDay() {
        return ProgramDay;
    }

    public void setProgramDay(List<ProgramDay> programDay) {
        ProgramDay = programDay;
    }


}
