/*
 * Holds an account record that Jackson fills from the agit_id, email, id and verified keys, and
 * that Android components can pass to each other as a Parcel. The Parcel constructor must read the
 * fields in the same order that writeToParcel writes them.
 */
package com.kakao.agit.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

public class Account implements Parcelable, KeepClassFromProguard {
    @JsonProperty("agit_id") public String agitId;
    @JsonProperty("email") public String email;
    @JsonProperty("id") public long id;
    @JsonProperty("verified") public boolean verified;

    public Account() {
    }

    @Override
    public String toString() {
        return "Account {email=" + email + ", id=" + id + ", verified=" + verified + "}";
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Writes id, agitId, email, then verified, the same order the Parcel constructor reads;
        // the boolean is written as an int, 1 for true and 0 for false.
        out.writeLong(id);
        out.writeString(agitId);
        out.writeString(email);
        out.writeInt(verified ? 1 : 0);
    }

    public static final Parcelable.Creator<Account> CREATOR = new Parcelable.Creator<Account>() {
        public Account createFromParcel(Parcel in) {
            return new Account(in);
        }
        public Account[] newArray(int size) {
            return new Account[size];
        }
    };

    public Account(Parcel in) {
        id = in.readLong();
        agitId = in.readString();
        email = in.readString();
        // Only exactly 1 reads back as true; any other int gives false.
        verified = in.readInt() == 1;
    }
}
