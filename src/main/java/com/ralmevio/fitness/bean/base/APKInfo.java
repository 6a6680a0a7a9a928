/*
 * Holds one int and two strings, and lets Android write them to a Parcel and rebuild them from it,
 * so an instance can travel in an Intent or Bundle.
 */
package com.ralmevio.fitness.bean.base;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 类描述：${客户端版本信息类}
 */
public class APKInfo implements Parcelable{

    private int Content;
    private String URL;
    private String Title;

    public int getContent() {
        return Content;
    }

    public void setContent(int Content) {
        this.Content = Content;
    }

    public String getURL() {
        return URL;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is the int and then the two strings; the Parcel constructor below must read
        // in exactly this order, or the values shift and are read as the wrong types.
        dest.writeInt(this.Content);
        dest.writeString(this.URL);
        dest.writeString(this.Title);
    }

    public APKInfo() {
    }

    protected APKInfo(Parcel in) {
        this.Content = in.readInt();
        this.URL = in.readString();
        this.Title = in.readString();
    }

    /**
     * Android looks up this public static field by name to unparcel the class; newArray only
     * allocates, leaving every slot null.
     */
    public static final Parcelable.Creator<APKInfo> CREATOR = new Parcelable.Creator<APKInfo>() {
        @Override
        public APKInfo createFromParcel(Parcel source) {
            return new APKInfo(source);
        }

        @Override
        public APKInfo[] newArray(int size) {
            return new APKInfo[size];
        }
    };

    @Override
    public String toString() {
        return "APKInfo{" +
                "Content=" + Content +
                ", URL='" + URL + '\'' +
                ", Title='" + Title + '\'' +
                '}';
    }
}
