/*
 * Carries one training session as a mutable bean: totals, a per-part map, program and day
 * identifiers, status flags, a history list, a start date and a position. Values come in either
 * through the thirteen-argument constructor or through setters after the no-argument constructor.
 * Every field carries Gson's @Expose, so a Gson instance built to skip unannotated fields still
 * reads and writes all of them. Time, calories and lift are kept as strings, so any arithmetic on
 * them needs parsing first.
 */
package com.ralmevio.fitness.bean.base;

import com.google.gson.annotations.Expose;

import java.util.HashMap;
import java.util.List;

public class TrainingData {
    /**
     * Leaves every reference field null and position at 0 until setters run; Gson can also use
     * this constructor when it creates instances.
     */
    public TrainingData() {
    }

    public String getIsTrained() {
        return isTrained;
    }

    public void setIsTrained(String isTrained) {
        this.isTrained = isTrained;
    }

    /**
     * Arguments map one-to-one onto fields in the order written, so swapping two adjacent String
     * arguments still compiles but stores values in the wrong fields. The map and the list are
     * kept by reference, so later changes the caller makes to them show up here.
     */
    public TrainingData(String trainingTime, String trainingCal, String trainingLift, String traingingOx, HashMap<String, String> partTraining, String programName, String programID, String programDayID, String isTrained, String isUploaded, List programDayItemHistory, String startDate, int position) {
        this.trainingTime = trainingTime;
        this.trainingCal = trainingCal;
        this.trainingLift = trainingLift;
        this.traingingOx = traingingOx;
        this.partTraining = partTraining;
        this.programName = programName;
        this.programID = programID;
        this.programDayID = programDayID;
        this.isTrained = isTrained;
        this.isUploaded = isUploaded;
        this.programDayItemHistory = programDayItemHistory;
        this.startDate = startDate;
        this.position = position;
    }

    @Override
    public String toString() {
        // Quoted string fields show null as 'null', the map and list print through their own
        // toString, and position prints bare.
        return "TrainingData{" +
                "trainingTime='" + trainingTime + '\'' +
                ", trainingCal='" + trainingCal + '\'' +
                ", trainingLift='" + trainingLift + '\'' +
                ", traingingOx='" + traingingOx + '\'' +
                ", partTraining=" + partTraining +
                ", programName='" + programName + '\'' +
                ", programID='" + programID + '\'' +
                ", programDayID='" + programDayID + '\'' +
                ", isTrained='" + isTrained + '\'' +
                ", isUploaded='" + isUploaded + '\'' +
                ", programDayItemHistory=" + programDayItemHistory +
                ", startDate='" + startDate + '\'' +
                ", position=" + position +
                '}';
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getIsUploaded() {
        return isUploaded;
    }

    /**
     * The list is raw, so the compiler does not check what goes in, and callers must cast its
     * elements themselves.
     */
    public List getProgramDayItemHistory() {
        return programDayItemHistory;
    }

    public void setProgramDayItemHistory(List programDayItemHistory) {
        this.programDayItemHistory = programDayItemHistory;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setIsUploaded(String isUploaded) {
        this.isUploaded = isUploaded;
    }
    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public String getProgramID() {
        return programID;
    }

    public void setProgramID(String programID) {
        this.programID = programID;
    }

    public String getProgramDayID() {
        return programDayID;
    }

    public void setProgramDayID(String programDayID) {
        this.programDayID = programDayID;
    }



    @Expose
    private String trainingTime;

    public String getTrainingTime() {
        return trainingTime;
    }

    public void setTrainingTime(String trainingTime) {
        this.trainingTime = trainingTime;
    }

    public String getTrainingCal() {
        return trainingCal;
    }

    public void setTrainingCal(String trainingCal) {
        this.trainingCal = trainingCal;
    }

    public String getTrainingLift() {
        return trainingLift;
    }

    public void setTrainingLift(String trainingLift) {
        this.trainingLift = trainingLift;
    }

    public String getTraingingOx() {
        return traingingOx;
    }

    public void setTraingingOx(String traingingOx) {
        this.traingingOx = traingingOx;
    }

    public HashMap<String, String> getPartTraining() {
        return partTraining;
    }

    public void setPartTraining(HashMap<String, String> partTraining) {
        this.partTraining = partTraining;
    }

    @Expose
    private String trainingCal;
    @Expose
    private String trainingLift;
    @Expose
    private String traingingOx;
    @Expose
    private HashMap<String, String> partTraining;
    @Expose
    private String programName;
    @Expose
    private String programID;
    @Expose
    private String programDayID;
    @Expose
    private String isTrained;
    @Expose

    private String isUploaded;
    @Expose
    private List programDayItemHistory;
    @Expose
    private String startDate;
    /**
     * Primitive int, so it defaults to 0 rather than null, and a JSON object without this key
     * leaves it at 0.
     */
    @Expose
    private int position;
}
