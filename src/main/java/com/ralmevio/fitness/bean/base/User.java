/*
 * Gathers in one bean a user's profile and location, social counts and follow state, a discussion
 * post's content and counters, the program in use, body measurements, health metrics, monthly
 * training totals and a set of Open... settings. The parse method fills only the identity, post
 * and social fields from an org.json JSONObject. Every other field, including Distance, the medal
 * list, the measurements and the metrics, changes only through its setter. Nearly every value is a
 * String, except booleans for the follow, like and coach flags and ints for the two follower
 * counts.
 */
package com.ralmevio.fitness.bean.base;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Java serialization writes UserMedalHistory too, so a user whose list holds Medal objects needs
 * Medal to be Serializable, or a NotSerializableException is thrown. No serialVersionUID is
 * declared, so the JVM derives one from the class shape; adding or removing a field changes it,
 * and copies serialized earlier then fail with InvalidClassException.
 */
public class User implements Serializable {

    /**
     * Reference fields start null and primitive ones false or 0 until parse or a setter assigns
     * them.
     */
    private String Birthday;
    private String HeadPicture;
    private String SportID;
    private String SaveDate;
    private boolean Follow;
    /**
     * Distance is not read by parse, so it stays null after parsing unless set directly.
     */
    private String Distance;
    /**
     * Coordinates are parsed as strings. Double.parseDouble on the empty string that parse leaves
     * for a missing key throws NumberFormatException.
     */
    private String Latitude;
    private String UserID;
    private String Longitude;
    private String UserName;
    private String Signature;
    private String Sex;
    private String Content;
    /**
     * CommentCount and LikeCount are strings while FollowUserCount and FansUserCount are ints, so
     * callers handle the two kinds of count differently.
     */
    private String CommentCount;
    private String LikeCount;
    private String Picture;
    private boolean Like;
    private String DiscussID;
    private boolean IsCoach;
    private String Password;
    private String Level;
    private String Points;
    private String Address;
    private String FriendID;
    private boolean FollowMe;
    private String ProgramID;
    private String ProgramHistoryID;
    private String ProgramName;

    /**
     * The list is stored and returned by reference, so a caller that changes it changes this
     * user's history; parse never touches it.
     */
    private ArrayList<Medal> UserMedalHistory;

    public ArrayList<Medal> getUserMedalHistory() {
        return UserMedalHistory;
    }

    /**
     * Keeps the caller's list itself, not a copy.
     */
    public void setUserMedalHistory(ArrayList<Medal> userMedalHistory) {
        UserMedalHistory = userMedalHistory;
    }

    /**
     * Neck through Forearm are stored as free strings with no unit or range checks; their getters
     * and setters only pass the values through.
     */
    public String getNeck() {
        return Neck;
    }

    public void setNeck(String neck) {
        Neck = neck;
    }

    public String getShoulder() {
        return Shoulder;
    }

    public void setShoulder(String shoulder) {
        Shoulder = shoulder;
    }

    public String getChest() {
        return Chest;
    }

    public void setChest(String chest) {
        Chest = chest;
    }

    public String getWaist() {
        return Waist;
    }

    public void setWaist(String waist) {
        Waist = waist;
    }

    public String getButtock() {
        return Buttock;
    }

    public void setButtock(String buttock) {
        Buttock = buttock;
    }

    public String getThigh() {
        return Thigh;
    }

    public void setThigh(String thigh) {
        Thigh = thigh;
    }

    public String getCalf() {
        return Calf;
    }

    public void setCalf(String calf) {
        Calf = calf;
    }

    public String getBoom() {
        return Boom;
    }

    public void setBoom(String boom) {
        Boom = boom;
    }

    public String getForearm() {
        return Forearm;
    }

    public void setForearm(String forearm) {
        Forearm = forearm;
    }

    private String Neck;
    private String Shoulder;
    private String Chest;
    private String Waist;
    private String Buttock;
    private String Thigh;
    private String Calf;
    private String Boom;
    private String Forearm;


    /**
     * BMI, BMR and MHR are stored strings; nothing in this class computes them from Height, Weight
     * or Birthday.
     */
    public String getBMI() {
        return BMI;
    }

    public void setBMI(String BMI) {
        this.BMI = BMI;
    }

    public String getBMR() {
        return BMR;
    }

    public void setBMR(String BMR) {
        this.BMR = BMR;
    }

    public String getMHR() {
        return MHR;
    }

    public void setMHR(String MHR) {
        this.MHR = MHR;
    }

    private String BMI;
    private String BMR;
    private String MHR;

    /**
     * The program fields are set only through setters; parse reads none of ProgramID,
     * ProgramHistoryID or ProgramName.
     */
    public String getProgramID() {
        return ProgramID;
    }

    public void setProgramID(String programID) {
        ProgramID = programID;
    }

