/*
 * Holds one coach's profile in plain fields filled through setters, and lets the whole profile
 * travel between Android components as a Parcelable. writeToParcel flattens the fields in a fixed
 * sequence, and the protected Parcel constructor reads them back in that same sequence. CREATOR is
 * the entry point the platform calls to rebuild a Coach, or an array of them, from a parcel. No
 * value is checked anywhere: strings stay null and int counters stay 0 until a setter or the
 * parcel fills them. toString prints every field for logging.
 */
package com.ralmevio.fitness.bean.base;

import android.os.Parcel;
import android.os.Parcelable;

public class Coach implements Parcelable {
    private String Picture;
    /**
     * The int fields start at 0, so a count that was never set cannot be told apart from a real
     * zero, here or after a parcel round trip.
     */
    private int WorkingYear;
    private String HeadPicture;
    private String Phone;
    private int RealAuthTotal;
    private String SpecialSports;
    private String SelfTag;
    private String UserID;
    private String CheckInfo;
    private String UserName;
    private String SelfIntro;
    private String CheckSign;
    private int AuthTotal;
    private String Signature;
    private int ViewOrder;
    private int EETotal;
    private String BelongGymID;
    private String Birthday;
    private String Education;
    private String PriceRange;
    private int PrizeTotal;
    private String OftenPlaces;
    private int StudentTotal;
    private String Sex;

    public void setPicture(String Picture) {
        this.Picture = Picture;
    }

    public void setWorkingYear(int WorkingYear) {
        this.WorkingYear = WorkingYear;
    }

    public void setHeadPicture(String HeadPicture) {
        this.HeadPicture = HeadPicture;
    }

    public void setPhone(String Phone) {
        this.Phone = Phone;
    }

    public void setRealAuthTotal(int RealAuthTotal) {
        this.RealAuthTotal = RealAuthTotal;
    }

    public void setSpecialSports(String SpecialSports) {
        this.SpecialSports = SpecialSports;
    }

    public void setSelfTag(String SelfTag) {
        this.SelfTag = SelfTag;
    }

    public void setUserID(String UserID) {
        this.UserID = UserID;
    }

