/*
 * Maps a member's role string to a numeric permission level, and carries that role and an
 * invitation URL across Parcels.
 */
package com.kakao.agit.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Admin implements Parcelable{
    public static final int PERMISSION_ADMIN = 5;
    public static final int PERMISSION_MASTER = 9;
    public static final int PERMISSION_GENERAL = 1;
    public String type;
    public String invitation_url;

    public Admin() {
    }

    public int getPermission(){
        // The constant is on the left, so a null type falls through to PERMISSION_GENERAL. For
        // example, "master" gives 9, "admin" gives 5, and any other string or null gives 1.
        if("master".equals(type)){
            return PERMISSION_MASTER;
        }else if("admin".equals(type)){
            return PERMISSION_ADMIN;
        }else{
            return PERMISSION_GENERAL;
        }
    }

    @Override
    public String toString() {
        return "admin { type : " + type + ", invitation_url : " + invitation_url + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Writes type, then invitation_url; the Parcel constructor reads them in this same order.
        out.writeString(type);
        out.writeString(invitation_url);
    }

    public static final Parcelable.Creator<Admin> CREATOR = new Parcelable.Creator<Admin>() {
        public Admin createFromParcel(Parcel in) {
            return new Admin(in);
        }

        public Admin[] newArray(int size) {
            return new Admin[size];
        }
    };

    public Admin(Parcel in) {
        type = in.readString();
        invitation_url = in.readString();
    }
}
