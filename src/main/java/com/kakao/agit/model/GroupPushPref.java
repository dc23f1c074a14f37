/*
 * Holds one group's push notification switches, filled from JSON by Jackson (unknown keys ignored,
 * the three flags mapped from snake_case keys) and passed between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor must keep the same field order: id, title,
 * then the post, reply and mention flags.
 */
package com.kakao.agit.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties( ignoreUnknown = true )
public class GroupPushPref implements Parcelable, KeepClassFromProguard {

    /**
     * Android rebuilds instances through this raw-typed Creator, which hands each parcel to the
     * Parcel constructor.
     */
    public static final Creator<GroupPushPref> CREATOR = new Creator() {
        @Override
        public Object createFromParcel( Parcel parcel ) {
            return new GroupPushPref( parcel );
        }

        @Override
        public Object[] newArray( int size ) {
            return new GroupPushPref[size];
        }
    };

    public long id;
    /**
     * Empty only for instances made by the no-arg constructor; the Parcel constructor replaces it
     * with whatever string was written, which may be null.
     */
    public String title = "";
    @JsonProperty( "post_notification" )
    public boolean isPost;
    @JsonProperty( "reply_notification" )
    public boolean isComment;
    @JsonProperty( "group_mention_notification" )
    public boolean isMention;

    public GroupPushPref() {
    }

    @Override
    public void writeToParcel( Parcel dest, int flags ) {
        dest.writeLong( id );
        dest.writeString( title );
        // Booleans travel as ints, 1 for true and 0 for false; the reader treats only 1 as true.
        dest.writeInt( isPost ? 1 : 0 );
        dest.writeInt( isComment ? 1 : 0 );
        dest.writeInt( isMention ? 1 : 0 );
    }

    /**
     * Reads in exactly the order writeToParcel writes; reordering either side shifts every later
     * field.
     */
    public GroupPushPref( Parcel parcel ) {
        id = parcel.readLong();
        title = parcel.readString();
        isPost = parcel.readInt() == 1;
        isComment = parcel.readInt() == 1;
        isMention = parcel.readInt() == 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
