/*
 * A user entry for mention and picker lists, built from a Member, from raw fields, or from a
 * Parcel. As a MentionFilterable it supplies a display name, an id, an empty planet name and the
 * "@agitId" text inserted on selection. equals and hashCode cover all five fields, so entries can
 * be deduplicated in sets.
 */
package com.kakao.agit.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

public class PickerUser implements KeepClassFromProguard, Parcelable, MentionFilterable {

    @JsonProperty("id")
    public long id;
    @JsonProperty("agit_id")
    public String agitId;
    @JsonProperty("profile_image_url")
    public String profileUrl;
    /**
     * displayName and isRestrictedMember are set only by the Member constructor. They are not
     * parceled, so copies from a Parcel or the three-argument constructor have null and false
     * here.
     */
    private String displayName;

    private boolean isRestrictedMember;

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public String getPlanetName() {
        return "";
    }

    @Override
    public String getResultString() {
        return "@" + agitId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only id, agitId and profileUrl travel. Because equals also compares displayName and
     * isRestrictedMember, an unparceled copy of a Member-built entry can compare unequal to the
     * original.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.agitId);
        dest.writeString(this.profileUrl);
    }

    public PickerUser(Parcel in) {
        this.id = in.readLong();
        this.agitId = in.readString();
        this.profileUrl = in.readString();
    }

    public PickerUser() {
    }

    public static final Creator<PickerUser> CREATOR = new Creator<PickerUser>() {
        @Override
        public PickerUser createFromParcel(Parcel source) {
            return new PickerUser(source);
        }

        @Override
        public PickerUser[] newArray(int size) {
            return new PickerUser[size];
        }
    };


    /**
     * The only constructor that fills the restricted flag and display name, taking both from the
     * Member.
     */
    public PickerUser(Member member) {
        this.id = member.id;
        this.agitId = member.agitId;
        this.profileUrl = member.profileUrl;
        isRestrictedMember = member.isRestrict();
        displayName = member.getDisplayName();

    }

    public PickerUser(long id, String agitId, String profileUrl) {
        this.id = id;
        this.agitId = agitId;
        this.profileUrl = profileUrl;
    }

    /**
     * Null-safe comparison of every field. Nulls are equal only to nulls.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PickerUser pickerUser = (PickerUser) o;

        if (id != pickerUser.id) return false;
        if (isRestrictedMember != pickerUser.isRestrictedMember) return false;
        if (agitId != null ? !agitId.equals(pickerUser.agitId) : pickerUser.agitId != null)
            return false;
        if (profileUrl != null ? !profileUrl.equals(pickerUser.profileUrl) : pickerUser.profileUrl != null)
            return false;
        return displayName != null ? displayName.equals(pickerUser.displayName) : pickerUser.displayName == null;
    }

    /**
     * Combines the same fields as equals, folding the 64-bit id into 32 bits by XOR-ing its two
     * halves, so equal objects hash equally.
     */
    @Override
    public int hashCode() {
        int result = (int) (id ^ (id >>> 32));
        result = 31 * result + (agitId != null ? agitId.hashCode() : 0);
        result = 31 * result + (profileUrl != null ? profileUrl.hashCode() : 0);
        result = 31 * result + (displayName != null ? displayName.hashCode() : 0);
        result = 31 * result + (isRestrictedMember ? 1 : 0);
        return result;
    }
}