    public String getProgramHistoryID() {
        return ProgramHistoryID;
    }

    public void setProgramHistoryID(String programHistoryID) {
        ProgramHistoryID = programHistoryID;
    }

    public String getProgramName() {
        return ProgramName;
    }

    public void setProgramName(String programName) {
        ProgramName = programName;
    }

    /**
     * Height, Weight and the health values that follow are free strings, so callers convert them
     * to numbers and deal with empty or malformed text.
     */
    public String getHeight() {
        return Height;
    }

    public void setHeight(String height) {
        Height = height;
    }

    public String getWeight() {
        return Weight;
    }

    public void setWeight(String weight) {
        Weight = weight;
    }

    public String getFVC() {
        return FVC;
    }

    public void setFVC(String FVC) {
        this.FVC = FVC;
    }

    public String getRestingHeartRate() {
        return RestingHeartRate;
    }

    public void setRestingHeartRate(String restingHeartRate) {
        RestingHeartRate = restingHeartRate;
    }

    public String getTargetWeight() {
        return TargetWeight;
    }

    public void setTargetWeight(String targetWeight) {
        TargetWeight = targetWeight;
    }

    public String getTargetBodyFat() {
        return TargetBodyFat;
    }

    public void setTargetBodyFat(String targetBodyFat) {
        TargetBodyFat = targetBodyFat;
    }

    public String getBodyFat() {
        return BodyFat;
    }

    public void setBodyFat(String bodyFat) {
        BodyFat = bodyFat;
    }

    public String getHighBloodPressure() {
        return HighBloodPressure;
    }

    public void setHighBloodPressure(String highBloodPressure) {
        HighBloodPressure = highBloodPressure;
    }

    public String getLowBloodPressure() {
        return LowBloodPressure;
    }

    public void setLowBloodPressure(String lowBloodPressure) {
        LowBloodPressure = lowBloodPressure;
    }

    public String getVO2Max() {
        return VO2Max;
    }

    public void setVO2Max(String VO2Max) {
        this.VO2Max = VO2Max;
    }

    public String getNormalHeartRate() {
        return NormalHeartRate;
    }

    public void setNormalHeartRate(String normalHeartRate) {
        NormalHeartRate = normalHeartRate;
    }

    /**
     * The Open... settings are strings rather than booleans, so their accepted values are whatever
     * callers agree on; this class checks none.
     */
    public String getOpenUserInfo() {
        return OpenUserInfo;
    }

    public void setOpenUserInfo(String openUserInfo) {
        OpenUserInfo = openUserInfo;
    }

    public String getOpenActivityPush() {
        return OpenActivityPush;
    }

    public void setOpenActivityPush(String openActivityPush) {
        OpenActivityPush = openActivityPush;
    }

    public String getOpenUserMessagePush() {
        return OpenUserMessagePush;
    }

    public void setOpenUserMessagePush(String openUserMessagePush) {
        OpenUserMessagePush = openUserMessagePush;
    }

    /**
     * Monthly totals are stored as delivered and are not derived here from any training records.
     */
    public String getThisMonthTrainingTimes() {
        return ThisMonthTrainingTimes;
    }

    public void setThisMonthTrainingTimes(String thisMonthTrainingTimes) {
        ThisMonthTrainingTimes = thisMonthTrainingTimes;
    }

    public String getThisMonthWeightTotal() {
        return ThisMonthWeightTotal;
    }

    public void setThisMonthWeightTotal(String thisMonthWeightTotal) {
        ThisMonthWeightTotal = thisMonthWeightTotal;
    }

    public String getThisMonthAerobicDuration() {
        return ThisMonthAerobicDuration;
    }

    public void setThisMonthAerobicDuration(String thisMonthAerobicDuration) {
        ThisMonthAerobicDuration = thisMonthAerobicDuration;
    }

    public String getOpenForumMessagePush() {
        return OpenForumMessagePush;
    }

    public void setOpenForumMessagePush(String openForumMessagePush) {
        OpenForumMessagePush = openForumMessagePush;
    }

    public String getPhoto() {
        return Photo;
    }

    public void setPhoto(String photo) {
        Photo = photo;
    }

    private String Height;
    private String Weight;
    private String FVC;
    private String RestingHeartRate;
    private String TargetWeight;
    private String TargetBodyFat;
    /**
     * BodyFat and TargetBodyFat are separate stored values; nothing here compares the current
     * value with the target.
     */
    private String BodyFat;
    private String HighBloodPressure;
    private String LowBloodPressure;
    private String VO2Max;
    private String NormalHeartRate;

    /**
     * parse fills FollowMe from the FollowMe key with optBoolean, so a missing key yields false.
     */
    public boolean isFollowMe() {
        return FollowMe;
    }

    public void setFollowMe(boolean followMe) {
        FollowMe = followMe;
    }

