/*
 * Holds a planet's settings and counts as returned by the server: host, subdomain, member counts,
 * SSO options, watermark level and feature flags. Jackson fills most fields through their
 * @JsonProperty names. The Parcel constructor restores the fields that writeToParcel sends, in the
 * same order. The boolean feature getters read plain fields, which the setters can change locally.
 */
package com.kakao.agit.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * During serialization, values Jackson treats as empty, such as null or empty strings, are left
 * out.
 */
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class Planet implements Parcelable, KeepClassFromProguard {

    @JsonProperty("has_unchecked_mention")
    public boolean has_unchecked_mention;
    @JsonProperty("host")
    public String host;
    private long id;
    private String name;
    @JsonProperty("subdomain")
    public String subDomain;
    @JsonProperty("num_planet_waiting_tickets")
    public int num_planet_waiting_tickets;
    @JsonProperty("allow_invite")
    private boolean allowInvite;
    @JsonProperty("master")
    private User master;
    @JsonProperty("num_of_members")
    public int nMembers;
    @JsonProperty("num_of_restricted_members")
    public int nRestrictedMembers;
    @JsonProperty("num_of_guest_members")
    public int nGuests;
    @JsonProperty("enabledOrg")
    private boolean isEnabledOrg;

    @JsonProperty("sso_login_url")
    private String ssoLoginUrl;
    @JsonProperty("watermark_enabled_level")
    private int watermark;
    @JsonProperty("sso_application_range")
    private int ssoApplicationRange;
    @JsonProperty("is_download_block_enabled")
    private boolean isDownloadBlock;
    @JsonProperty("sso_button_label")
    private String ssoButtonLabel;
    @JsonProperty("sso_origin")
    private String ssoOrigin;
    @JsonProperty("is_premium")
    private boolean isPremium;
    @JsonProperty("members_count")
    private int membersCount;
    @JsonProperty("is_integrated_workingtime")
    private boolean isIntegratedWorkingtime;
    @JsonProperty("is_integrated_vacation")
    private boolean isIntegratedVacation;


    public Planet(){}


    public Planet(String name, String subDomain) {
        this.name = name;
        this.subDomain = subDomain;
    }

    public boolean allowInvite() {
        return allowInvite;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getHost() {
        return host;
    }

    public long getId() {
        return id;
    }

    /**
     * Returns the master's account id, or -1 when no master was loaded. Callers can compare the
     * result against a user id without a null check.
     */
    public long getMasterId() {
        if (master != null) {
            return master.getAccountId();
        }
        return -1;
    }

    public int getMembersCount() {
        return membersCount;
    }

    public String getName() {
        return name;
    }

    public int getSsoApplicationRange() {
        return ssoApplicationRange;
    }

    public String getSsoButtonLabel() {
        return ssoButtonLabel;
    }

    public String getSsoLoginUrl() {
        return ssoLoginUrl;
    }

    public String getSsoOrigin() {
        return ssoOrigin;
    }

    public String getSubdomain() {
        return subDomain;
    }

    public int getWatermarkLevel() {
        return watermark;
    }

    public boolean isDownloadBlock() {
        return isDownloadBlock;
    }

    public boolean isEnabledOrg() {
        return isEnabledOrg;
    }

    public boolean isIntegratedVacation() {
        return isIntegratedVacation;
    }

    public boolean isIntegratedWorkingtime() {
        return isIntegratedWorkingtime;
    }

    public boolean isPremium() {
        return isPremium;
    }

    public void setDownloadBlock(boolean downloadBlock) {
        isDownloadBlock = downloadBlock;
    }

    public void setEnabledOrg(boolean enabledOrg) {
        isEnabledOrg = enabledOrg;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIntegratedVacation(boolean integratedVacation) {
        isIntegratedVacation = integratedVacation;
    }

    public void setIntegratedWorkingtime(boolean integratedWorkingtime) {
        isIntegratedWorkingtime = integratedWorkingtime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPremium(boolean premium) {
        isPremium = premium;
    }

    public void setSubDomain(String subDomain) {
        this.subDomain = subDomain;
    }

    public void setWatermark(int watermark) {
        this.watermark = watermark;
    }

    /**
     * The Parcel constructor reads these values back in this exact order; adding a field means
     * adding it at the same position in both. isEnabledOrg, isDownloadBlock and isPremium are not
     * written, so they read as false after unparceling. Booleans travel as ints of 1 or 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeString(this.host);
        dest.writeString(this.subDomain);
        dest.writeInt(this.allowInvite ? 1 : 0);
        dest.writeParcelable(this.master, flags);
        dest.writeInt(this.has_unchecked_mention ? 1 : 0);
        dest.writeInt(this.num_planet_waiting_tickets);
        dest.writeInt(this.nMembers);
        dest.writeInt(this.nRestrictedMembers);
        dest.writeInt(this.nGuests);
        dest.writeString(this.ssoLoginUrl);
        dest.writeInt(this.watermark);
        dest.writeInt(this.ssoApplicationRange);
        dest.writeString(this.ssoButtonLabel);
        dest.writeString(this.ssoOrigin);
        dest.writeInt(this.membersCount);
        dest.writeInt(this.isIntegratedWorkingtime ? 1 : 0);
        dest.writeInt(this.isIntegratedVacation ? 1 : 0);
    }

    /**
     * Mirrors writeToParcel step by step. The master is restored with User's class loader and may
     * be null if none was written.
     */
    public Planet(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.host = in.readString();
        this.subDomain = in.readString();
        this.allowInvite = in.readInt() == 1;
        this.master = in.readParcelable(User.class.getClassLoader());
        this.has_unchecked_mention = in.readInt() == 1;
        this.num_planet_waiting_tickets = in.readInt();
        this.nMembers = in.readInt();
        this.nRestrictedMembers = in.readInt();
        this.nGuests = in.readInt();
        this.ssoLoginUrl = in.readString();
        this.watermark = in.readInt();
        this.ssoApplicationRange = in.readInt();
        this.ssoButtonLabel = in.readString();
        this.ssoOrigin = in.readString();
        this.membersCount = in.readInt();
        this.isIntegratedWorkingtime = in.readInt() == 1;
        this.isIntegratedVacation = in.readInt() == 1;
    }

    public static final Parcelable.Creator<Planet> CREATOR = new Parcelable.Creator<Planet>() {
        @Override
        public Planet createFromParcel(Parcel source) {
            return new Planet(source);
        }

        @Override
        public Planet[] newArray(int size) {
            return new Planet[size];
        }
    };
}
