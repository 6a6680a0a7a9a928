/*
 * Holds one ranking list: its id, name, description, picture, sequence and the users on it, stored
 * as a List of User. Unlike the program beans it does not extend SqlBean, so it carries no local
 * table keys.
 */
package com.ralmevio.fitness.bean.base;

import java.io.Serializable;
import java.util.List;

public class Ranking  implements Serializable {

    private String Description;

    private String RankingID;

    private int Sequence;

    private String RankingName;

    /**
     * Stored by reference, so getUserInfo returns the same list. Serializing a Ranking also
     * serializes each User in it, so each User must itself be Serializable.
     */
    private List<User> UserInfo;

    public String getRankingPicture() {
        return RankingPicture;
    }

    public void setRankingPicture(String rankingPicture) {
        RankingPicture = rankingPicture;
    }

    private String RankingPicture;

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getRankingID() {
        return RankingID;
    }

    public void setRankingID(String rankingID) {
        RankingID = rankingID;
    }

    public int getSequence() {
        return Sequence;
    }

    public void setSequence(int sequence) {
        Sequence = sequence;
    }

    public String getRankingName() {
        return RankingName;
    }

    public void setRankingName(String rankingName) {
        RankingName = rankingName;
    }

    public List<User> getUserInfo() {
        return UserInfo;
    }

    public void setUserInfo(List<User> userInfo) {
        UserInfo = userInfo;
    }


}
