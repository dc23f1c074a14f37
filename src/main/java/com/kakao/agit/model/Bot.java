/*
 * Jackson fills applicationName from "application_name" and skips other keys. Its parcel form
 * holds just that one string: writeToParcel writes it and the Parcel constructor, through CREATOR,
 * reads it back.
 */
package com.kakao.agit.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The bot a bot user stands for (User's "bot"): the application it posts for.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Bot implements KeepClassFromProguard, Parcelable {

    @JsonProperty("application_name")
    private String applicationName;

    public Bot() {
    }

    /**
     * Reads in the order writeToParcel writes. A field added to one must be added to the other at
     * the same place.
     */
    protected Bot(Parcel in) {
        applicationName = in.readString();
    }

    public String getApplicationName() {
        return applicationName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(applicationName);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    public static final Parcelable.Creator<Bot> CREATOR = new Parcelable.Creator<Bot>() {
        @Override
        public Bot createFromParcel(Parcel in) {
            return new Bot(in);
        }

        @Override
        public Bot[] newArray(int size) {
            return new Bot[size];
        }
    };
}
