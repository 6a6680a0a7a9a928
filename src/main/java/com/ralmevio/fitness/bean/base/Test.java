/*
 * Wraps a response made of a message, an int code and a list of DataEntity records. Each record
 * holds content, picture links, author details, like and comment counts, and flags. Both classes
 * only store and return values. DataEntity is a static nested class, so it is created without a
 * Test instance, as new Test.DataEntity(). Neither class implements Serializable.
 */
package com.ralmevio.fitness.bean.base;

import java.util.List;

public class Test {

    private String Message;
    /**
     * A primitive int, so an unset code reads 0.
     */
    private int Code;
    /**
     * Stored by reference, so getData returns the same list that was set.
     */
    private List<DataEntity> Data;

    /**
     * The parameter has the same name as the field, so this. is needed; without it the assignment
     * would set the parameter to itself and leave the field unchanged.
     */
    public void setMessage(String Message) {
        this.Message = Message;
    }

    public void setCode(int Code) {
        this.Code = Code;
    }

    public void setData(List<DataEntity> Data) {
        this.Data = Data;
    }

    public String getMessage() {
        return Message;
    }

    public int getCode() {
        return Code;
    }

    public List<DataEntity> getData() {
        return Data;
    }

    public static class DataEntity {
        private String Picture;
        /**
         * LikeCount and CommentCount are ints here, while Program keeps CommentCount as a long;
         * DiscussID is an int, while ForumID and UserID are Strings.
         */
        private int LikeCount;
        private String HeadPicture;
        private String SaveDate;
        private String UserID;
        private String UserName;
        private boolean Like;
        private String SmallPicture;
        private int DiscussID;
        private String ForumID;
        private String Address;
        /**
         * The accessors isIsCoach and setIsCoach both map to the bean property isCoach, so
         * reflective bean tools see one readable and writable property.
         */
        private boolean IsCoach;
        private String Content;
        private String Sex;
        private int CommentCount;

        public void setPicture(String Picture) {
            this.Picture = Picture;
        }

        public void setLikeCount(int LikeCount) {
            this.LikeCount = LikeCount;
        }

        public void setHeadPicture(String HeadPicture) {
            this.HeadPicture = HeadPicture;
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

        public void setLike(boolean Like) {
            this.Like = Like;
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

        public void setAddress(String Address) {
            this.Address = Address;
        }

        public void setIsCoach(boolean IsCoach) {
            this.IsCoach = IsCoach;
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

        public int getLikeCount() {
            return LikeCount;
        }

        public String getHeadPicture() {
            return HeadPicture;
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

        public boolean isLike() {
            return Like;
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

        public String getAddress() {
            return Address;
        }

        public boolean isIsCoach() {
            return IsCoach;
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
}
