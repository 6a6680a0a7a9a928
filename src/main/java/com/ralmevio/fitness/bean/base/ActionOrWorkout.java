/*
 * Groups string identifiers that tie a workout, action, program and program day together. Each has
 * a local form, and workout, program and program day also have a plain form, alongside a Sequence
 * kept as text. It carries no ORMLite annotations and implements neither Parcelable nor
 * Serializable.
 */
package com.ralmevio.fitness.bean.base;

public class ActionOrWorkout{

    /**
     * Every identifier here is a String that stays null until set; no setter checks format,
     * emptiness or whether local and plain IDs agree.
     */
    private String localUUID;
    private String localWorkoutID;
    private String localActionID;
    /**
     * Sequence is a String here, unlike the int Sequence on Action, so moving a value between the
     * two needs an explicit conversion, and nothing here checks that the text is numeric.
     */
    private String Sequence;
    private String localProgramID;
    private String localProgramDayID;
    private String workoutID;
    private String programID;


    public String getProgramDayID() {
        return programDayID;
    }

    public void setProgramDayID(String programDayID) {
        this.programDayID = programDayID;
    }

    private String programDayID;

    public String getWorkoutID() {
        return workoutID;
    }

    public void setWorkoutID(String workoutID) {
        this.workoutID = workoutID;
    }

    public String getProgramID() {
        return programID;
    }

    public void setProgramID(String programID) {
        this.programID = programID;
    }

    public String getLocalProgramDayID() {
        return localProgramDayID;
    }

    public void setLocalProgramDayID(String localProgramDayID) {
        this.localProgramDayID = localProgramDayID;
    }

    public String getLocalProgramID() {
        return localProgramID;
    }

    public void setLocalProgramID(String localProgramID) {
        this.localProgramID = localProgramID;
    }

    public String getLocalUUID() {
        return localUUID;
    }

    public void setLocalUUID(String localUUID) {
        this.localUUID = localUUID;
    }

    public String getLocalWorkoutID() {
        return localWorkoutID;
    }

    public void setLocalWorkoutID(String localWorkoutID) {
        this.localWorkoutID = localWorkoutID;
    }

    public String getLocalActionID() {
        return localActionID;
    }

    public void setLocalActionID(String localActionID) {
        this.localActionID = localActionID;
    }

    public String getSequence() {
        return Sequence;
    }

    public void setSequence(String Sequence) {
        this.Sequence = Sequence;
    }

    @Override
    public String toString() {
        return "ActionOrWorkout{" +
                "localUUID='" + localUUID + '\'' +
                ", localWorkoutID='" + localWorkoutID + '\'' +
                ", localActionID='" + localActionID + '\'' +
                ", Sequence='" + Sequence + '\'' +
                ", localProgramID='" + localProgramID + '\'' +
                ", localProgramDayID='" + localProgramDayID + '\'' +
                ", workoutID='" + workoutID + '\'' +
                ", programID='" + programID + '\'' +
                '}';
    }
}
