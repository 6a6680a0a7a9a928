/*
 * Holds summary totals for training times, total weight and aerobic duration, all as strings, so
 * any arithmetic needs parsing first; a new instance has all three null.
 */
package com.ralmevio.fitness.bean.base;

public class Statistics {

    private String AerobicDuration;

    public String getTrainingTimes() {
        return TrainingTimes;
    }

    public void setTrainingTimes(String trainingTimes) {
        TrainingTimes = trainingTimes;
    }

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

    private String TrainingTimes;
    private String WeightTotal;


}
