/*
 * Holds one user entry tied to a discussion, filled from a JSON object by parse, with plain
 * setters and getters. Absent keys become empty strings, false or 0 because parse uses org.json's
 * opt methods.
 */
package com.ralmevio.fitness.bean.base;

import org.json.JSONObject;

public class CommentGood {
    private String Birthday;
    private String HeadPicture;
    /**
     * Kept as an int here and read with optInt, unlike the String DiscussID in Comment, so a
     * missing key leaves 0.
     */
    private int DiscussID;
    private String SaveDate;
    private String UserID;
    private boolean IsCoach;
    private String UserName;
    private String Signature;
    private String Sex;

    public void setBirthday(String Birthday) {
        this.Birthday = Birthday;
    }

    public void setHeadPicture(String HeadPicture) {
        this.HeadPicture = HeadPicture;
    }

    public void setDiscussID(int DiscussID) {
        this.DiscussID = DiscussID;
    }

    public void setSaveDate(String SaveDate) {
        this.SaveDate = SaveDate;
    }

    public void setUserID(String UserID) {
        this.UserID = UserID;
    }

    public void setIsCoach(boolean IsCoach) {
        this.IsCoach = IsCoach;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public void setSignature(String Signature) {
        this.Signature = Signature;
    }

    public void setSex(String Sex) {
        this.Sex = Sex;
    }

    public String getBirthday() {
        return Birthday;
    }

    public String getHeadPicture() {
        return HeadPicture;
    }

    public int getDiscussID() {
        return DiscussID;
    }

    public String getSaveDate() {
        return SaveDate;
    }

    public String getUserID() {
        return UserID;
    }

    public boolean isIsCoach() {
        return IsCoach;
    }

    public String getUserName() {
        return UserName;
    }

    public String getSignature() {
        return Signature;
    }

    public String getSex() {
        return Sex;
    }

    /**
     * Returns the same field as isIsCoach; the two accessors always agree.
     */
    public boolean isCoach() {
        return IsCoach;
    }

    /**
     * Sets all nine fields, each from its own key, so the order of the reads does not matter. For
     * example, {"UserName":"a","DiscussID":7} gives UserName "a", DiscussID 7, IsCoach false, and
     * "" for Birthday and the other absent strings. Calling it again replaces every field,
     * including any value set earlier through a setter.
     */
    public void parse(JSONObject jsonObject){

        Birthday = jsonObject.optString("Birthday");
        HeadPicture = jsonObject.optString("HeadPicture");
        SaveDate = jsonObject.optString("SaveDate");
        UserID = jsonObject.optString("UserID");
        UserName = jsonObject.optString("UserName");
        Signature = jsonObject.optString("Signature");
        Sex = jsonObject.optString("Sex");
        IsCoach = jsonObject.optBoolean("IsCoach");
        DiscussID = jsonObject.optInt("DiscussID");

    }

    @Override
    public String toString() {
        return "CommentGood{" +
                "Birthday='" + Birthday + '\'' +
                ", HeadPicture='" + HeadPicture + '\'' +
                ", DiscussID=" + DiscussID +
                ", SaveDate='" + SaveDate + '\'' +
                ", UserID='" + UserID + '\'' +
                ", IsCoach=" + IsCoach +
                ", UserName='" + UserName + '\'' +
                ", Signature='" + Signature + '\'' +
                ", Sex='" + Sex + '\'' +
                '}';
    }
}
