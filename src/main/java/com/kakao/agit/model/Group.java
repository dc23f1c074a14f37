/*
 * Models a group as read from the server's JSON and passed between Android components as a
 * Parcelable. Jackson fills the public fields and the annotated private flags by their JSON keys
 * and skips unknown keys. It routes the nested status_description object through unpackStatusDesc
 * into the shared-status title and description. The getters replace empty or unset values with
 * fallbacks, and getSharedStatus hides the status whenever the group is not shared. writeToParcel
 * and the Parcel constructor must move the same fields in the same order, and the two static
 * comparators sort group lists by update time or by category and position.
 */
package com.kakao.agit.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import com.google.common.base.Strings;
import com.kakao.agit.AppUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Group implements Parcelable, KeepClassFromProguard {

    /**
     * Values of shared_status; getStatusName maps each of 0 to 4 back to its constant name and any
     * other value to the APPROVED name.
     */
    public static final int SHARED_STATUS_DISABLED = 0;
    public static final int SHARED_STATUS_WAITING = 1;
    public static final int SHARED_STATUS_REJECTED = 2;
    public static final int SHARED_STATUS_ACCEPTED = 3;
    public static final int SHARED_STATUS_DISAPPROVED = 4;
    public static final int SHARED_STATUS_APPROVED = 5;

    public long _id;
    public long id;
    public String title;
    public String description;
    @JsonProperty("creation_type")
    public String creationType;
    @JsonProperty("category_id")
    public long categoryId;
    @JsonProperty("members_count")
    public long membersCount;
    public int position;
    /**
     * isUpdated folds updated and interestedUpdated together, so a group counts as updated when
     * either flag is set.
     */
    public boolean updated;
    @JsonProperty("updated_time")
    public long updatedTime;
    @JsonProperty("interested_update")
    public boolean interestedUpdated;

    @JsonProperty("background_image_url")
    public String backgroundUrl;

    @JsonProperty("is_public")
    public boolean isPublic;

    @JsonProperty("allow_invite")
    public boolean allowInvite;

    @JsonProperty("visited_time")
    public long visitedTime;

    @JsonProperty("category")
    public Category category;

    @JsonProperty("master_id")
    public long masterId;

    @JsonProperty("master_nickname")
    public String masterNickname;

    @JsonProperty("master")
    public User master;

    @JsonProperty("feed_display_flag")
    public boolean showInFeed;

    @JsonProperty("member_id")
    public long memberId;

    @JsonProperty("is_joined")
    private boolean isJoined;

    // 그룹이 플래닛과 공유 되어 있는지에 대한 여부를 json 으로 부터 얻는다. (다른 정보는 get 메소드로 얻음)
    @JsonProperty("is_shared")
    private boolean isShared;

    @JsonProperty("is_available")
    private boolean isAvailable;

    @JsonProperty("shared_status")
    private int sharedStatus;

    @JsonProperty("is_unused")
    public boolean isUnused;

    @JsonProperty("shared_planets")
    private List<SharedPlanet> sharedPlanets;

    @JsonProperty("owner_id")
    private long ownerId;

    @JsonProperty("planet_joined_members_count")
    private int planetJoinedMembersCount;

    private String sharedStatusTitle;

    private String sharedStatusDesc;

    @JsonProperty("is_invitation_banner_visible")
    private boolean invitationBannerVisible;

    public Group() {
    }

    public Group(long id, String title) {
        this.id = id;
        this.title = title;
    }

    /**
     * Falls back to a fixed default background image URL whenever AppUtils.isEmpty reports
     * backgroundUrl as empty, so callers always get an address to load.
     */
    public String getBackgroundUrl() {
        return AppUtils.isEmpty(backgroundUrl) ? "https://static.example/resources/images/background/10.png" : backgroundUrl;
    }

    public long getOwnerId() {
        return ownerId;
    }

    public int getPlanetJoinedMembersCount() {
        return planetJoinedMembersCount;
    }

    /**
     * Scans getSharedPlanets in order and returns the first entry whose planet_id matches, or null
     * when none does, including when the list was never set.
     */
    public SharedPlanet getSharedPlanet(long planetId) {
        for (SharedPlanet sharedPlanet : getSharedPlanets()) {
            if (sharedPlanet.planet_id == planetId) {
                return sharedPlanet;
            }
        }
        return null;
    }

    /**
     * Replaces a null list with an empty ArrayList and keeps it, so callers can iterate without
     * null checks and additions to the returned list change this group.
     */
    public List<SharedPlanet> getSharedPlanets() {
        if (sharedPlanets == null) {
            sharedPlanets = new ArrayList<>();
        }
        return sharedPlanets;
    }

    /**
     * Returns -1 when isShared is false, whatever shared_status held; otherwise the raw
     * shared_status value.
     */
    public int getSharedStatus() {
        if (!isShared) {
            return -1;
        }
        return sharedStatus;
    }

    /**
     * Both status text getters return the literal "error" when the value is null or empty, for
     * example when status_description was absent from the JSON.
     */
    public String getSharedStatusDesc() {
        return StringUtils.isEmpty(sharedStatusDesc) ? "error" : sharedStatusDesc;
    }

    public String getSharedStatusTitle() {
        return StringUtils.isEmpty(sharedStatusTitle) ? "error" : sharedStatusTitle;
    }

    /**
     * Reads sharedStatus directly rather than through getSharedStatus, so it ignores isShared; a
     * value outside 0 to 4, such as 5 or 9, yields the APPROVED name.
     */
    public String getStatusName() {
        switch (sharedStatus) {
            case SHARED_STATUS_ACCEPTED:
                return "SHARED_STATUS_ACCEPTED";
            case SHARED_STATUS_DISABLED:
                return "SHARED_STATUS_DISABLED";
            case SHARED_STATUS_REJECTED:
                return "SHARED_STATUS_REJECTED";
            case SHARED_STATUS_WAITING:
                return "SHARED_STATUS_WAITING";
            case SHARED_STATUS_DISAPPROVED:
                return "SHARED_STATUS_DISAPPROVED";
            default:
                return "SHARED_STATUS_APPROVED";
        }
    }

    public boolean isAvailable() {
        return isAvailable;
    }

    public boolean isInvitationBannerVisible() {
        return invitationBannerVisible;
    }

    public boolean isJoined() {
        return isJoined;
    }

    public boolean isShared() {
        return isShared;
    }

    public boolean isUnused() {
        return isUnused;
    }

    public boolean isUpdated() {
        return updated || interestedUpdated;
    }

    /**
     * With no master object the label is masterNickname, or "" when that is null. With a master
     * object it is master.agitId alone when the nickname is empty, otherwise "agitId (nickname)".
     * For example, agitId "abc" and nickname "Abc" give "abc (Abc)". Null parts become "" through
     * Strings.nullToEmpty.
     */
    public String masterDisplayName() {
        if (master == null)
            return String.format("%s", Strings.nullToEmpty(masterNickname));
        else {
            String agitId = Strings.nullToEmpty(master.agitId);
            if (AppUtils.isEmpty(master.nickname))
                return String.format("%s", agitId);
            else
                return String.format("%s (%s)", agitId, Strings.nullToEmpty(master.nickname));
        }
    }

    public void setOwnerId(long ownerId) {
        this.ownerId = ownerId;
    }

    public void setSharedStatusDesc(String sharedStatusDesc) {
        this.sharedStatusDesc = sharedStatusDesc;
    }

    public void setSharedStatusTitle(String sharedStatusTitle) {
        this.sharedStatusTitle = sharedStatusTitle;
    }

    /**
     * Jackson calls this with the status_description object decoded as a map, and its title and
     * content entries become the status title and description. A null object leaves both
     * untouched, so the getters then return "error". A non-string entry makes the cast throw
     * ClassCastException.
     */
    @JsonProperty("status_description")
    public void unpackStatusDesc(Map<String, Object> statusDescObj) {
        if (statusDescObj != null) {
            setSharedStatusTitle((String) statusDescObj.get("title"));
            setSharedStatusDesc((String) statusDescObj.get("content"));
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This order is the wire format: the Parcel constructor reads the same fields in exactly this
     * sequence, so a field added or moved must change at the same position in both places.
     * Booleans travel as ints 1 or 0, and category and master travel as nested parcelables that
     * may be null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(_id);
        dest.writeLong(id);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(creationType);
        dest.writeLong(masterId);
        dest.writeString(masterNickname);
        dest.writeLong(membersCount);
        dest.writeLong(visitedTime);
        dest.writeLong(categoryId);
        dest.writeParcelable(category, flags);
        dest.writeParcelable(master, flags);
        dest.writeInt(updated ? 1 : 0);
        dest.writeInt(interestedUpdated ? 1 : 0);
        dest.writeInt(isPublic ? 1 : 0);
        dest.writeInt(allowInvite ? 1 : 0);
        dest.writeString(backgroundUrl);
        dest.writeInt(showInFeed ? 1 : 0);
        dest.writeLong(memberId);
        dest.writeInt(isJoined ? 1 : 0);
        dest.writeInt(isShared ? 1 : 0);
        dest.writeInt(isUnused ? 1 : 0);
        dest.writeInt(isAvailable ? 1 : 0);
        dest.writeInt(sharedStatus);
        dest.writeTypedList(sharedPlanets);
        dest.writeLong(ownerId);
        dest.writeInt(planetJoinedMembersCount);
        dest.writeString(sharedStatusTitle);
        dest.writeString(sharedStatusDesc);
        dest.writeInt(invitationBannerVisible ? 1 : 0);
    }

    /**
     * Mirrors writeToParcel field for field; any int other than 1 reads back as false.
     */
    public Group(Parcel source) {
        _id = source.readLong();
        id = source.readLong();
        title = source.readString();
        description = source.readString();
        creationType = source.readString();
        masterId = source.readLong();
        masterNickname = source.readString();
        membersCount = source.readLong();
        visitedTime = source.readLong();
        categoryId = source.readLong();
        // A null parcelable leaves category unset, and the master read below works the same way.
        Category category = source.readParcelable(Category.class.getClassLoader());
        if (category != null) {
            this.category = category;
        }
        User user = source.readParcelable(User.class.getClassLoader());
        if (user != null) {
            this.master = user;
        }
        updated = source.readInt() == 1;
        interestedUpdated = source.readInt() == 1;
        isPublic = source.readInt() == 1;
        allowInvite = source.readInt() == 1;
        backgroundUrl = source.readString();
        showInFeed = source.readInt() == 1;
        memberId = source.readLong();
        isJoined = source.readInt() == 1;
        isShared = source.readInt() == 1;
        isUnused = source.readInt() == 1;
        isAvailable = source.readInt() == 1;
        sharedStatus = source.readInt();
        // readTypedList fills an existing list, so an empty one is created first and then filled
        // through SharedPlanet.CREATOR.
        if (sharedPlanets == null) {
            sharedPlanets = new ArrayList<>();
        }
        source.readTypedList(sharedPlanets, SharedPlanet.CREATOR);
        ownerId = source.readLong();
        planetJoinedMembersCount = source.readInt();
        sharedStatusTitle = source.readString();
        sharedStatusDesc = source.readString();
        invitationBannerVisible = source.readInt() == 1;
    }

    // Parcelable Creator ---------------------------------------------------------------------------------------------

    public static final Creator<Group> CREATOR = new Creator<Group>() {
        @Override
        public Group createFromParcel(Parcel source) {
            return new Group(source);
        }

        @Override
        public Group[] newArray(int size) {
            return new Group[size];
        }
    };

    // Group comparator -----------------------------------------------------------------------------------------------

    public static Comparator<Group> UpdatedComparator = new Comparator<Group>() {
        @Override
        public int compare(Group lhs, Group rhs) {
            // Sorts newest first: a larger updatedTime comes earlier, so 200 sorts before 100, and
            // equal times compare as 0.
            return (lhs.updatedTime < rhs.updatedTime) ? 1 : (lhs.updatedTime > rhs.updatedTime) ? -1 : 0;
        }
    };

    /**
     * Ascending by category position, then by group position within it. Groups without a category
     * sort after those with one and compare as equal to each other.
     */
    public static Comparator<Group> CategorizedComparator = new Comparator<Group>() {
        @Override
        public int compare(Group lhs, Group rhs) {
            if (lhs.category == null || rhs.category == null) {
                // Example: a null category against a non-null one returns 1, which places the null
                // one later, and two null categories return 0.
                return (lhs.category == null) == (rhs.category == null) ? 0 : (lhs.category == null) ? 1 : -1;
            }

            // Example: category positions 2 and 2 fall through to group positions 5 and 3, which
            // gives 1, so the group at position 3 comes first.
            return (lhs.category.position < rhs.category.position) ? -1
                    : (lhs.category.position > rhs.category.position) ? 1
                    : (lhs.position < rhs.position) ? -1
                    : (lhs.position > rhs.position) ? 1
                    : 0;
        }
    };
}