    public String getFriendID() {
        return FriendID;
    }

    public void setFriendID(String friendID) {
        FriendID = friendID;
    }

    public String getLevel() {
        return Level;
    }

    public void setLevel(String level) {
        Level = level;
    }

    public String getPoints() {
        return Points;
    }

    public void setPoints(String points) {
        Points = points;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    /**
     * Follower counts are ints, so an unset count reads as 0 rather than null.
     */
    public int getFollowUserCount() {
        return FollowUserCount;
    }

    public void setFollowUserCount(int followUserCount) {
        FollowUserCount = followUserCount;
    }

    public int getFansUserCount() {
        return FansUserCount;
    }

    public void setFansUserCount(int fansUserCount) {
        FansUserCount = fansUserCount;
    }

    private int FollowUserCount;
    private int FansUserCount;

    /**
     * Reads the same field as getFollow further down.
     */
    public boolean isFollow() {
        return Follow;
    }

    public String getCommentCount() {
        return CommentCount;
    }

    public void setCommentCount(String commentCount) {
        CommentCount = commentCount;
    }

    public String getLikeCount() {
        return LikeCount;
    }

    public void setLikeCount(String likeCount) {
        LikeCount = likeCount;
    }

    public String getPicture() {
        return Picture;
    }

    /**
     * parse copies the Password key into this field, and toString prints it along with the other
     * fields.
     */
    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public void setPicture(String picture) {
        Picture = picture;
    }

    public boolean isLike() {
        return Like;
    }

    public void setLike(boolean like) {
        Like = like;
    }

    public String getBirthday() {
        return Birthday;
    }

    public void setBirthday(String Birthday) {
        this.Birthday = Birthday;
    }

    public String getHeadPicture() {
        return HeadPicture;
    }

    public void setHeadPicture(String HeadPicture) {
        this.HeadPicture = HeadPicture;
    }

    public String getSportID() {
        return SportID;
    }

    public void setSportID(String SportID) {
        this.SportID = SportID;
    }

    public String getSaveDate() {
        return SaveDate;
    }

    public void setSaveDate(String SaveDate) {
        this.SaveDate = SaveDate;
    }

    /**
     * Returns the same Follow field as isFollow, so either name reads the flag set by parse or
     * setFollow.
     */
    public boolean getFollow() {
        return Follow;
    }

    public void setFollow(boolean Follow) {
        this.Follow = Follow;
    }

    public String getDistance() {
        return Distance;
    }

    public void setDistance(String Distance) {
        this.Distance = Distance;
    }

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String Latitude) {
        this.Latitude = Latitude;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String UserID) {
        this.UserID = UserID;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String Longitude) {
        this.Longitude = Longitude;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public String getSignature() {
        return Signature;
    }

    public void setSignature(String Signature) {
        this.Signature = Signature;
    }

    public String getSex() {
        return Sex;
    }

    public void setSex(String Sex) {
        this.Sex = Sex;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getDiscussID() {
        return DiscussID;
    }

    public void setDiscussID(String discussID) {
        DiscussID = discussID;
    }

    /**
     * The accessors are named isCoach and setIsCoach; parse sets the field from the IsCoach key.
     */
    public boolean isCoach() {
        return IsCoach;
    }

    public void setIsCoach(boolean isCoach) {
        IsCoach = isCoach;
    }

    @Override
    public String toString() {
        // Strings and the medal list print in single quotes, while booleans and ints print bare.
        // The list prints through ArrayList's toString, which calls each Medal's toString.
        return "User{" +
                "Birthday='" + Birthday + '\'' +
                ", HeadPicture='" + HeadPicture + '\'' +
                ", SportID='" + SportID + '\'' +
                ", SaveDate='" + SaveDate + '\'' +
                ", Follow=" + Follow +
                ", Distance='" + Distance + '\'' +
                ", Latitude='" + Latitude + '\'' +
                ", UserID='" + UserID + '\'' +
                ", Longitude='" + Longitude + '\'' +
                ", UserName='" + UserName + '\'' +
                ", Signature='" + Signature + '\'' +
                ", Sex='" + Sex + '\'' +
                ", Content='" + Content + '\'' +
                ", CommentCount='" + CommentCount + '\'' +
                ", LikeCount='" + LikeCount + '\'' +
                ", Picture='" + Picture + '\'' +
                ", Like=" + Like +
                ", DiscussID='" + DiscussID + '\'' +
                ", IsCoach=" + IsCoach +
                ", Password='" + Password + '\'' +
                ", Level='" + Level + '\'' +
                ", Points='" + Points + '\'' +
                ", Address='" + Address + '\'' +
                ", FriendID='" + FriendID + '\'' +
                ", UserMedalHistory='" + UserMedalHistory + '\'' +
                ", FollowMe=" + FollowMe +
                ", ProgramID='" + ProgramID + '\'' +
                ", ProgramHistoryID='" + ProgramHistoryID + '\'' +
                ", ProgramName='" + ProgramName + '\'' +
                ", Height='" + Height + '\'' +
                ", Weight='" + Weight + '\'' +
                ", FVC='" + FVC + '\'' +
                ", RestingHeartRate='" + RestingHeartRate + '\'' +
                ", TargetWeight='" + TargetWeight + '\'' +
                ", TargetBodyFat='" + TargetBodyFat + '\'' +
                ", HighBloodPressure='" + HighBloodPressure + '\'' +
                ", LowBloodPressure='" + LowBloodPressure + '\'' +
                ", VO2Max='" + VO2Max + '\'' +
                ", NormalHeartRate='" + NormalHeartRate + '\'' +
                ", OpenUserInfo='" + OpenUserInfo + '\'' +
                ", OpenActivityPush='" + OpenActivityPush + '\'' +
                ", OpenUserMessagePush='" + OpenUserMessagePush + '\'' +
                ", ThisMonthTrainingTimes='" + ThisMonthTrainingTimes + '\'' +
                ", ThisMonthWeightTotal='" + ThisMonthWeightTotal + '\'' +
                ", ThisMonthAerobicDuration='" + ThisMonthAerobicDuration + '\'' +
                ", OpenForumMessagePush='" + OpenForumMessagePush + '\'' +
                ", Photo='" + Photo + '\'' +
                ", BMI='" + BMI + '\'' +
                ", BMR='" + BMR + '\'' +
                ", MHR='" + MHR + '\'' +
                ", BodyFat='" + BodyFat + '\'' +
                ", Neck='" + Neck + '\'' +
                ", Shoulder='" + Shoulder + '\'' +
                ", Chest='" + Chest + '\'' +
                ", Waist='" + Waist + '\'' +
                ", Buttock='" + Buttock + '\'' +
                ", Thigh='" + Thigh + '\'' +
                ", Calf='" + Calf + '\'' +
                ", Boom='" + Boom + '\'' +
                ", Forearm='" + Forearm + '\'' +
                ", FollowUserCount=" + FollowUserCount +
                ", FansUserCount=" + FansUserCount +
                '}';
    }

    /**
     * parse reads none of these eight fields, so they get values only from their setters.
     */
    private String OpenUserInfo;
    private String OpenActivityPush;
    private String OpenUserMessagePush;
    private String ThisMonthTrainingTimes;
    private String ThisMonthWeightTotal;
    private String ThisMonthAerobicDuration;
    private String OpenForumMessagePush;
    /**
     * Photo is a separate field from Picture and HeadPicture; parse fills those two but not Photo.
     */
    private String Photo;

    /**
     * Copies twenty-four keys from the JSON object into fields of the same name; the key names are
     * case-sensitive. optString turns a missing key into an empty string and optBoolean turns it
     * into false, and neither throws. Fields with no key here keep their old values, so reusing
     * one User for two objects leaves the first object's Distance, measurements and medals in
     * place. A null argument fails with NullPointerException on the first read.
     */
    public void parse(JSONObject jsonObject) {
        Birthday = jsonObject.optString("Birthday");
        HeadPicture = jsonObject.optString("HeadPicture");
        SportID = jsonObject.optString("SportID");
        SaveDate = jsonObject.optString("SaveDate");
        Latitude = jsonObject.optString("Latitude");
        UserID = jsonObject.optString("UserID");
        Longitude = jsonObject.optString("Longitude");
        UserName = jsonObject.optString("UserName");
        Signature = jsonObject.optString("Signature");
        Sex = jsonObject.optString("Sex");
        Content = jsonObject.optString("Content");
        // optString also turns a numeric JSON value into text, so a count of 3 becomes "3" and
        // these counts stay strings either way.
        CommentCount = jsonObject.optString("CommentCount");
        LikeCount = jsonObject.optString("LikeCount");
        Picture = jsonObject.optString("Picture");
        DiscussID = jsonObject.optString("DiscussID");
        // Read like any other key; an absent key overwrites any earlier password in this object
        // with an empty string.
        Password = jsonObject.optString("Password");
        Level = jsonObject.optString("Level");
        Points = jsonObject.optString("Points");
        Address = jsonObject.optString("Address");
        // When the key is missing, optBoolean overwrites a flag set earlier with false, unlike the
        // fields this method does not read.
        Follow = jsonObject.optBoolean("Follow");
        Like = jsonObject.optBoolean("Like");
        IsCoach = jsonObject.optBoolean("IsCoach");
        // Each assignment reads its own key, so the order of these lines does not change the
        // result.
        FriendID = jsonObject.optString("FriendID");
        // Last assignment; nothing is validated before the method returns.
        FollowMe = jsonObject.optBoolean("FollowMe");
    }

}
