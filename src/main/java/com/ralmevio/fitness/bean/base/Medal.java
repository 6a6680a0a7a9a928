package com.ralmevio.fitness.bean.base;

import java.io.Serializable;

/**
 * Holds one medal's name, description, numeric id and three picture strings through plain
 * accessors. Implementing Serializable lets Java object streams, or an Android Intent extra, carry
 * a Medal, storing every field.
 */
public class Medal implements Serializable {
    private String Name;
    private String Description;
    /**
     * An int, so a medal whose id was never set reports 0.
     */
    private int MedalID;
    private String Picture2;
    private String Picture3;
    private String Picture1;

    public void setName(String Name) {
        this.Name = Name;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    public void setMedalID(int MedalID) {
        this.MedalID = MedalID;
    }

    public void setPicture2(String Picture2) {
        this.Picture2 = Picture2;
    }

    public void setPicture3(String Picture3) {
        this.Picture3 = Picture3;
    }

    public void setPicture1(String Picture1) {
        this.Picture1 = Picture1;
    }

    public String getName() {
        return Name;
    }

    public String getDescription() {
        return Description;
    }

    public int getMedalID() {
        return MedalID;
    }

    public String getPicture2() {
        return Picture2;
    }

    public String getPicture3() {
        return Picture3;
    }

    public String getPicture1() {
        return Picture1;
    }

    @Override
    public String toString() {
        // Lists the pictures in field order, Picture2 before Picture3 before Picture1, not by
        // number.
        return "Medal{" +
                "Name='" + Name + '\'' +
                ", Description='" + Description + '\'' +
                ", MedalID=" + MedalID +
                ", Picture2='" + Picture2 + '\'' +
                ", Picture3='" + Picture3 + '\'' +
                ", Picture1='" + Picture1 + '\'' +
                '}';
    }
}
