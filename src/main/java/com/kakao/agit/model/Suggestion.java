/*
 * Represents a mention target, either a member (type "user") or a team (type "party"), built from
 * JSON, from a Member or Team, or from a Parcel. The type decides which fields the getters use:
 * teams show the alias and team name and are mentioned with "@@", while members show the agit id
 * and nickname and are mentioned with "@". The Parcel write and read orders match field for field.
 */
package com.kakao.agit.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import com.kakao.agit.AppUtils;

/**
 * 멘션 대상(멤버 또는 팀) 정보를 저장하는 객체입니다.
 */
public class Suggestion implements KeepClassFromProguard, MentionFilterable, Parcelable {

    @JsonProperty("id")
    private long id;

    @JsonProperty("planet_id")
    public long planetId;

    @JsonProperty("type")
    public String type;

    @JsonProperty("profile_image_url")
    public String profileUrl;

    @JsonProperty("nickname")
    public String userName;

    @JsonProperty("name")
    public String teamName;

    @JsonProperty("agit_id")
    private String agitId;

    @JsonProperty("alias")
    private String alias;

    @JsonIgnoreProperties
    public String planetName;

    public Suggestion() {}

    /**
     * Copies the member's agit id into both agitId and alias, so either getter path gives the same
     * value.
     */
    public Suggestion(Member member) {
        this.id = member.id;
        this.planetId = member.planetId;
        this.type = "user";
        this.profileUrl = member.profileUrl;
        this.userName = member.nickname;
        this.agitId = member.agitId;
        this.alias = agitId;
        this.planetName = member.planetName;
    }

    /**
     * Team suggestions get an empty profile URL and leave planetId and userName at their defaults.
     * agitId and alias both take the team alias, so getResultString yields "@@" plus that alias.
     */
    public Suggestion(Team team) {
        this.id = team.getId();
        this.type = "party";
        this.profileUrl = "";
        this.teamName = team.getName();
        this.agitId = team.getAlias();
        this.alias = team.getAlias();
        this.planetName = team.getPlanetName();
    }

    private boolean hasAgitId() {
        return !AppUtils.isEmpty(agitId);
    }

    private boolean hasUserName() {
        return !AppUtils.isEmpty(userName);
    }

    public boolean isTeamMention() {
        return "party".equals(type);
    }

    /**
     * For teams the alias is returned; for members the agitId field is returned.
     */
    public String getAgitId() {
        return isTeamMention() ? alias : agitId;
    }

    @Override
    public String getDisplayName() {
        // The first case that applies is chosen. A team with alias "dev" and name "Dev Team" gives
        // "dev(Dev Team)". A member with agit id "kim" and nickname "Kim" gives "kim(Kim)"; with
        // only one of them, that one is returned, and with neither the result is an empty string.
        if (isTeamMention()) {
            return alias + "(" + teamName + ")";
        } else if (hasAgitId() && hasUserName()) {
            return agitId + "(" + userName + ")";
        } else if (hasAgitId()) {
            return agitId;
        } else if (hasUserName()) {
            return userName;
        } else {
            return "";
        }
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public String getPlanetName() {
        // Never returns null; an empty or missing planet name becomes an empty string.
        return AppUtils.isEmpty(planetName) ? "" : planetName;
    }

    @Override
    public String getResultString() {
        if (isTeamMention()) {
            return "@@" + agitId;
        }
        return "@" + agitId;
    }

    /**
     * 멘션 대상 정보를 묶습니다.
     *
     * @param out - 데이터를 쓸 Parcel
     * @param flags - Parcelable 쓰기 플래그
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeLong(id);
        out.writeLong(planetId);
        out.writeString(type);
        out.writeString(profileUrl);
        out.writeString(userName);
        out.writeString(teamName);
        out.writeString(agitId);
        out.writeString(alias);
        out.writeString(planetName);
    }

    /**
     * 묶여진 멘션 대상 정보를 읽습니다.
     * @param in - 데이터를 읽을 Parcel
     */
    public Suggestion(Parcel in) {
        id = in.readLong();
        planetId = in.readLong();
        type = in.readString();
        profileUrl = in.readString();
        userName = in.readString();
        teamName = in.readString();
        agitId = in.readString();
        alias = in.readString();
        planetName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<Suggestion> CREATOR = new Parcelable.Creator<Suggestion>() {
        @Override
        public Suggestion createFromParcel(Parcel parcel) {
            return new Suggestion(parcel);
        }

        @Override
        public Suggestion[] newArray(int size) {
            return new Suggestion[size];
        }
    };

}
