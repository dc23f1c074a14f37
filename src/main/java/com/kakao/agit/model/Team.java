/*
 * Holds a team read from JSON: its id, name, alias, description, member count, deleted flag,
 * planet id and master user. It serves as a mention target through MentionFilterable and as a
 * Parcelable, with the master user nested as its own Parcelable at the end of the parcel.
 */
package com.kakao.agit.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

public class Team implements KeepClassFromProguard, MentionFilterable, Parcelable {

    @JsonProperty("id")
    private long id;

    @JsonProperty("name")
    private String name;

    @JsonProperty("alias")
    private String alias;

    @JsonProperty("description")
    private String description;

    @JsonProperty("user_count")
    private int userCount;

    @JsonProperty("is_deleted")
    private boolean is_deleted;

    @JsonProperty("planet_id")
    private long planetId;

    @JsonProperty("master")
    private User master;

    public Team() {
    }

    public String getAlias() {
        return alias;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String getDisplayName() {
        // Without an alias only the name is shown; alias "dev" and name "Dev Team" give "dev(Dev
        // Team)".
        return (alias != null) ? alias + "(" + name + ")" : name;
    }

    @Override
    public long getId() {
        return id;
    }

    public User getMaster() {
        return master;
    }

    public String getName() {
        return name;
    }

    public long getPlanetId() {
        return planetId;
    }

    @Override
    public String getPlanetName() {
        // A team carries no planet name, so this is always empty.
        return "";
    }

    @Override
    public String getResultString() {
        // Mentions the team with a single "@" before its alias.
        return "@" + alias;
    }

    public int getUserCount() {
        return userCount;
    }

    public boolean isMaster(long userId) {
        // Returns false when there is no master, so callers need no null check.
        return ((master != null) && (master.getId() == userId));
    }

    /**
     * 팀 정보를 묶습니다.
     *
     * @param out - 데이터를 쓸 Parcel
     * @param flags - Parcelable 쓰기 플래그
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeLong(id);
        out.writeString(name);
        out.writeString(alias);
        out.writeString(description);
        out.writeInt(userCount);
        // The boolean is stored as 1 or 0 and read back by comparing with 1.
        out.writeInt((is_deleted) ? 1 : 0);
        out.writeLong(planetId);

        // The master goes last and may be null; the reader rebuilds it with User's class loader.
        out.writeParcelable(master, flags);
    }

    /**
     * 묶여진 팀 정보를 읽습니다.
     * @param in - 데이터를 읽을 Parcel
     */
    public Team(Parcel in) {
        id = in.readLong();
        name = in.readString();
        alias = in.readString();
        description = in.readString();
        userCount = in.readInt();
        is_deleted = in.readInt() == 1;
        planetId = in.readLong();

        // master keeps its default null when no user was written.
        User user = in.readParcelable(User.class.getClassLoader());
        if (user != null) {
            master = user;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<Team> CREATOR = new Parcelable.Creator<Team>() {
        @Override
        public Team createFromParcel(Parcel in) {
            return new Team(in);
        }

        @Override
        public Team[] newArray(int size) {
            return new Team[size];
        }
    };

}
