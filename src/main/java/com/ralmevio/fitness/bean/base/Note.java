/*
 * Data holder for one exercise note. It holds ids linking the note to an exercise, workout,
 * program day and user, the note text, and whole-number counts for times, weight and duration. It
 * also carries a location as longitude, latitude and address, and the save date as a string. The
 * class has no ORMLite annotations, unlike CacheNote, so any table mapping is done outside this
 * class.
 */
package com.ralmevio.fitness.bean.base;

/**
 * 动作笔记, 存于 tb_notes (NoteDao)
 */
public class Note {
    private String ExerciseID;
    private String WorkoutID;
    private String ProgramDayID;
    private String UserID;
    private String Note;
    private int Times;
    /**
     * An int, so only whole units can be stored.
     */
    private int Weight;
    private int Duration;   //秒
    /**
     * Longitude and Latitude stay 0.0 when no location is set.
     */
    private double Longitude;
    private double Latitude;
    private String Address;
    /**
     * Kept as text; this class does not parse or check its format.
     */
    private String SaveDate;

    public String getExerciseID() {
        return ExerciseID;
    }

    public void setExerciseID(String exerciseID) {
        ExerciseID = exerciseID;
    }

    public String getWorkoutID() {
        return WorkoutID;
    }

    public void setWorkoutID(String workoutID) {
        WorkoutID = workoutID;
    }

    public String getProgramDayID() {
        return ProgramDayID;
    }

    public void setProgramDayID(String programDayID) {
        ProgramDayID = programDayID;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public String getNote() {
        return Note;
    }

    public void setNote(String note) {
        Note = note;
    }

    public int getTimes() {
        return Times;
    }

    public void setTimes(int times) {
        Times = times;
    }

    public int getWeight() {
        return Weight;
    }

    public void setWeight(int weight) {
        Weight = weight;
    }

    public int getDuration() {
        return Duration;
    }

    public void setDuration(int duration) {
        Duration = duration;
    }

    public double getLongitude() {
        return Longitude;
    }

    public void setLongitude(double longitude) {
        Longitude = longitude;
    }

    public double getLatitude() {
        return Latitude;
    }

    public void setLatitude(double latitude) {
        Latitude = latitude;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getSaveDate() {
        return SaveDate;
    }

    public void setSaveDate(String saveDate) {
        SaveDate = saveDate;
    }
}
