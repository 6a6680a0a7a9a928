/*
 * Serializable status of one program day, keyed by ProgramDayID. Status is an int that defaults to
 * 0, so a day whose status was never set reads as not trained.
 */
package com.ralmevio.fitness.bean.base;

import java.io.Serializable;

/**
 * 使用中计划的某一天的训练状态 (get_using_program 的 Days)
 * Status 0 未训练, 1 已完成
 */
public class TrainingDayHistory implements Serializable {
    private String ProgramDayID;
    private int Status;

    public String getProgramDayID() {
        return ProgramDayID;
    }

    public void setProgramDayID(String programDayID) {
        ProgramDayID = programDayID;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }
}
