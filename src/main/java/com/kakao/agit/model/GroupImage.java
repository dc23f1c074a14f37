/*
 * Describes an attachment in a group, decoded from JSON with unknown keys ignored and carried
 * between components as a Parcelable. Most fields are private and read through getters. The
 * download and thumbnail getters turn empty values into "", and getUpdateTime formats the creation
 * time. writeToParcel and the private Parcel constructor share one field order, and params is not
 * in either, so it is not carried through a parcel.
 */
package com.kakao.agit.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import com.kakao.agit.AppUtils;
import com.kakao.agit.FileNameUtils;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GroupImage implements Parcelable, KeepClassFromProguard {


    @JsonProperty("content_type")
    private int contentType;

    @JsonProperty("id")
    private long id;

    @JsonProperty("group_id")
    public long groupId;

    @JsonProperty("user_id")
    public long userId;

    @JsonProperty("wall_message_id")
    public long wallMessageId;

    @JsonProperty("created_time")
    private long createdTime;

    @JsonProperty("name")
    private String name;

    @JsonProperty("download_url")
    private String downloadUrl;

    @JsonProperty("thumbnail_url")
    private String thumbnailUrl;

    @JsonProperty("large_url")
    private String largeUrl;

    @JsonProperty("user")
    private User user;

    @JsonProperty("meta")
    private Meta meta;

    @JsonProperty("is_completed_transcoding")
    private boolean isCompletedTranscoding;

    @JsonProperty("hd_video_url")
    private String hdVideoUrl;

    /**
     * Not written to or read from the parcel, so a copy rebuilt through CREATOR has it null.
     */
    public List<String> params;

    public int getContentType() {
        return contentType;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    /**
     * Returns "" instead of a null or empty value, so callers can use the result without a null
     * check; getThumbnailUrl below does the same.
     */
    public String getDownloadUrl() {
        return AppUtils.isEmpty(downloadUrl) ? "" : downloadUrl;
    }

    public String getHdVideoUrl() {
        return hdVideoUrl;
    }

    public String getLargeUrl() {
        return largeUrl;
    }

    public Meta getMeta() {
        return meta;
    }

    public String getName() {
        return name;
    }

    public String getThumbnailUrl() {
        if (AppUtils.isEmpty(thumbnailUrl)) {
            return "";
        }
        return thumbnailUrl;
    }

    /**
     * Formats createdTime, passed unchanged to FileNameUtils.formatTime.
     */
    public String getUpdateTime() {
        return FileNameUtils.formatTime(createdTime);
    }

    public User getUser() {
        return user;
    }

    public boolean isCompletedTranscoding() {
        return isCompletedTranscoding;
    }

    /**
     * Jackson can also set created_time through this setter, under the same key as the field
     * annotation.
     */
    @JsonProperty("created_time")
    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This order is the parcel format, and the private constructor reads the same sequence, with
     * contentType after the two parcelables and hdVideoUrl last. user and meta may be written as
     * null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeLong(groupId);
        dest.writeLong(userId);
        dest.writeLong(wallMessageId);
        dest.writeLong(createdTime);
        dest.writeString(name);
        dest.writeString(downloadUrl);
        dest.writeString(thumbnailUrl);
        dest.writeString(largeUrl);
        dest.writeParcelable(user, flags);
        dest.writeParcelable(meta, flags);
        dest.writeInt(contentType);
        dest.writeInt(isCompletedTranscoding ? 1 : 0);
        dest.writeString(hdVideoUrl);
    }

    public GroupImage() {
    }

    /**
     * Private, so instances from a parcel are made only through CREATOR; a transcoding flag other
     * than 1 reads back as false.
     */
    private GroupImage(Parcel source) {
        id = source.readLong();
        groupId = source.readLong();
        userId = source.readLong();
        wallMessageId = source.readLong();
        createdTime = source.readLong();
        name = source.readString();
        downloadUrl = source.readString();
        thumbnailUrl = source.readString();
        largeUrl = source.readString();
        user = source.readParcelable(User.class.getClassLoader());
        meta = source.readParcelable(Meta.class.getClassLoader());
        contentType = source.readInt();
        isCompletedTranscoding = source.readInt() == 1;
        hdVideoUrl = source.readString();
    }

    public static final Creator<GroupImage> CREATOR = new Creator<GroupImage>() {
        @Override
        public GroupImage createFromParcel(Parcel source) {
            return new GroupImage(source);
        }

        @Override
        public GroupImage[] newArray(int size) {
            return new GroupImage[size];
        }
    };
}
