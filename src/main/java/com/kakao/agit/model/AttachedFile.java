/*
 * Describes an attached file. Jackson fills it from the server's snake_case keys, the nested
 * MetaData holds URL variants, and the Parcel methods carry its fields between Android components.
 * writeToParcel and the Parcel constructor share one fixed field order.
 */
package com.kakao.agit.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

public class AttachedFile implements KeepClassFromProguard, Parcelable {
    @JsonProperty("id")
    private long id;
    @JsonProperty("user_id")
    private long userId;
    @JsonProperty("format_type")
    public String type;
    @JsonProperty("file_name")
    public String fileName;
    @JsonProperty("metadata")
    public MetaData meta;
    @JsonProperty("uniq_id")
    private String uniqId;
    /**
     * Image dimensions come from img_width and img_height and stay 0 when those keys are absent.
     */
    @JsonProperty("img_width")
    public int width;
    @JsonProperty("img_height")
    public int height;
    @JsonProperty("size")
    private long size;

    public AttachedFile() {
    }

    public long getId() {
        return id;
    }

    public long getSize() {
        return size;
    }

    public String getUniqId() {
        return uniqId;
    }

    @Override
    public String toString() {
        // Produces text such as "image : a.png"; a null field prints as "null".
        return type + " : " + fileName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Writes eight values in this order: id, userId, uniqId, fileName, type, width, height,
        // size. The Parcel constructor reads them in exactly this order, so reordering either side
        // shifts every later field.
        out.writeLong(id);
        out.writeLong(userId);
        out.writeString(uniqId);
        out.writeString(fileName);
        out.writeString(type);
        out.writeInt(width);
        out.writeInt(height);
        out.writeLong(size);
    }

    public static final Parcelable.Creator<AttachedFile> CREATOR = new Parcelable.Creator<AttachedFile>() {
        public AttachedFile createFromParcel(Parcel in) {
            return new AttachedFile(in);
        }

        public AttachedFile[] newArray(int size) {
            return new AttachedFile[size];
        }
    };

    public AttachedFile(Parcel in) {
        id = in.readLong();
        userId = in.readLong();
        uniqId = in.readString();
        fileName = in.readString();
        type = in.readString();
        width = in.readInt();
        height = in.readInt();
        size = in.readLong();
    }

    /**
     * Binds the metadata object: the keys "200_200", "transcoding" and "o" fill thumbnailUrl,
     * transcoding and url.
     */
    public static class MetaData {
        @JsonProperty("200_200")
        public String thumbnailUrl;

        @JsonProperty("transcoding")
        public String transcoding;

        @JsonProperty("o")
        public String url;
    }
}
