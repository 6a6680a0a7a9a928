/*
 * Records which program and program day are in use locally, together with a local identifier,
 * start date, status and sequence, all kept as strings. Fields start null and change only through
 * setters, and toString prints each one in quotes for logging.
 */
package com.ralmevio.fitness.bean.base;

public class UsingProgramDay {
    public String getLocalUUID() {
        return localUUID;
    }

    public void setLocalUUID(String localUUID) {
        this.localUUID = localUUID;
    }

    public String getLocalProgramID() {
        return localProgramID;
    }

    public void setLocalProgramID(String localProgramID) {
        this.localProgramID = localProgramID;
    }

    public String getLocalProgramDayID() {
        return localProgramDayID;
    }

    public void setLocalProgramDayID(String localProgramDayID) {
        this.localProgramDayID = localProgramDayID;
    }

    public String getLocalStartDate() {
        return localStartDate;
    }

    public void setLocalStartDate(String localStartDate) {
        this.localStartDate = localStartDate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Values are stored as given: this class neither checks that the identifiers point to existing
     * programs nor limits the status text.
     */
    private String localUUID;
    private String localProgramID;
    private String localProgramDayID;
    private String localStartDate;
    private String status;

    public String getSequence() {
        return Sequence;
    }

    public void setSequence(String sequence) {
        Sequence = sequence;
    }

    /**
     * Kept as a String, so ordering by it needs numeric parsing; compared as text, "10" sorts
     * before "9".
     */
    private String Sequence;

    @Override
    public String toString() {
        return "UsingProgramDay{" +
                "localUUID='" + localUUID + '\'' +
                ", localProgramID='" + localProgramID + '\'' +
                ", localProgramDayID='" + localProgramDayID + '\'' +
                ", localStartDate='" + localStartDate + '\'' +
                ", status='" + status + '\'' +
                ", Sequence='" + Sequence + '\'' +
                '}';
    }
}
