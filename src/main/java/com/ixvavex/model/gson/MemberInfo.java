/*
 * Gson reads a room member from JSON into this class, and the from method copies it out of
 * FamilyMemberInfoEntity objects. The copy turns the entity's designation, which has its own
 * popularity and wealth types, into this class's nested Designation, which uses the family
 * package's PopularityInfo and WealthInfo. Roles, sex and ids stay strings exactly as the server
 * sends them.
 */
package com.ixvavex.model.gson;

import com.google.gson.annotations.SerializedName;
import com.ixvavex.family.model.FamilyMemberInfoEntity;
import com.ixvavex.family.model.PopularityInfo;
import com.ixvavex.family.model.WealthInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A member of a room with a role: user id, nickname, sex ("0" female), role weight ("10" owner
 * ... "50"), and the charm and wealth levels.
 */
public class MemberInfo {
    /**
     * The role is kept as the server's string and is not parsed into a number here.
     */
    @SerializedName("weight")
    private String weight;
    @SerializedName("user_id")
    private String userId;
    @SerializedName("nickname")
    private String nickname;
    @SerializedName("sex")
    private String sex;
    @SerializedName("designation")
    private Designation designation;

    public String getWeight() {
        return weight;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSex() {
        return sex;
    }

    public Designation getDesignation() {
        return designation;
    }

    /**
     * Copies the entries the member list reply is parsed into (MemberInfoBean); a null list gives
     * null.
     */
    public static List<MemberInfo> from(List<FamilyMemberInfoEntity> entities) {
        // Returns null for a null list, not an empty one, so callers must check for null.
        if (entities == null) {
            return null;
        }
        // The list is sized up front because it ends up with one entry per entity, in the same
        // order.
        List<MemberInfo> list = new ArrayList<>(entities.size());
        for (FamilyMemberInfoEntity entity : entities) {
            MemberInfo info = new MemberInfo();
            // Fields are assigned directly because this class has no setters; the static method
            // can reach the private fields.
            info.weight = entity.getWeight();
            info.userId = entity.getUserId();
            info.nickname = entity.getNickname();
            info.sex = entity.getSex();
            com.ixvavex.model.Designation source = entity.getDesignation();
            // With no source designation, the member keeps a null designation rather than an empty
            // one.
            if (source != null) {
                info.designation = new Designation();
                com.ixvavex.model.users.PopularityInfo popularity = source.getPopularity();
                if (popularity != null) {
                    PopularityInfo copy = new PopularityInfo();
                    // Popularity and up are cast to int; any fraction, or range the source type
                    // holds beyond int, is lost, so 12.7 would become 12.
                    copy.popularity = (int) popularity.popularity;
                    copy.level = popularity.level;
                    copy.up = (int) popularity.up;
                    copy.title = popularity.title;
                    copy.pic = popularity.pic;
                    info.designation.popularity = copy;
                }
                com.ixvavex.model.users.WealthInfo wealth = source.getWealthInfo();
                if (wealth != null) {
                    WealthInfo copy = new WealthInfo();
                    // The wealth fields are copied as they are, with no cast.
                    copy.wealth = wealth.wealth;
                    copy.level = wealth.level;
                    copy.up = wealth.up;
                    copy.title = wealth.title;
                    copy.pic = wealth.pic;
                    info.designation.wealth = copy;
                }
            }
            // Every entity is added, even one without a designation, so the result always has the
            // same size as the input.
            list.add(info);
        }
        return list;
    }

    /**
     * Charm (popularity) and wealth levels of the member.
     */
    public static class Designation {
        @SerializedName("popularity")
        private PopularityInfo popularity;
        @SerializedName("wealth")
        private WealthInfo wealth;

        public PopularityInfo getPopularity() {
            return popularity;
        }

        public WealthInfo getWealth() {
            return wealth;
        }
    }
}
