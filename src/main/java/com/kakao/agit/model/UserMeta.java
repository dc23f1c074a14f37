/*
 * Carries one token string read from JSON and passed between Android components as a Parcelable.
 */
package com.kakao.agit.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

public class UserMeta implements Parcelable, KeepClassFromProguard {
    @JsonProperty("token")
    private String token;

    /**
     * The no-argument constructor lets Jackson create the object before it fills in token.
     */
    public UserMeta() {
    }

    public String getToken() {
        return token;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The token is the only value written, so the Parcel constructor reads back just one
        // string.
        dest.writeString(token);
    }

    public static final Parcelable.Creator<UserMeta> CREATOR = new Parcelable.Creator<UserMeta>() {
        @Override
        public UserMeta createFromParcel(Parcel in) {
            return new UserMeta(in);
        }

        @Override
        public UserMeta[] newArray(int size) {
            return new UserMeta[size];
        }
    };

    public UserMeta(Parcel from) {
        token = from.readString();
    }
}
