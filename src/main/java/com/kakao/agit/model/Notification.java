/*
 * Holds one notification read from JSON and carried between Android components as a Parcelable.
 * The raw notification_type string is classified in two ways: getAction folds it into the TYPE_*
 * codes (or -1 or 0), and getSharedGroupAction picks the specific shared-group case. Several
 * getters derive their value rather than return a field. The group id is parsed from the url path,
 * the full link is built from the server host and the current space id, and isShowPlanetName
 * compares against PlanetManager's current planet. writeToParcel and the Parcel constructor must
 * keep the same field order.
 */
package com.kakao.agit.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.kakao.agit.application.Agit;

import com.kakao.agit.ServerHost;
import com.kakao.agit.AppUtils;
import com.kakao.agit.Constants;
import com.kakao.agit.PlanetManager;

import java.util.List;


/**
 * Unknown JSON keys are skipped during deserialization, so new server fields do not break parsing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Notification implements Parcelable, KeepClassFromProguard {

    /**
     * Each constant matches one "shared_group.*" notification_type string in getSharedGroupAction;
     * UNKNOWN covers any other value, including non-shared-group types.
     */
    public enum SharedGroupAction {
        WAITING_TO_ADMIN, APPROVED_TO_OWNER, INVITED_TO_ADMIN, INVITED_TO_INVITEE, REJECTED_TO_OWNER,
        JOINED_TO_OWNER, APPROVED_TO_INVITEE, INVITED_REJECTED_TO_OWNER, REJECTED_TO_INVITEE, UNKNOWN
    }

    /**
     * Codes returned by getAction. Party notifications map to -1 and unrecognised types map to 0,
     * outside this range.
     */
    public final static int TYPE_WALL_MESSAGE = 101;
    public final static int TYPE_PLANET_INVITATION = 102;
    public final static int TYPE_GROUP_INVITATION = 103;
    public final static int TYPE_SHARED_GROUP = 104;
    public final static int TYPE_OTP = 105;

    /**
     * Exact notification_type values compared by getAction. The like, dislike and reply variants
     * are not matched there, so those types fall through to 0.
     */
    public final static String WALL_MESSAGE = "wall_message";
    public final static String WALL_MESSAGE_DISLIKE = "wall_message_dislike";
    public final static String WALL_MESSAGE_REPLY = "wall_message_reply";
    public final static String WALL_MESSAGE_LIKE = "wall_message_like";
    public final static String PLANET_INVITATION = "planet_invitation";
    public static final String GROUP_INVITATION = "group_invitation";
    public final static String PARTY_JOINED = "party_joined";
    public static final String PARTY_DELEGATE = "party_delegate";
    public static final String PARTY_DISBAND = "party_disband";
    public static final String PARTY_KICKOUT = "party_kickout";
    public static final String OTP_RESET = "admin.otp_reset_request";

    @JsonProperty("notification_type")
    private String notificationType;
    @JsonProperty("label")
    private String label;
    @JsonProperty("wall_message_id")
    private long messageId;
    @JsonProperty("parent_id")
    private long parentId;
    @JsonProperty("updated_time")
    public long updatedTime;
    @JsonProperty("is_read")
    private boolean isRead;
    @JsonProperty("message")
    private String message;
    @JsonProperty("created_time")
    private long createdTime;
    @JsonProperty("group_id")
    private long groupId;
    @JsonProperty("planet_id")
    private long planetId;
    @JsonProperty("title")
    public String title;
    @JsonProperty("group_title")
    public String groupTitle;
    @JsonProperty("target_id")
    private long targetId;
    @JsonProperty("profile_image_url")
    private String profileUrl;
    @JsonProperty("planet_subdomain")
    private String subDomain;
    @JsonProperty("url")
    public String url;
    @JsonProperty("message_keywords")
    public List<String> messageKeywords;
    public List<String> params;

    public static final String USER_MENTIONED = "user_mentioned";
    public static final String PARTY_MENTIONED = "party_mentioned";
    public static final String GROUP_MENTIONED = "group_mentioned";
    public static final String ALL_MENTIONED = "all_mentioned";

    /**
     * Checks run in order and the first match wins. A type starting with "shared_group" returns
     * TYPE_SHARED_GROUP before the party and OTP checks are reached. For example, "party_kickout"
     * gives -1 and "wall_message_like" gives 0.
     */
    public int getAction() {
        if (WALL_MESSAGE.equals(notificationType)) {
            return TYPE_WALL_MESSAGE;
        } else if (PLANET_INVITATION.equals(notificationType)) {
            return TYPE_PLANET_INVITATION;
        } else if (GROUP_INVITATION.equals(notificationType)) {
            return TYPE_GROUP_INVITATION;
        } else if (notificationType.startsWith("shared_group")) {
            return TYPE_SHARED_GROUP;
        } else if (PARTY_JOINED.equals(notificationType) ||
                PARTY_DELEGATE.equals(notificationType) ||
                PARTY_DISBAND.equals(notificationType) ||
                PARTY_KICKOUT.equals(notificationType)) {
            return -1;
        } else if (OTP_RESET.equals(notificationType)) {
            return TYPE_OTP;
        } else {
            return 0;
        }
    }

    public long getCreatedTime() {
        return createdTime;
    }

    /**
     * The group id is read from the url path, not from the groupId field. The value is the segment
     * that follows a "g" segment. For "/g/42/posts" the segments are [g, 42, posts], so the result
     * is 42.
     */
    public long getGroupId() {
        List<String> segments = Uri.parse(url).getPathSegments();
        String value = "0";
        for (int i = 0; i < segments.size(); i++) {
            // When "g" appears more than once, later matches overwrite earlier ones, so the last
            // one wins. A "g" in the final position has no following segment and is ignored.
            if (segments.get(i).equals("g") && i + 1 < segments.size()) {
                value = segments.get(i + 1);
            }
        }

        // Returns 0 when no "g" segment was found. A non-numeric segment after "g" makes parseLong
        // throw NumberFormatException.
        return Long.parseLong(value);
    }

    public String getLabel() {
        return label;
    }

    public String getMessage() {
        return message;
    }

    public long getMessageId() {
        return messageId;
    }

    /**
     * Returns messageKeywords, not the params field. An empty list is turned into null, so callers
     * only need one check.
     */
    public List<String> getParams() {
        if (messageKeywords == null || messageKeywords.isEmpty()) {
            return null;
        }
        return messageKeywords;
    }

    /**
     * Returns only the first letter of the subdomain, upper-cased ("design" gives "D"). An empty
     * or missing subdomain gives "".
     */
    public String getPlanetDomain() {
        if (AppUtils.isEmpty(subDomain)) return "";

        return String.valueOf(subDomain.charAt(0)).toUpperCase();
    }

    /**
     * An empty or missing profile URL is replaced with a fixed default image URL.
     */
    public String getProfile() {
        if (AppUtils.isEmpty(profileUrl)) {
            return "https://mud-kage.kakao.com/dn/pHc7r/btqcECfDTOg/Swh0SKjgrGin8Q6kEDWa2k/o.png";
        }
        return profileUrl;
    }

    public SharedGroupAction getSharedGroupAction() {

        if ("shared_group.waiting_to_admins".equals(notificationType)) {
            return SharedGroupAction.WAITING_TO_ADMIN;
        } else if ("shared_group.approved_to_owner".equals(notificationType)) {
            return SharedGroupAction.APPROVED_TO_OWNER;
        } else if ("shared_group.invited_to_admins".equals(notificationType)) {
            return SharedGroupAction.INVITED_TO_ADMIN;
        } else if ("shared_group.invited_to_invitee".equals(notificationType)) {
            return SharedGroupAction.INVITED_TO_INVITEE;
        } else if ("shared_group.rejected_to_owner".equals(notificationType)) {
            return SharedGroupAction.REJECTED_TO_OWNER;
        } else if ("shared_group.joined_to_owner".equals(notificationType)) {
            return SharedGroupAction.JOINED_TO_OWNER;
        } else if ("shared_group.approved_to_invitee".equals(notificationType)) {
            return SharedGroupAction.APPROVED_TO_INVITEE;
        } else if ("shared_group.invite_rejected_to_owner".equals(notificationType)) {
            return SharedGroupAction.INVITED_REJECTED_TO_OWNER;
        } else if ("shared_group.rejected_to_invitee".equals(notificationType)) {
            return SharedGroupAction.REJECTED_TO_INVITEE;
        } else {
            return SharedGroupAction.UNKNOWN;
        }
    }

    public long getTargetId() {
        return targetId;
    }

    public String getUrl() {
        Agit.KakaoWorkInfo kakaoWorkInfo = Constants.kakaoWorkInfo;
        long spaceId = kakaoWorkInfo != null ? kakaoWorkInfo.getSpaceId() : 0L;
        return "https://" + ServerHost.getHost() + "/" + spaceId + url;
    }

    public boolean isRead() {
        return isRead;
    }

    /**
     * True when the notification belongs to a planet other than the one PlanetManager currently
     * has selected.
     */
    public boolean isShowPlanetName() {
        return PlanetManager.getInstance().getCurrentPlanetId() != planetId;
    }

    public void setRead(boolean isRead) {
        this.isRead = isRead;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Parcel constructor reads these values back in exactly this order. groupTitle,
     * messageKeywords and params are not written, so they are null after unparceling. The boolean
     * travels as an int of 1 or 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(notificationType);
        dest.writeString(label);
        dest.writeLong(messageId);
        dest.writeLong(parentId);
        dest.writeLong(updatedTime);
        dest.writeInt(isRead ? 1 : 0);
        dest.writeString(message);
        dest.writeLong(createdTime);
        dest.writeLong(targetId);
        dest.writeString(profileUrl);
        dest.writeString(url);
        dest.writeLong(groupId);
        dest.writeLong(planetId);
        dest.writeString(subDomain);
        dest.writeString(title);
    }

    public Notification() {
    }

    /**
     * Must mirror writeToParcel field for field. Any read out of order shifts every later value.
     */
    public Notification(Parcel in) {
        this.notificationType = in.readString();
        this.label = in.readString();
        this.messageId = in.readLong();
        this.parentId = in.readLong();
        this.updatedTime = in.readLong();
        this.isRead = in.readInt() == 1;
        this.message = in.readString();
        this.createdTime = in.readLong();
        this.targetId = in.readLong();
        this.profileUrl = in.readString();
        this.url = in.readString();
        this.groupId = in.readLong();
        this.planetId = in.readLong();
        this.subDomain = in.readString();
        this.title = in.readString();
    }

    public static final Creator<Notification> CREATOR = new Creator<Notification>() {
        @Override
        public Notification createFromParcel(Parcel source) {
            return new Notification(source);
        }

        @Override
        public Notification[] newArray(int size) {
            return new Notification[size];
        }
    };

}