    public void setCheckInfo(String CheckInfo) {
        this.CheckInfo = CheckInfo;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public void setSelfIntro(String SelfIntro) {
        this.SelfIntro = SelfIntro;
    }

    public void setCheckSign(String CheckSign) {
        this.CheckSign = CheckSign;
    }

    public void setAuthTotal(int AuthTotal) {
        this.AuthTotal = AuthTotal;
    }

    public void setSignature(String Signature) {
        this.Signature = Signature;
    }

    public void setViewOrder(int ViewOrder) {
        this.ViewOrder = ViewOrder;
    }

    public void setEETotal(int EETotal) {
        this.EETotal = EETotal;
    }

    public void setBelongGymID(String BelongGymID) {
        this.BelongGymID = BelongGymID;
    }

    public void setBirthday(String Birthday) {
        this.Birthday = Birthday;
    }

    public void setEducation(String Education) {
        this.Education = Education;
    }

    public void setPriceRange(String PriceRange) {
        this.PriceRange = PriceRange;
    }

    public void setPrizeTotal(int PrizeTotal) {
        this.PrizeTotal = PrizeTotal;
    }

    public void setOftenPlaces(String OftenPlaces) {
        this.OftenPlaces = OftenPlaces;
    }

    public void setStudentTotal(int StudentTotal) {
        this.StudentTotal = StudentTotal;
    }

    public void setSex(String Sex) {
        this.Sex = Sex;
    }

    public String getPicture() {
        return Picture;
    }

    public int getWorkingYear() {
        return WorkingYear;
    }

    public String getHeadPicture() {
        return HeadPicture;
    }

    public String getPhone() {
        return Phone;
    }

    public int getRealAuthTotal() {
        return RealAuthTotal;
    }

    public String getSpecialSports() {
        return SpecialSports;
    }

    public String getSelfTag() {
        return SelfTag;
    }

    public String getUserID() {
        return UserID;
    }

    public String getCheckInfo() {
        return CheckInfo;
    }

    public String getUserName() {
        return UserName;
    }

    public String getSelfIntro() {
        return SelfIntro;
    }

    public String getCheckSign() {
        return CheckSign;
    }

    public int getAuthTotal() {
        return AuthTotal;
    }

    public String getSignature() {
        return Signature;
    }

    public int getViewOrder() {
        return ViewOrder;
    }

    public int getEETotal() {
        return EETotal;
    }

    public String getBelongGymID() {
        return BelongGymID;
    }

    public String getBirthday() {
        return Birthday;
    }

    public String getEducation() {
        return Education;
    }

    public String getPriceRange() {
        return PriceRange;
    }

    public int getPrizeTotal() {
        return PrizeTotal;
    }

    public String getOftenPlaces() {
        return OftenPlaces;
    }

    public int getStudentTotal() {
        return StudentTotal;
    }

    public String getSex() {
        return Sex;
    }

    /**
     * A null string field prints as the text null inside the quotes, for example Phone='null',
     * because Java string concatenation turns null into that word.
     */
    @Override
    public String toString() {
        return "Coach{" +
                "Picture='" + Picture + '\'' +
                ", WorkingYear=" + WorkingYear +
                ", HeadPicture='" + HeadPicture + '\'' +
                ", Phone='" + Phone + '\'' +
                ", RealAuthTotal=" + RealAuthTotal +
                ", SpecialSports='" + SpecialSports + '\'' +
                ", SelfTag='" + SelfTag + '\'' +
                ", UserID='" + UserID + '\'' +
                ", CheckInfo='" + CheckInfo + '\'' +
                ", UserName='" + UserName + '\'' +
                ", SelfIntro='" + SelfIntro + '\'' +
                ", CheckSign='" + CheckSign + '\'' +
                ", AuthTotal=" + AuthTotal +
                ", Signature='" + Signature + '\'' +
                ", ViewOrder=" + ViewOrder +
                ", EETotal=" + EETotal +
                ", BelongGymID='" + BelongGymID + '\'' +
                ", Birthday='" + Birthday + '\'' +
                ", Education='" + Education + '\'' +
                ", PriceRange='" + PriceRange + '\'' +
                ", PrizeTotal=" + PrizeTotal +
                ", OftenPlaces='" + OftenPlaces + '\'' +
                ", StudentTotal=" + StudentTotal +
                ", Sex='" + Sex + '\'' +
                '}';
    }

    /**
     * Returning 0 tells the platform the parcel carries no special objects such as file
     * descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write sequence is the whole format, since a Parcel stores values by position with no
     * field names. It starts Picture (string), WorkingYear (int), HeadPicture (string), Phone
     * (string), and so on. A field added here must be read at the same position in Coach(Parcel),
     * or every later read picks up the wrong value or type. The flags argument is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, and readString on the other side gives null back for it.
        dest.writeString(this.Picture);
        dest.writeInt(this.WorkingYear);
        dest.writeString(this.HeadPicture);
        dest.writeString(this.Phone);
        dest.writeInt(this.RealAuthTotal);
        dest.writeString(this.SpecialSports);
        dest.writeString(this.SelfTag);
        dest.writeString(this.UserID);
        dest.writeString(this.CheckInfo);
        dest.writeString(this.UserName);
        dest.writeString(this.SelfIntro);
        dest.writeString(this.CheckSign);
        dest.writeInt(this.AuthTotal);
        dest.writeString(this.Signature);
        dest.writeInt(this.ViewOrder);
        dest.writeInt(this.EETotal);
        dest.writeString(this.BelongGymID);
        dest.writeString(this.Birthday);
        dest.writeString(this.Education);
        dest.writeString(this.PriceRange);
        dest.writeInt(this.PrizeTotal);
        dest.writeString(this.OftenPlaces);
        dest.writeInt(this.StudentTotal);
        dest.writeString(this.Sex);
    }

    /**
     * Leaves every string null and every int 0, ready for the setters; a public no-argument
     * constructor is kept alongside the Parcel one.
     */
    public Coach() {
    }

    /**
     * Each read must mirror writeToParcel one for one, string for string and int for int. For
     * example, swapping the Phone and RealAuthTotal reads would make the string read land on an
     * int slot. Being protected, it can be chained from a subclass but not called by unrelated
     * classes.
     */
    protected Coach(Parcel in) {
        this.Picture = in.readString();
        this.WorkingYear = in.readInt();
        this.HeadPicture = in.readString();
        this.Phone = in.readString();
        this.RealAuthTotal = in.readInt();
        this.SpecialSports = in.readString();
        this.SelfTag = in.readString();
        this.UserID = in.readString();
        this.CheckInfo = in.readString();
        this.UserName = in.readString();
        this.SelfIntro = in.readString();
        this.CheckSign = in.readString();
        this.AuthTotal = in.readInt();
        this.Signature = in.readString();
        this.ViewOrder = in.readInt();
        this.EETotal = in.readInt();
        this.BelongGymID = in.readString();
        this.Birthday = in.readString();
        this.Education = in.readString();
        this.PriceRange = in.readString();
        this.PrizeTotal = in.readInt();
        this.OftenPlaces = in.readString();
        this.StudentTotal = in.readInt();
        this.Sex = in.readString();
    }

    /**
     * Android finds this object by its exact name CREATOR, so it must stay public, static and
     * final.
     */
    public static final Creator<Coach> CREATOR = new Creator<Coach>() {
        @Override
        public Coach createFromParcel(Parcel source) {
            // Delegates to the Parcel constructor, which consumes values from the parcel's current
            // position onward.
            return new Coach(source);
        }

        @Override
        public Coach[] newArray(int size) {
            // Returns an array of the requested size whose slots are all null; the platform fills
            // them afterwards.
            return new Coach[size];
        }
    };
}
