/*
 * Represents a user who voted in a poll: id, profile image URL, display and contact fields, and a
 * vacation flag. Jackson binds the JSON keys to private fields, and getters and setters expose
 * them. Parcelable passes the object between Android components. writeToParcel and Voter(Parcel)
 * must keep the same order, which differs from the order the fields are declared in.
 */
package com.kakao.agit.model.wall;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

public class Voter implements Parcelable {
    @JsonProperty("id")
    private long id;

    @JsonProperty("profile_image_url")
    private String profileImageUrl;

    /**
     * planetId has no setter and is reached only through getPlanetName. It is set by Jackson or by
     * the Parcel constructor.
     */
    @JsonProperty("planet_id")
    private long planetId;

    @JsonProperty("agit_id")
    private String agitId;

    @JsonProperty("nickname")
    private String nickName;

    @JsonProperty("on_vacation")
    private boolean onVacation;

    @JsonProperty("email")
    private String email;

    @JsonProperty("display_name")
    private String displayName;

    @JsonProperty("affiliation")
    private String affiliation;

    public String getAffiliation() {
        return affiliation;
    }

    public String getAgitId() {
        return agitId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }

    public long getId() {
        return id;
    }

    public String getNickName() {
        return nickName;
    }

    /**
     * Returns planetId as decimal text, for example 42 becomes "42", and an unset id becomes "0".
     */
    public String getPlanetName() {
        return new StringBuilder("").append(planetId).toString();
    }

    public String getProfileImageUrl() {
        return profileImageUrl;
    }

    public boolean isOnVacation() {
        return onVacation;
    }

    public void setAffiliation(final String affiliation) {
        this.affiliation = affiliation;
    }

    public void setAgitId(final String agitId) {
        this.agitId = agitId;
    }

    public void setDisplayName(final String displayName) {
        this.displayName = displayName;
    }

    public void setEmail(final String email) {
        this.email = email;
    }

    public void setId(final long id) {
        this.id = id;
    }

    public void setNickName(final String nickName) {
        this.nickName = nickName;
    }

    public void setOnVacation(final boolean onVacation) {
        this.onVacation = onVacation;
    }

    public void setProfileImageUrl(final String profileImageUrl) {
        this.profileImageUrl = profileImageUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * onVacation is written as a single byte, and planetId comes last even though it is declared
     * third. Voter(Parcel) mirrors this order.
     */
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.profileImageUrl);
        dest.writeString(this.agitId);
        dest.writeString(this.nickName);
        dest.writeByte((byte) (this.onVacation ? 1 : 0));
        dest.writeString(this.email);
        dest.writeString(this.displayName);
        dest.writeString(this.affiliation);
        dest.writeLong(this.planetId);
    }

    public Voter() {
    }

    /**
     * Any nonzero byte reads back as true, so onVacation survives the round trip written as 1 or
     * 0.
     */
    public Voter(final Parcel in) {
        this.id = in.readLong();
        this.profileImageUrl = in.readString();
        this.agitId = in.readString();
        this.nickName = in.readString();
        this.onVacation = in.readByte() != 0;
        this.email = in.readString();
        this.displayName = in.readString();
        this.affiliation = in.readString();
        this.planetId = in.readLong();
    }

    public static final Parcelable.Creator<Voter> CREATOR = new Parcelable.Creator<Voter>() {
        @Override
        public Voter createFromParcel(final Parcel source) {
            return new Voter(source);
        }

        @Override
        public Voter[] newArray(final int size) {
            return new Voter[size];
        }
    };
}
