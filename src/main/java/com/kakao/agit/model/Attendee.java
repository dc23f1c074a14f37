/*
 * Represents an attendee that is either a user or a team, decided by the type string: "user" means
 * a member addressed by agitId, and anything else means a team addressed by alias. The Member and
 * Team constructors set type to match. getName, getResultString and getType all branch on that
 * same check. Parcels carry id, agitId, type, profileImageUrl and alias, in that order.
 */
package com.kakao.agit.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

public class Attendee implements KeepClassFromProguard, Parcelable, MentionFilterable {
    @JsonProperty("id") public long id;
    @JsonProperty("agit_id") private String agitId;
    @JsonProperty("type") public String type;
    @JsonProperty("profile_image_url") public String profileImageUrl;
    @JsonProperty("alias") private String alias;

    private boolean isRestrictedMember;
    private String displayName;
    public User user;

    public Attendee() {
    }

    /**
     * Sets type to "user" so that later checks pick agitId; alias stays null.
     */
    public Attendee(Member member) {
        this.id = member.id;
        this.agitId = member.agitId;
        this.profileImageUrl = member.profileUrl;
        this.isRestrictedMember = member.isRestrict();
        this.displayName = member.getDisplayName();
        this.type = "user";
    }

    /**
     * Sets type to "team" so that getName and getResultString use the alias. agitId and
     * profileImageUrl stay null, and the restriction flag is false.
     */
    public Attendee(Team team) {
        this.id = team.getId();
        this.alias = team.getAlias();
        this.isRestrictedMember = false;
        this.displayName = team.getDisplayName();
        this.type = "team";
    }

    public enum Type {
        Member, Team
    }

    public String getName() {
        return "user".equals(type) ? agitId : alias;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public String getResultString() {
        // For example, a user with agitId "abc" gives "@abc", and a team with alias "dev" gives
        // "@@dev".
        return "user".equals(type) ? "@" + agitId : "@@" + alias;
    }

    @Override
    public String getPlanetName() {
        return "";
    }

    @Override
    public long getId() {
        return id;
    }

    public Type getType() {
        // Any type other than exactly "user", including null, maps to Type.Team.
        return "user".equals(type) ? Type.Member : Type.Team;
    }

    public boolean isRestrictedMember() {
        return isRestrictedMember;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The write order must match the Parcel constructor, which reads id, agitId, type,
        // profileImageUrl, alias.
        out.writeLong(id);
        out.writeString(agitId);
        out.writeString(type);
        out.writeString(profileImageUrl);
        out.writeString(alias);
    }

    public static final Parcelable.Creator<Attendee> CREATOR = new Parcelable.Creator<Attendee>() {
        public Attendee createFromParcel(Parcel in) {
            return new Attendee(in);
        }

        public Attendee[] newArray(int size) {
            return new Attendee[size];
        }
    };

    public Attendee(Parcel in) {
        id = in.readLong();
        agitId = in.readString();
        type = in.readString();
        profileImageUrl = in.readString();
        alias = in.readString();
    }

}
