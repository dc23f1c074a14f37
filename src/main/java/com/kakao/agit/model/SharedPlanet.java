/*
 * Describes a shared group that is parsed from JSON and passed between Android components as a
 * Parcelable. getStatusLabel turns the numeric sharing status into a localized label.
 * writeToParcel and the Parcel constructor must keep their field order in step.
 */
package com.kakao.agit.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.jalroro.kakaowork.R;

/**
 * 공유된 플래닛 정보를 가지고 있는 객체 입니다.
 */
public class SharedPlanet implements KeepClassFromProguard, Parcelable {
    /**
     * 그룹 고유의 아이디.
     */
    @JsonProperty("planet_id")
    public long planet_id;

    /**
     * 그룹 이름.
     */
    @JsonProperty("planet_name")
    public String planet_name;

    /**
     * 그룹의 서브도메인.
     */
    @JsonProperty("planet_subdomain")
    public String planet_subdomain;

    /**
     * 그룹 매니저의 아이디.
     */
    @JsonProperty("master_id")
    public long master_id;

    /**
     * 그룹 매니저의 이메일.
     */
    @JsonProperty("master_email")
    public String master_email;

    /**
     * 가입한 멤버 수.
     */
    @JsonProperty("planet_joined_members_count")
    public int planet_joined_members_count;

    /**
     * 공유 상태 값.
     * <br> 1, 3 : 대기 - waiting
     * <br> 2 : 거절 - rejected
     * <br> 4 : 거부됨 - disapproved
     */
    @JsonProperty("status")
    public int status;

    public SharedPlanet() {
    }

    /**
     * Statuses 1 and 3 both give the waiting label, 2 gives the rejected label and 4 the
     * disapproved label. Any other value, including the default 0 of a freshly built object, gives
     * an empty string. For example, status 3 returns the same text as status 1.
     */
    public String getStatusLabel(Context context) {
        switch (status) {
            case 1:
            case 3:
                return context.getString(R.string.workboard_shared_group_status_waiting);
            case 2:
                return context.getString(R.string.workboard_shared_group_status_rejected);
            case 4:
                return context.getString(R.string.workboard_shared_group_status_disapproved);
        }
        return "";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Longs, strings and ints are written in a fixed interleaved order that the Parcel
        // constructor reads back exactly; changing one side without the other shifts every later
        // field.
        dest.writeLong(this.planet_id);
        dest.writeString(this.planet_name);
        dest.writeString(this.planet_subdomain);
        dest.writeLong(this.master_id);
        dest.writeString(this.master_email);
        dest.writeInt(this.planet_joined_members_count);
        dest.writeInt(this.status);
    }

    public SharedPlanet(Parcel in) {
        // Mirrors the order of writeToParcel field for field.
        this.planet_id = in.readLong();
        this.planet_name = in.readString();
        this.planet_subdomain = in.readString();
        this.master_id = in.readLong();
        this.master_email = in.readString();
        this.planet_joined_members_count = in.readInt();
        this.status = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<SharedPlanet> CREATOR = new Parcelable.Creator<SharedPlanet>() {
        @Override
        public SharedPlanet createFromParcel(Parcel source) {
            return new SharedPlanet(source);
        }

        @Override
        public SharedPlanet[] newArray(int size) {
            return new SharedPlanet[size];
        }
    };
}
