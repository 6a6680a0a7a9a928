/*
 * Holds one shared photo post: its uploader, full and small image references, size, counts,
 * description and whether the current user liked it. parse fills the fields from a JSON object
 * with org.json's opt methods, so an absent key becomes an empty string, 0 or false rather than an
 * error. The setters can change any value after parsing. FriendID is the one field parse never
 * touches, so it keeps whatever setFriendID assigned, or null on a fresh instance. The class is
 * Serializable, so a parsed instance can be handed on whole.
 */
package com.ralmevio.fitness.bean.base;

import java.io.Serializable;

import org.json.JSONObject;

public class Picture implements Serializable {
    private String Picture; //原图
    private String HeadPicture; //头像
    /**
     * Kept apart from liked; setLiked does not change this count, nor does setLikeCount change
     * liked.
     */
    private int LikeCount;// 点赞数量
    private String SaveDate; //上传时间
    private String UserID; //上传用户ID
    private String FriendID; //社交ID
    private String UserName;//上传用户名
    /**
     * Width and height become 0 when the JSON lacks them.
     */
    private int PictureWidth; //照片宽度
    private int PictureHeight;// 照片高度
    private String SmallPicture; //照片缩略图
    private int DiscussID; //社交ID
    private String ForumID;
    private String Content; //描述内容
    private String Sex; //性别
    private int CommentCount; // 评论数量

    /**
     * Lowercase unlike the other fields, and parse fills it from the JSON key "Like", not "liked".
     */
    private boolean liked; //当前用户是否点赞

    /**
     * Sets fifteen of the sixteen fields, each from its own key, and leaves FriendID unchanged.
     * For example, {"Like":true,"LikeCount":3,"PictureWidth":640} gives liked true, LikeCount 3,
     * PictureWidth 640, PictureHeight 0 and "" for Picture. A second call overwrites those fifteen
     * fields, including anything set earlier through their setters. A null argument throws a
     * NullPointerException on the first read.
     */
    public void parse(JSONObject jsonObject){
        Picture = jsonObject.optString("Picture"); //原图
        HeadPicture = jsonObject.optString("HeadPicture"); //头像
        SaveDate = jsonObject.optString("SaveDate"); //上传时间
        UserID = jsonObject.optString("UserID"); //上传用户ID
        UserName = jsonObject.optString("UserName");//上传用户名
        SmallPicture = jsonObject.optString("SmallPicture"); //照片缩略图
        ForumID = jsonObject.optString("ForumID");
        // optBoolean gives false when "Like" is absent, so a post is shown as not liked unless the
        // JSON says otherwise.
        liked = jsonObject.optBoolean("Like");
        Content = jsonObject.optString("Content"); //描述内容
        LikeCount = jsonObject.optInt("LikeCount");// 点赞数量
        Sex = jsonObject.optString("Sex"); //性别
        PictureWidth = jsonObject.optInt("PictureWidth"); //照片宽度
        PictureHeight = jsonObject.optInt("PictureHeight");// 照片高度
        DiscussID = jsonObject.optInt("DiscussID"); //社交ID
        CommentCount = jsonObject.optInt("CommentCount"); // 评论数量
    }

    @Override
    public String toString() {
        // Prints liked last, after the fields that come from same-named JSON keys; FriendID prints
        // null unless it was set.
        return "Picture{" +
                "Picture='" + Picture + '\'' +
                ", HeadPicture='" + HeadPicture + '\'' +
                ", LikeCount=" + LikeCount +
                ", SaveDate='" + SaveDate + '\'' +
                ", UserID='" + UserID + '\'' +
                ", FriendID='" + FriendID + '\'' +
                ", UserName='" + UserName + '\'' +
                ", PictureWidth=" + PictureWidth +
                ", PictureHeight=" + PictureHeight +
                ", SmallPicture='" + SmallPicture + '\'' +
                ", DiscussID=" + DiscussID +
                ", ForumID='" + ForumID + '\'' +
                ", Content='" + Content + '\'' +
                ", Sex='" + Sex + '\'' +
                ", CommentCount=" + CommentCount +
                ", liked=" + liked +
                '}';
    }

    public String getFriendID() {
        return FriendID;
    }

    public void setFriendID(String friendID) {
        FriendID = friendID;
    }

    public boolean isLiked() {
        return liked;
    }

    /**
     * Changes only the flag; any matching change to LikeCount has to go through setLikeCount
     * separately.
     */
    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public void setPicture(String Picture) {
        this.Picture = Picture;
    }

    public void setHeadPicture(String HeadPicture) {
        this.HeadPicture = HeadPicture;
    }

    public void setLikeCount(int LikeCount) {
        this.LikeCount = LikeCount;
    }

    public void setSaveDate(String SaveDate) {
        this.SaveDate = SaveDate;
    }

    public void setUserID(String UserID) {
        this.UserID = UserID;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public void setPictureWidth(int PictureWidth) {
        this.PictureWidth = PictureWidth;
    }

    public void setPictureHeight(int PictureHeight) {
        this.PictureHeight = PictureHeight;
    }

    public void setSmallPicture(String SmallPicture) {
        this.SmallPicture = SmallPicture;
    }

    public void setDiscussID(int DiscussID) {
        this.DiscussID = DiscussID;
    }

    public void setForumID(String ForumID) {
        this.ForumID = ForumID;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public void setSex(String Sex) {
        this.Sex = Sex;
    }

    public void setCommentCount(int CommentCount) {
        this.CommentCount = CommentCount;
    }

    public String getPicture() {
        return Picture;
    }

    public String getHeadPicture() {
        return HeadPicture;
    }

    public int getLikeCount() {
        return LikeCount;
    }

    public String getSaveDate() {
        return SaveDate;
    }

    public String getUserID() {
        return UserID;
    }

    public String getUserName() {
        return UserName;
    }

    public int getPictureWidth() {
        return PictureWidth;
    }

    public int getPictureHeight() {
        return PictureHeight;
    }

    public String getSmallPicture() {
        return SmallPicture;
    }

    public int getDiscussID() {
        return DiscussID;
    }

    public String getForumID() {
        return ForumID;
    }

    public String getContent() {
        return Content;
    }

    public String getSex() {
        return Sex;
    }

    public int getCommentCount() {
        return CommentCount;
    }
}
