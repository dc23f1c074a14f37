/*
 * Holds extended profile data in public fields. Jackson binds the snake_case fields by their
 * names, and @JsonProperty maps the few camelCase fields. Parcelable lets the object be passed
 * between Android components, and writeToParcel and UserDetail(Parcel) keep one fixed field order.
 */
package com.kakao.agit.model.wall;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * NON_NULL leaves null strings out when writing JSON. The primitive fields are always written, for
 * example birth_year as 0 when it was never set.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class UserDetail implements Parcelable {
    /**
     * The birthday is stored as three separate ints, and show_birthday is kept as its own flag
     * beside them.
     */
    public int birth_year;
    public int birth_month;
    public int birth_day;
    public boolean show_birthday;
    public String introduction;
    public String location;
    public String aliases;
    /**
     * No annotation is present, so the JSON key uses this field name exactly as it is spelled.
     */
    public String pronounciation;
    public String affiliation;
    public String mobile_phone;
    @JsonProperty("extension_phone")
    public String extensionPhone;
    public String company;
    public String talk_id;
    @JsonProperty("start_working_time")
    public String startWorkingTime;
    @JsonProperty("end_working_time")
    public String endWorkingTime;
    public String position;
    @JsonProperty("on_vacation")
    public boolean onVacation;

    public UserDetail() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Both booleans are written as int 1 or 0, and all the strings go in declaration order. The
     * Parcel constructor must read back in this same order.
     */
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeInt(this.birth_year);
        dest.writeInt(this.birth_month);
        dest.writeInt(this.birth_day);
        dest.writeInt(this.show_birthday ? 1 : 0);
        dest.writeString(this.introduction);
        dest.writeString(this.location);
        dest.writeString(this.aliases);
        dest.writeString(this.pronounciation);
        dest.writeString(this.affiliation);
        dest.writeString(this.mobile_phone);
        dest.writeString(this.extensionPhone);
        dest.writeString(this.company);
        dest.writeString(this.talk_id);
        dest.writeString(this.startWorkingTime);
        dest.writeString(this.endWorkingTime);
        dest.writeString(this.position);
        dest.writeInt(this.onVacation ? 1 : 0);
    }

    /**
     * The parcel holds no field names, so if two string writes were swapped, their values would be
     * swapped here without any error. A boolean is true only for the int 1.
     */
    public UserDetail(final Parcel in) {
        this.birth_year = in.readInt();
        this.birth_month = in.readInt();
        this.birth_day = in.readInt();
        this.show_birthday = in.readInt() == 1;
        this.introduction = in.readString();
        this.location = in.readString();
        this.aliases = in.readString();
        this.pronounciation = in.readString();
        this.affiliation = in.readString();
        this.mobile_phone = in.readString();
        this.extensionPhone = in.readString();
        this.company = in.readString();
        this.talk_id = in.readString();
        this.startWorkingTime = in.readString();
        this.endWorkingTime = in.readString();
        this.position = in.readString();
        this.onVacation = in.readInt() == 1;
    }

    public static final Parcelable.Creator<UserDetail> CREATOR = new Parcelable.Creator<UserDetail>() {
        @Override
        public UserDetail createFromParcel(final Parcel source) {
            return new UserDetail(source);
        }

        @Override
        public UserDetail[] newArray(final int size) {
            return new UserDetail[size];
        }
    };
}
