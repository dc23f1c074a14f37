/*
 * Links a user to a party membership record, with its feed-receiving flag. It is read from JSON,
 * passed as a Parcelable, and compared in RecyclerView list diffs through diffCallback.
 */
package com.kakao.agit.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.fasterxml.jackson.annotation.JsonProperty;

public class PartyUser implements Parcelable {

    @JsonProperty("receive_feed")
    public boolean receiveFeed;
    @JsonProperty("id")
    public int id;
    @JsonProperty("party_id")
    public int partyId;

    @JsonProperty("user")
    public User user;

    public PartyUser() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.receiveFeed ? 1 : 0);
        dest.writeInt(this.id);
        dest.writeInt(this.partyId);
        // The user is written as a nested Parcelable. The constructor reads it back with User's
        // class loader, so it must come last, matching the write order.
        dest.writeParcelable(this.user, flags);
    }

    public PartyUser(Parcel in) {
        this.receiveFeed = in.readInt() == 1;
        this.id = in.readInt();
        this.partyId = in.readInt();
        this.user = in.readParcelable(User.class.getClassLoader());
    }

    public static final Parcelable.Creator<PartyUser> CREATOR = new Parcelable.Creator<PartyUser>() {
        @Override
        public PartyUser createFromParcel(Parcel source) {
            return new PartyUser(source);
        }

        @Override
        public PartyUser[] newArray(int size) {
            return new PartyUser[size];
        }
    };

    /**
     * Two rows are the same item when both partyId and id match. Their contents count as unchanged
     * when User.equals reports the users equal, which decides whether DiffUtil rebinds the row.
     */
    public static final DiffUtil.ItemCallback<PartyUser> diffCallback = new DiffUtil.ItemCallback<PartyUser>() {
        @Override
        public boolean areItemsTheSame(@NonNull PartyUser oldItem, @NonNull PartyUser newItem) {
            return oldItem.partyId == newItem.partyId && oldItem.id == newItem.id;
        }

        @Override
        public boolean areContentsTheSame(@NonNull PartyUser oldItem, @NonNull PartyUser newItem) {
            return oldItem.user.equals(newItem.user);
        }
    };
}
