/*
 * Holds counts of notifications, chats and group invitations, together with the id they belong to.
 * It binds to JSON through Jackson, passes through Parcels, and prints itself as JSON.
 */
package com.kakao.agit.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.JsonProcessingException;

import com.kakao.agit.JsonHelper;

public class BadgeInfo implements KeepClassFromProguard, Parcelable {
    @JsonProperty("id")
    public long planetId;

    @JsonProperty("notification")
    public int notificationCount;

    @JsonProperty("chat")
    public int chatCount;

    @JsonProperty("group_invitation")
    public int groupInvitationCount;

    public BadgeInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Writes planetId followed by the three counters; the Parcel constructor reads them in
        // this same order.
        out.writeLong(planetId);
        out.writeInt(notificationCount);
        out.writeInt(chatCount);
        out.writeInt(groupInvitationCount);
    }

    public static final Parcelable.Creator<BadgeInfo> CREATOR = new Parcelable.Creator<BadgeInfo>() {
        public BadgeInfo createFromParcel(Parcel in) {
            return new BadgeInfo(in);
        }

        public BadgeInfo[] newArray(int size) {
            return new BadgeInfo[size];
        }
    };

    public BadgeInfo(Parcel in) {
        planetId = in.readLong();
        notificationCount = in.readInt();
        chatCount = in.readInt();
        groupInvitationCount = in.readInt();
    }

    @Override
    public String toString() {
        try {
            // Serializes through the JsonHelper mapper, so the output uses the @JsonProperty
            // names, for example {"id":1,"notification":2,"chat":0,"group_invitation":0}.
            return JsonHelper.mapper.writeValueAsString(this);
        } catch (JsonProcessingException e) {
            // On failure, the stack trace is printed and an empty string is returned instead of an
            // exception being thrown.
            e.printStackTrace();
        }
        return "";
    }
}
