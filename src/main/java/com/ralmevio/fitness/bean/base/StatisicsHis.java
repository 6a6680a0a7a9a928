/*
 * Holds one day's training statistics record: the date, aerobic duration and total weight as
 * strings, two boolean flags and a status string. It does not implement Serializable and does not
 * extend SqlBean.
 */
package com.ralmevio.fitness.bean.base;

public class StatisicsHis {

    private String AerobicDuration;
    private String Date;
    /**
     * Both flags are primitive booleans, so a record whose flags were never set reads as not a
     * training day and no workout.
     */
    private boolean IsTrainingDay;
    private boolean IsWorkout;
    private String Status;

    public boolean isWorkout() {
        return IsWorkout;
    }

    public void setIsWorkout(boolean isWorkout) {
        IsWorkout = isWorkout;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    private String  WeightTotal;

    public String getWeightTotal() {
        return WeightTotal;
    }

    public void setWeightTotal(String weightTotal) {
        WeightTotal = weightTotal;
    }

    public String getAerobicDuration() {
        return AerobicDuration;
    }

    public void setAerobicDuration(String aerobicDuration) {
        AerobicDuration = aerobicDuration;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public boolean isTrainingDay() {
        return IsTrainingDay;
    }

    public void setIsTrainingDay(boolean isTrainingDay) {
        IsTrainingDay = isTrainingDay;
    }


}
