/*
 * Holds a set of display values as plain mutable properties: each field is private and reached
 * only through its getter/setter pair, with no validation, no derived values and no defaults
 * beyond Java's (null, 0, false). No method depends on another or on the order of calls. Unlike
 * the two workout beans beside it, it neither extends SqlBean nor implements Serializable.
 */
package com.ralmevio.fitness.bean.base;

public class VipShow {
	private String Title;
	private int DiscussID;
	private String ForumID;
	private String Address;
	private boolean IsCoach;
	private String Content;
	private String Sex;
	/**
	 * CommentCount is an int while CommentTotal is a String, and nothing here keeps them in step,
	 * so a caller that sets one must set the other itself.
	 */
	private int CommentCount;
	private String LikeTotal;
	private String CommentTotal;
	private String Name;
	private String UserName;
	private String UserID;
	/**
	 * LikeCount is an int and LikeTotal a String; setting one leaves the other unchanged.
	 */
	private int LikeCount;
	private String Picture;
	private String HeadPicture;
	private String SaveDate;
	private boolean Like;
	private String SmallPicture;
	public String getPicture() {
		return Picture;
	}
	public void setPicture(String picture) {
		Picture = picture;
	}
	public int getLikeCount() {
		return LikeCount;
	}
	public void setLikeCount(int likeCount) {
		LikeCount = likeCount;
	}
	public String getHeadPicture() {
		return HeadPicture;
	}
	public void setHeadPicture(String headPicture) {
		HeadPicture = headPicture;
	}
	public String getSaveDate() {
		return SaveDate;
	}
	public void setSaveDate(String saveDate) {
		SaveDate = saveDate;
	}
	public String getUserID() {
		return UserID;
	}
	public void setUserID(String userID) {
		UserID = userID;
	}
	public String getUserName() {
		return UserName;
	}
	public void setUserName(String userName) {
		UserName = userName;
	}
	/**
	 * The getter isLike pairs with setLike, so JavaBeans introspection sees one read-write
	 * property named like.
	 */
	public boolean isLike() {
		return Like;
	}
	public void setLike(boolean like) {
		Like = like;
	}
	public String getSmallPicture() {
		return SmallPicture;
	}
	public void setSmallPicture(String smallPicture) {
		SmallPicture = smallPicture;
	}
	public int getDiscussID() {
		return DiscussID;
	}
	public void setDiscussID(int discussID) {
		DiscussID = discussID;
	}
	public String getForumID() {
		return ForumID;
	}
	public void setForumID(String forumID) {
		ForumID = forumID;
	}
	public String getAddress() {
		return Address;
	}
	public void setAddress(String address) {
		Address = address;
	}
	/**
	 * The getter isCoach pairs with setIsCoach, so JavaBeans introspection sees a read-only
	 * property coach and a separate write-only property isCoach, not one read-write property.
	 */
	public boolean isCoach() {
		return IsCoach;
	}
	public void setIsCoach(boolean isCoach) {
		IsCoach = isCoach;
	}
	public String getContent() {
		return Content;
	}
	public void setContent(String content) {
		Content = content;
	}
	public String getSex() {
		return Sex;
	}
	public void setSex(String sex) {
		Sex = sex;
	}
	public int getCommentCount() {
		return CommentCount;
	}
	public void setCommentCount(int commentCount) {
		CommentCount = commentCount;
	}
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public String getLikeTotal() {
		return LikeTotal;
	}
	public void setLikeTotal(String likeTotal) {
		LikeTotal = likeTotal;
	}
	public String getCommentTotal() {
		return CommentTotal;
	}
	public void setCommentTotal(String commentTotal) {
		CommentTotal = commentTotal;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
}
