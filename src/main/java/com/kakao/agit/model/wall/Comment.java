/*
 * Holds one comment on a wall post: its message text, creation time and author. Jackson fills it
 * from JSON and skips any keys this class does not map, and Parcelable lets it be passed between
 * Android components. All of its state is set by a constructor or by Jackson, and the getters only
 * read it.
 */
package com.kakao.agit.model.wall;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.kakao.agit.model.KeepClassFromProguard;
import com.kakao.agit.model.User;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Comment implements Parcelable, KeepClassFromProguard {

    @JsonProperty("user_message")
    private String userMessage;

    @JsonProperty("created_at")
    private long createdAt;

    private User user;

    public long getCreatedAt() {
        return createdAt;
    }

    public User getUser() {
        return user;
    }

    public String getUserMessage() {
        return userMessage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes createdAt, then userMessage, then user. The Parcel constructor must read in this
     * exact order, because a parcel holds no field names.
     */
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeLong(createdAt);
        dest.writeString(userMessage);
        dest.writeParcelable(user, flags);
    }

    /**
     * createdAt stays 0 with this constructor, because only the message and author are given.
     */
    public Comment(final String userMessage, final User user) {
        this.userMessage = userMessage;
        this.user = user;
    }

    public Comment() {
    }

    public Comment(final Parcel source) {
        createdAt = source.readLong();
        userMessage = source.readString();
        // User's own class loader is passed so that the parcel can rebuild the nested User.
        user = source.readParcelable(User.class.getClassLoader());
    }

    public static final Parcelable.Creator<Comment> CREATOR = new Parcelable.Creator() {
        public Comment createFromParcel(final Parcel source) {
            return new Comment(source);
        }

        public Comment[] newArray(final int size) {
            return new Comment[size];
        }
    };
}
