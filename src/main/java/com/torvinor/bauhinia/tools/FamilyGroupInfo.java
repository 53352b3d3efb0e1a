/*
 * Holds one family group's profile, its membership counts, the viewer's relation to it and a map
 * of members. No field carries a JSON annotation, so code fills the values rather than a parser.
 * Every setter returns this, so a caller can build an instance in one chain, such as new
 * FamilyGroupInfo().setFamilyId(id).setFamilyName(name). The nested FamilyPeople type uses the
 * same chained style for each member's details. No setter checks or derives anything, so the
 * caller must keep related fields consistent.
 */
package com.torvinor.bauhinia.tools;

import androidx.collection.ArrayMap;

public class FamilyGroupInfo {

    private String familyName;

    private String familyDec;

    private String familyId;

    private String familyCover;

    /**
     * Kept as text, so any sorting or arithmetic on it needs parsing first.
     */
    private String familyHotValue;

    /**
     * These counts are independent of isPeoplesFull; changing them does not update that flag.
     */
    private int familyCurrentPeoples;

    private int familyTotalPeoples;

    /**
     * Stored, not computed: a group with 50 of 50 members still reports false until
     * setPeoplesFull(true) is called.
     */
    private boolean isPeoplesFull;

    /**
     * joinState and familyRole are free-form strings; this class does not restrict their values.
     */
    private String joinState;

    private String familyRole;

    private int ownUserId;

    /**
     * The boolean setters drop the is prefix: setAdminManager writes isAdminManager and
     * setPeoplesFull writes isPeoplesFull.
     */
    private boolean isAdminManager;

    private String groupNotice;

    /**
     * Members are keyed by string. The getter returns this same map object, so entries a caller
     * adds appear in this instance.
     */
    private ArrayMap<String, FamilyPeople> memberMap;

    public String getFamilyName() {
        return familyName;
    }

    public FamilyGroupInfo setFamilyName(String familyName) {
        this.familyName = familyName;
        return this;
    }

    public String getFamilyDec() {
        return familyDec;
    }

    public FamilyGroupInfo setFamilyDec(String familyDec) {
        this.familyDec = familyDec;
        return this;
    }

    public String getFamilyId() {
        return familyId;
    }

    public FamilyGroupInfo setFamilyId(String familyId) {
        this.familyId = familyId;
        return this;
    }

    public String getFamilyCover() {
        return familyCover;
    }

    public FamilyGroupInfo setFamilyCover(String familyCover) {
        this.familyCover = familyCover;
        return this;
    }

    public String getFamilyHotValue() {
        return familyHotValue;
    }

    public FamilyGroupInfo setFamilyHotValue(String familyHotValue) {
        this.familyHotValue = familyHotValue;
        return this;
    }

    public int getFamilyCurrentPeoples() {
        return familyCurrentPeoples;
    }

    public FamilyGroupInfo setFamilyCurrentPeoples(int familyCurrentPeoples) {
        this.familyCurrentPeoples = familyCurrentPeoples;
        return this;
    }

    public int getFamilyTotalPeoples() {
        return familyTotalPeoples;
    }

    public FamilyGroupInfo setFamilyTotalPeoples(int familyTotalPeoples) {
        this.familyTotalPeoples = familyTotalPeoples;
        return this;
    }

    public boolean isPeoplesFull() {
        return isPeoplesFull;
    }

    public FamilyGroupInfo setPeoplesFull(boolean peoplesFull) {
        isPeoplesFull = peoplesFull;
        return this;
    }

    public String getJoinState() {
        return joinState;
    }

    public FamilyGroupInfo setJoinState(String joinState) {
        this.joinState = joinState;
        return this;
    }

    public String getFamilyRole() {
        return familyRole;
    }

    public FamilyGroupInfo setFamilyRole(String familyRole) {
        this.familyRole = familyRole;
        return this;
    }

    public int getOwnUserId() {
        return ownUserId;
    }

    public FamilyGroupInfo setOwnUserId(int ownUserId) {
        this.ownUserId = ownUserId;
        return this;
    }

    public boolean isAdminManager() {
        return isAdminManager;
    }

    public FamilyGroupInfo setAdminManager(boolean adminManager) {
        isAdminManager = adminManager;
        return this;
    }

    public String getGroupNotice() {
        return groupNotice;
    }

    public FamilyGroupInfo setGroupNotice(String groupNotice) {
        this.groupNotice = groupNotice;
        return this;
    }

    public ArrayMap<String, FamilyPeople> getMemberMap() {
        return memberMap;
    }

    /**
     * Replaces the reference rather than copying the entries, so later changes to the passed map
     * also show up here.
     */
    public FamilyGroupInfo setMemberMap(ArrayMap<String, FamilyPeople> memberMap) {
        this.memberMap = memberMap;
        return this;
    }

    /**
     * Holds one member's display details. Each setter returns the member, so calls can be chained
     * as in the outer class.
     */
    public static class FamilyPeople {
        private String avatar;
        private String headWear;
        /**
         * The score is stored as text, like the family's hot value.
         */
        private String score;
        private String role;
        private String nickname;
        private String remarks;
        private int sex;
        /**
         * The user id is a String here while ownUserId in the outer class is an int, so comparing
         * the two needs a conversion.
         */
        private String userId;

        public String getUserId() {
            return userId;
        }

        public FamilyPeople setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public String getAvatar() {
            return avatar;
        }

        public FamilyPeople setAvatar(String avatar) {
            this.avatar = avatar;
            return this;
        }

        public String getHeadWear() {
            return headWear;
        }

        public FamilyPeople setHeadWear(String headWear) {
            this.headWear = headWear;
            return this;
        }

        public String getScore() {
            return score;
        }

        public FamilyPeople setScore(String score) {
            this.score = score;
            return this;
        }

        public String getRole() {
            return role;
        }

        public FamilyPeople setRole(String role) {
            this.role = role;
            return this;
        }

        public String getNickname() {
            return nickname;
        }

        public FamilyPeople setNickname(String nickname) {
            this.nickname = nickname;
            return this;
        }

        public String getRemarks() {
            return remarks;
        }

        public int getSex() {
            return sex;
        }
    }
}
