/*
 * Describes one forum group with its identifiers, title, picture, description, join state, member
 * and discussion counts, and manager, all as strings. Instances are Serializable. Their natural
 * order, which Collections.sort and sorted collections use, ranks groups by the discussion total
 * parsed as an integer.
 */
package com.ralmevio.fitness.bean.base;

import java.io.Serializable;

public class Tribe implements Serializable, Comparable {

    /**
     * Every field, the counts included, is a String and stays null until its setter runs.
     */
    private String ForumID;
    private String Title;
    private String Picture;
    private String Description;
    private String Joined;
    private String MemberTotal;
    private String DiscussTotal;
    private String TodayDiscussTotal;
    private String ForumManagerUserID;
    private String ForumManagerUserName;

    @Override
    public int compareTo(Object another) {
        int ret = 0;
        Tribe s2 = (Tribe) another;
        ret = Integer.compare(Integer.parseInt(this.getDiscussTotal()), Integer.parseInt(s2.getDiscussTotal()));
        return ret;
    }


    public String getForumID() {
        return ForumID;
    }

    public void setForumID(String ForumID) {
        this.ForumID = ForumID;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getPicture() {
        return Picture;
    }

    public void setPicture(String Picture) {
        this.Picture = Picture;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    public String getJoined() {
        return Joined;
    }

    public void setJoined(String Joined) {
        this.Joined = Joined;
    }

    public String getMemberTotal() {
        return MemberTotal;
    }

    public void setMemberTotal(String MemberTotal) {
        this.MemberTotal = MemberTotal;
    }

    public String getDiscussTotal() {
        return DiscussTotal;
    }

    public void setDiscussTotal(String DiscussTotal) {
        this.DiscussTotal = DiscussTotal;
    }

    public String getTodayDiscussTotal() {
        return TodayDiscussTotal;
    }

    public void setTodayDiscussTotal(String TodayDiscussTotal) {
        this.TodayDiscussTotal = TodayDiscussTotal;
    }

    public String getForumManagerUserID() {
        return ForumManagerUserID;
    }

    public void setForumManagerUserID(String ForumManagerUserID) {
        this.ForumManagerUserID = ForumManagerUserID;
    }

    public String getForumManagerUserName() {
        return ForumManagerUserName;
    }

    public void setForumManagerUserName(String ForumManagerUserName) {
        this.ForumManagerUserName = ForumManagerUserName;
    }
}
