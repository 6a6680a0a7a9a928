/*
 * Describes one day of a program: its name, description and position (Sequence, MaxSequence), the
 * ids tying it to a program, workout and item, a nested Workout, an untyped exercise list and a
 * list of ProgramDayItem entries. Like Program, it only stores values through getter and setter
 * pairs and inherits the local key fields of SqlBean. Its toString nests the text of Workout,
 * Exercises and ProgramDayItem.
 */
package com.ralmevio.fitness.bean.base;

import java.io.Serializable;
import java.util.List;

public class ProgramDay extends SqlBean  implements Serializable {

    private String Name;

    private String Description;

    private String ProgramID;

    private String ProgramDayID;

    /**
     * Sequence is a long and MaxSequence an int, so comparing them widens MaxSequence, while
     * assigning a Sequence into MaxSequence needs a cast that drops bits above the int range.
     */
    private long Sequence;

    private int MaxSequence;

    private long ProgramDayContentCount;

    /**
     * RestTime is text here but a long in ProgramDayItem, so moving a value between them needs
     * conversion, and Long.parseLong throws NumberFormatException on non-numeric text.
     */
    private String RestTime;

    private String WorkoutID;

    private String ProgramDayItemID;

    /**
     * Named like its type Workout; inside this class a bare Workout in an expression means this
     * field, so static members of the Workout class need a qualified name.
     */
    private Workout Workout;

    private String status;

    /**
     * Exercises are untyped Objects, so callers cast each element when reading.
     */
    private List<Object> Exercises;

    private String StartDate;

    public String getIsTrained() {
        return IsTrained;
    }

    public void setIsTrained(String isTrained) {
        IsTrained = isTrained;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String endDate) {
        EndDate = endDate;
    }

    /**
     * Trained state held as a String and returned exactly as set, null until a setter runs.
     */
    private String IsTrained;

    private String EndDate;

    public String getServerProgramID() {
        return ServerProgramID;
    }

    public void setServerProgramID(String serverProgramID) {
        ServerProgramID = serverProgramID;
    }

    private String ServerProgramID;

    @Override
    public String toString() {
        // Workout, Exercises and ProgramDayItem print through their own toString, so one
        // ProgramDay's text embeds each item's text in turn.
        return "ProgramDay{" +
                "Name='" + Name + '\'' +
                ", Description='" + Description + '\'' +
                ", ProgramID='" + ProgramID + '\'' +
                ", Sequence=" + Sequence +
                ", ProgramDayID='" + ProgramDayID + '\'' +
                ", MaxSequence=" + MaxSequence +
                ", ProgramDayContentCount=" + ProgramDayContentCount +
                ", RestTime='" + RestTime + '\'' +
                ", WorkoutID='" + WorkoutID + '\'' +
                ", ProgramDayItemID='" + ProgramDayItemID + '\'' +
                ", Workout=" + Workout +
                ", status='" + status + '\'' +
                ", Exercises=" + Exercises +
                ", ProgramDayItem=" + ProgramDayItem +
                ", StartDate='" + StartDate + '\'' +
                ", IsTrained='" + IsTrained + '\'' +
                ", EndDate='" + EndDate + '\'' +
                '}';
    }

    public String getStartDate() {
        return StartDate;
    }

    public void setStartDate(String startDate) {
        StartDate = startDate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    private List<ProgramDayItem> ProgramDayItem;

    public int getMaxSequence() {
        return MaxSequence;
    }

    public void setMaxSequence(int maxSequence) {
        MaxSequence = maxSequence;
    }

    public long getProgramDayContentCount() {
        return ProgramDayContentCount;
    }

    public void setProgramDayContentCount(long programDayContentCount) {
        ProgramDayContentCount = programDayContentCount;
    }

    public String getRestTime() {
        return RestTime;
    }

    public void setRestTime(String restTime) {
        RestTime = restTime;
    }

    public String getWorkoutID() {
        return WorkoutID;
    }

    public void setWorkoutID(String workoutID) {
        WorkoutID = workoutID;
    }

    public String getProgramDayItemID() {
        return ProgramDayItemID;
    }

    public void setProgramDayItemID(String programDayItemID) {
        ProgramDayItemID = programDayItemID;
    }

    public Workout getWorkout() {
        return Workout;
    }

    public void setWorkout(Workout workout) {
        Workout = workout;
    }

    public List<Object> getExercises() {
        return Exercises;
    }

    public void setExercises(List<Object> exercises) {
        Exercises = exercises;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getProgramID() {
        return ProgramID;
    }

    public void setProgramID(String programID) {
        ProgramID = programID;
    }

    public String getProgramDayID() {
        return ProgramDayID;
    }

    public void setProgramDayID(String programDayID) {
        ProgramDayID = programDayID;
    }

    public long getSequence() {
        return Sequence;
    }

    public void setSequence(long sequence) {
        Sequence = sequence;
    }

    /**
     * Returns the stored list itself, so changes made through it affect this day.
     */
    public List<ProgramDayItem> getProgramDayItem() {
        return ProgramDayItem;
    }

    public void setProgramDayItem(List<ProgramDayItem> programDayItem) {
        ProgramDayItem = programDayItem;
    }

}
