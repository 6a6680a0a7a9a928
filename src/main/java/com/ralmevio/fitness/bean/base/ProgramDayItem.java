/*
 * Holds one item of a program day: rest time as a long, position as an int Sequence, ids linking
 * it to its program, day, workout and itself, an untyped exercise list and a nested Workout. Each
 * setter stores its argument unchanged, and the local keys come from SqlBean.
 */
package com.ralmevio.fitness.bean.base;

import java.io.Serializable;
import java.util.List;

public class ProgramDayItem extends SqlBean  implements Serializable {

    /**
     * A long, so an unset rest time reads 0, unlike ProgramDay, where RestTime is a String and
     * reads null.
     */
    private long RestTime;

    private String WorkoutID;

    private String ProgramID;

    private int Sequence;

    private String ProgramDayID;

    private String ProgramDayItemID;

    private List<Object> Exercises;

    /**
     * The server's workout of a workout item, with its exercises and sets (GetDetail).
     */
    private Workout Workout;

    public long getRestTime() {
        return RestTime;
    }

    public void setRestTime(long restTime) {
        RestTime = restTime;
    }

    public String getWorkoutID() {
        return WorkoutID;
    }

    public void setWorkoutID(String workoutID) {
        WorkoutID = workoutID;
    }

    public String getProgramID() {
        return ProgramID;
    }

    public void setProgramID(String programID) {
        ProgramID = programID;
    }

    public int getSequence() {
        return Sequence;
    }

    public void setSequence(int sequence) {
        Sequence = sequence;
    }

    public String getProgramDayID() {
        return ProgramDayID;
    }

    public void setProgramDayID(String programDayID) {
        ProgramDayID = programDayID;
    }

    public String getProgramDayItemID() {
        return ProgramDayItemID;
    }

    public void setProgramDayItemID(String programDayItemID) {
        ProgramDayItemID = programDayItemID;
    }

    public List<Object> getExercises() {
        return Exercises;
    }

    public void setExercises(List<Object> exercises) {
        Exercises = exercises;
    }

    /**
     * Returns the Workout reference held in the field, or null if it was never assigned.
     */
    public Workout getWorkout() {
        return Workout;
    }

    @Override
    public String toString() {
        // Prints seven fields but not Workout, so logging an item never expands its workout's
        // exercises and sets.
        return "ProgramDayItem{" +
                "RestTime=" + RestTime +
                ", WorkoutID='" + WorkoutID + '\'' +
                ", ProgramID='" + ProgramID + '\'' +
                ", Sequence=" + Sequence +
                ", ProgramDayID='" + ProgramDayID + '\'' +
                ", ProgramDayItemID='" + ProgramDayItemID + '\'' +
                ", Exercises=" + Exercises +
                '}';
    }
}
