/*
 * Holds a group invitation as mapped from JSON by Jackson, with its inviter and group, and passes
 * it between Android components as a Parcelable. writeToParcel and the Parcel constructor must
 * keep the same field order: the id, five strings, then the inviter and group as nested
 * parcelables. getPlanetName reads the current planet from PlanetManager, not from the invitation
 * itself.
 */
package com.kakao.agit.model.inviation;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.kakao.agit.model.Group;
import com.kakao.agit.model.Planet;
import com.kakao.agit.model.User;

import com.kakao.agit.PlanetManager;

public class WorkboardGroupInvitation implements Parcelable {

    @JsonProperty("id")
    public long id;

    @JsonProperty("updated_at")
    public String updatedAt;

    @JsonProperty("authentication_key")
    private String key;

    @JsonProperty("created_at")
    public String createdAt;

    @JsonProperty("invitation_type")
    public String type;

    @JsonProperty("invitation_method")
    public String method;

    public User inviter;

    public Group group;

    public User getInviter() {
        return inviter;
    }

    public String getKey() {
        return key;
    }

    public String getPlanetName() {
        Planet planet = PlanetManager.getInstance().getCurrentPlanet();
        if (planet != null) {
            return planet.getName();
        }
        // The literal "UNKNOWN" is returned when PlanetManager has no current planet.
        return "UNKNOWN";
    }

    public WorkboardGroupInvitation() {
    }

    public static final Creator<WorkboardGroupInvitation> CREATOR = new Creator() {

        @Override
        public Object createFromParcel(Parcel source) {
            return new WorkboardGroupInvitation(source);
        }

        @Override
        public Object[] newArray(int size) {
            return new WorkboardGroupInvitation[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.updatedAt);
        dest.writeString(this.key);
        dest.writeString(this.createdAt);
        dest.writeString(this.type);
        dest.writeString(this.method);

        dest.writeParcelable(this.inviter, flags);
        dest.writeParcelable(this.group, flags);
    }

    /**
     * Reads in exactly the order writeToParcel writes; reordering either side shifts every later
     * field. The class loaders let the nested User and Group be rebuilt.
     */
    public WorkboardGroupInvitation(Parcel in) {
        this.id = in.readLong();
        this.updatedAt = in.readString();
        this.key = in.readString();
        this.createdAt = in.readString();
        this.type = in.readString();
        this.method = in.readString();

        this.inviter = in.readParcelable(User.class.getClassLoader());
        this.group = in.readParcelable(Group.class.getClassLoader());
    }
}
