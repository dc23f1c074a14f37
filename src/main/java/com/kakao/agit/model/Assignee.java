/*
 * Represents an assignee built from JSON, from a Member, or from an explicit id, agit id and
 * profile URL, and supplies the mention-related values that MentionFilterable requires. Parcels
 * carry only id, agitId and profileUrl.
 */
package com.kakao.agit.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

public class Assignee implements KeepClassFromProguard, Parcelable, MentionFilterable {
    @JsonProperty("id")
    public long id;
    @JsonProperty("agit_id")
    private String agitId;
    @JsonProperty("profile_image_url")
    public String profileUrl;

    private boolean isRestrictedMember;
    private String displayName;

    public Assignee() {
    }

    /**
     * Copies the Member's restriction status and display name when the object is built. The other
     * constructors leave these as false and null.
     */
    public Assignee(Member member) {
        this.id = member.id;
        this.agitId = member.agitId;
        this.profileUrl = member.profileUrl;
        this.isRestrictedMember = member.isRestrict();
        this.displayName = member.getDisplayName();
    }

    public Assignee(long id, String agitId, String profileUrl) {
        this.id = id;
        this.agitId = agitId;
        this.profileUrl = profileUrl;
    }

    /**
     * Returns agitId, the same value that getResultString prefixes with "@".
     */
    public String getName() {
        return agitId;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public String getResultString() {
        // For example, an agitId of "abc" gives "@abc".
        return "@" + agitId;
    }

    @Override
    public String getPlanetName() {
        return "";
    }

    @Override
    public long getId() {
        return id;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        // Writes id, agitId, then profileUrl, the same order the Parcel constructor reads.
        out.writeLong(id);
        out.writeString(agitId);
        out.writeString(profileUrl);
    }

    public static final Parcelable.Creator<Assignee> CREATOR = new Parcelable.Creator<Assignee>() {
        public Assignee createFromParcel(Parcel in) {
            return new Assignee(in);
        }

        public Assignee[] newArray(int size) {
            return new Assignee[size];
        }
    };

    public Assignee(Parcel in) {
        id = in.readLong();
        agitId = in.readString();
        profileUrl = in.readString();
    }

}
