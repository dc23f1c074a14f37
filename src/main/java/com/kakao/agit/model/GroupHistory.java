/*
 * Holds one entry of a group's history, decoded from JSON with unknown keys ignored and carried
 * between components as a Parcelable. It records the acting user's id, nickname and profile image
 * URL, the system message text, and the message, group and update-time values.
 */
package com.kakao.agit.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GroupHistory implements Parcelable, KeepClassFromProguard {
    @JsonProperty("message_id")
    public long messageId;

    @JsonProperty("group_id")
    public long groupId;

    @JsonProperty("updated_time")
    public long updatedTime;

    /**
     * actor_id fills userId, actor_nickname fills displayName, and system_message fills message.
     */
    @JsonProperty("actor_id")
    public long userId;

    @JsonProperty("actor_nickname")
    public String displayName;

    @JsonProperty("system_message")
    public String message;

    @JsonProperty("actor_profile_image_url")
    public String profileUrl;

    public GroupHistory() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The parcel places profileUrl before message, unlike the field order. The Parcel constructor
     * reads in this same sequence, so the two must change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(messageId);
        dest.writeLong(groupId);
        dest.writeLong(updatedTime);
        dest.writeLong(userId);
        dest.writeString(displayName);
        dest.writeString(profileUrl);
        dest.writeString(message);
    }

    public GroupHistory(Parcel source) {
        messageId = source.readLong();
        groupId = source.readLong();
        updatedTime = source.readLong();
        userId = source.readLong();
        displayName = source.readString();
        profileUrl = source.readString();
        message = source.readString();
    }

    public static final Creator<GroupHistory> CREATOR = new Creator<GroupHistory>() {
        @Override
        public GroupHistory createFromParcel(Parcel in) {
            return new GroupHistory(in);
        }

        @Override
        public GroupHistory[] newArray(int size) {
            return new GroupHistory[size];
        }
    };
}
