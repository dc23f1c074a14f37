/*
 * Models a user's status as a text key plus an expiration value. Value equality lets callers such
 * as User.updateStatus tell whether a status changed, and Parcel support lets it be passed between
 * components.
 */
package com.kakao.agit.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class UserStatus implements KeepClassFromProguard, Parcelable {
    private String text;
    private long expiration;

    public UserStatus() {

    }

    public UserStatus(String text, long expiration) {
        this.text = text;
        this.expiration = expiration;
    }

    public long getExpiration() {
        return expiration;
    }

    public String getText() {
        return text;
    }

    /**
     * Two statuses are equal when both text, which may be null, and expiration match. Classes are
     * compared exactly, so a subclass instance never equals a base instance.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        UserStatus that = (UserStatus) o;
        return expiration == that.expiration &&
                Objects.equals(text, that.text);
    }

    /**
     * Hashes the same two fields that equals compares, so equal statuses always produce the same
     * hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(text, expiration);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes text and then expiration; the Parcel constructor must read them back in that order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
        dest.writeLong(expiration);
    }

    public UserStatus(Parcel from) {
        this.text = from.readString();
        this.expiration = from.readLong();
    }

    public static final Parcelable.Creator<UserStatus> CREATOR = new Parcelable.Creator<UserStatus>() {
        @Override
        public UserStatus createFromParcel(Parcel in) {
            return new UserStatus(in);
        }

        @Override
        public UserStatus[] newArray(int size) {
            return new UserStatus[size];
        }
    };

}
