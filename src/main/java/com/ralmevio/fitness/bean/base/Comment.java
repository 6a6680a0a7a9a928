/*
 * Holds one comment record and fills it from a JSON object through parse, with setters and getters
 * over the same fields. parse reads every key with org.json's opt methods, so a missing key gives
 * an empty string or false instead of an exception. The identifier fields DiscussID, CommentID,
 * UserID and ToUserID are all kept as strings here. ToUserName and ToUserID are separate fields
 * from UserName and UserID and are filled from their own keys.
 */
package com.ralmevio.fitness.bean.base;

import org.json.JSONObject;

public class Comment {
    private String HeadPicture;
    private String DiscussID;
    private String SaveDate;
    private String UserID;
    /**
     * Its getter is named isIsCoach, formed from the capitalized field name.
     */
    private boolean IsCoach;
    private String UserName;
    private String Content;
    private String CommentID;
    private String ToUserName;
    private String ToUserID;
    private String Sex;

    public void setHeadPicture(String HeadPicture) {
        this.HeadPicture = HeadPicture;
    }

    public void setDiscussID(String DiscussID) {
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

    public void setContent(String Content) {
        this.Content = Content;
    }

    public void setCommentID(String CommentID) {
        this.CommentID = CommentID;
    }

    public void setToUserName(String ToUserName) {
        this.ToUserName = ToUserName;
    }

    public void setToUserID(String ToUserID) {
        this.ToUserID = ToUserID;
    }

    public void setSex(String Sex) {
        this.Sex = Sex;
    }

    public String getHeadPicture() {
        return HeadPicture;
    }

    public String getDiscussID() {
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

    public String getContent() {
        return Content;
    }

    public String getCommentID() {
        return CommentID;
    }

    public String getToUserName() {
        return ToUserName;
    }

    public String getToUserID() {
        return ToUserID;
    }

    public String getSex() {
        return Sex;
    }

    /**
     * Overwrites all eleven fields, so an instance that is parsed again keeps nothing from its
     * earlier contents. The JSON keys are case-sensitive and match the field names exactly. For
     * example, {"Content":"hi","IsCoach":true} gives Content "hi", IsCoach true, and "" for UserID
     * and every other absent string key. A null argument throws a NullPointerException on the
     * first read.
     */
    public void parse(JSONObject jsonObject){
        HeadPicture = jsonObject.optString("HeadPicture");
        DiscussID = jsonObject.optString("DiscussID");
        SaveDate = jsonObject.optString("SaveDate");
        UserID = jsonObject.optString("UserID");
        IsCoach = jsonObject.optBoolean("IsCoach");
        UserName = jsonObject.optString("UserName");
        Content = jsonObject.optString("Content");
        CommentID = jsonObject.optString("CommentID");
        ToUserName = jsonObject.optString("ToUserName");
        ToUserID = jsonObject.optString("ToUserID");
        Sex = jsonObject.optString("Sex");
    }

    @Override
    public String toString() {
        // Null fields print as the word null; after parse, absent keys print as empty quotes
        // instead.
        return "Comment{" +
                "HeadPicture='" + HeadPicture + '\'' +
                ", DiscussID='" + DiscussID + '\'' +
                ", SaveDate='" + SaveDate + '\'' +
                ", UserID='" + UserID + '\'' +
                ", IsCoach=" + IsCoach +
                ", UserName='" + UserName + '\'' +
                ", Content='" + Content + '\'' +
                ", CommentID='" + CommentID + '\'' +
                ", ToUserName='" + ToUserName + '\'' +
                ", ToUserID='" + ToUserID + '\'' +
                ", Sex='" + Sex + '\'' +
                '}';
    }
}
