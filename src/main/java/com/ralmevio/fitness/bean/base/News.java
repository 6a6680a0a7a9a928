package com.ralmevio.fitness.bean.base;

import java.io.Serializable;

/**
 * Holds one article record's text fields and counters behind paired getters and setters, and is
 * Serializable so it can be passed around whole. Nothing here parses or validates values, so
 * whatever a caller sets is exactly what toString and serialization see.
 */
public class News implements Serializable {
    private String Picture;
    private String Name;
    private String ArticleClassifyID;
    private String SaveDate;
    private String Brief;
    private String Content;
    /**
     * ReadTotal and ArticleIndex are ints and read 0 until set.
     */
    private int ReadTotal;
    private int ArticleIndex;

    public String getPicture() {
        return Picture;
    }

    public void setPicture(String picture) {
        // The lowercase parameter lets the assignment reach the capitalized field without this;
        // the other setters follow the same pattern.
        Picture = picture;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getArticleClassifyID() {
        return ArticleClassifyID;
    }

    public void setArticleClassifyID(String articleClassifyID) {
        ArticleClassifyID = articleClassifyID;
    }

    public String getSaveDate() {
        return SaveDate;
    }

    public void setSaveDate(String saveDate) {
        SaveDate = saveDate;
    }

    public String getBrief() {
        return Brief;
    }

    public void setBrief(String brief) {
        Brief = brief;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public int getReadTotal() {
        return ReadTotal;
    }

    public void setReadTotal(int readTotal) {
        ReadTotal = readTotal;
    }

    public int getArticleIndex() {
        return ArticleIndex;
    }

    public void setArticleIndex(int articleIndex) {
        ArticleIndex = articleIndex;
    }

    @Override
    public String toString() {
        // Includes the full Content, so the printed line grows with the article body.
        return "News{" +
                "Picture='" + Picture + '\'' +
                ", Name='" + Name + '\'' +
                ", ArticleClassifyID='" + ArticleClassifyID + '\'' +
                ", SaveDate='" + SaveDate + '\'' +
                ", Brief='" + Brief + '\'' +
                ", Content='" + Content + '\'' +
                ", ReadTotal=" + ReadTotal +
                ", ArticleIndex=" + ArticleIndex +
                '}';
    }
}
