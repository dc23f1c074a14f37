/*
 * Holds a group's membership, invite and notification flags, member id, authentication key,
 * category and visited time, decoded from JSON and carried as a Parcelable. The three per-type
 * notification flags go into the parcel only when isMember is true, so for non-members they come
 * back false. There is no ignoreUnknown annotation on this class, so the mapper's own
 * configuration decides what happens to unknown JSON keys.
 */
package com.kakao.agit.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

public class GroupInfo implements KeepClassFromProguard, Parcelable {

    @JsonProperty("is_member")
    public boolean isMember;

    @JsonProperty("is_invitable")
    private boolean isInvitable;

    @JsonProperty("is_notifiable")
    private boolean isNotifiable;

    @JsonProperty("is_globally_notifiable")
    private boolean isGloballyNotifiable;

    @JsonProperty("notification_type")
    private int notificationType;

    @JsonProperty("member_id")
    private long memberId;

    @JsonProperty("authentication_key")
    private String authenticationKey;

    @JsonProperty("category")
    private Category category;

    /**
     * post_notification, reply_notification and group_mention_notification are exposed as
     * isPostEnable, isCommentEnable and isMentionEnable, each with a matching setter.
     */
    @JsonProperty("post_notification")
    public boolean isPost;

    @JsonProperty("reply_notification")
    public boolean isComment;

    @JsonProperty("group_mention_notification")
    public boolean isMention;

    @JsonProperty("feed_display_flag")
    public boolean showInFeeds;

    @JsonProperty("visited_time")
    private long visitedTime;

    public GroupInfo() {
    }

    public String getAuthenticationKey() {
        return authenticationKey;
    }

    public Category getCategory() {
        return category;
    }

    public long getMemberId() {
        return memberId;
    }

    public int getNotificationType() {
        return notificationType;
    }

    public long getVisitedTime() {
        return visitedTime;
    }

    public boolean isCommentEnable() {
        return isComment;
    }

    public boolean isGloballyNotifiable() {
        return isGloballyNotifiable;
    }

    public boolean isInvitable() {
        return isInvitable;
    }

    public boolean isMember() {
        return isMember;
    }

    public boolean isMentionEnable() {
        return isMention;
    }

    public boolean isNotifiable() {
        return isNotifiable;
    }

    public boolean isPostEnable() {
        return isPost;
    }

    public void setCommentEnable(boolean isComment) {
        this.isComment = isComment;
    }

    public void setMentionEnable(boolean isMention) {
        this.isMention = isMention;
    }

    public void setPostEnable(boolean isPost) {
        this.isPost = isPost;
    }

    public boolean showInFeeds() {
        return showInFeeds;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This is the wire format shared with the Parcel constructor. isMember is written before the
     * conditional block, so the reader knows it before deciding whether three more ints follow;
     * placing it after that block would misalign every later field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(isInvitable ? 1 : 0);
        dest.writeInt(isNotifiable ? 1 : 0);
        dest.writeString(authenticationKey);
        dest.writeInt(isMember ? 1 : 0);
        dest.writeLong(memberId);
        dest.writeInt(notificationType);
        dest.writeInt(isGloballyNotifiable ? 1 : 0);
        dest.writeParcelable(category, flags);

        // For a member the parcel holds three extra ints here. For a non-member these flags are
        // dropped and read back as false.
        if (isMember) {
            dest.writeInt(isPost ? 1 : 0);
            dest.writeInt(isComment ? 1 : 0);
            dest.writeInt(isMention ? 1 : 0);
        }
        dest.writeLong(visitedTime);
        dest.writeInt(showInFeeds ? 1 : 0);
    }

    public GroupInfo(Parcel source) {
        isInvitable = source.readInt() == 1;
        isNotifiable = source.readInt() == 1;
        authenticationKey = source.readString();
        isMember = source.readInt() == 1;
        memberId = source.readLong();
        notificationType = source.readInt();
        isGloballyNotifiable = source.readInt() == 1;
        // A null parcelable leaves category unset.
        Category category = source.readParcelable(Category.class.getClassLoader());
        if (category != null) {
            this.category = category;
        }
        // Uses isMember as just read; for non-members the three flags keep their default false and
        // no ints are consumed.
        if (isMember) {
            isPost = source.readInt() == 1;
            isComment = source.readInt() == 1;
            isMention = source.readInt() == 1;
        }
        visitedTime = source.readLong();
        showInFeeds = source.readInt() == 1;
    }

    public static final Creator<GroupInfo> CREATOR = new Creator<GroupInfo>() {
        @Override
        public GroupInfo createFromParcel(Parcel source) {
            return new GroupInfo(source);
        }

        @Override
        public GroupInfo[] newArray(int size) {
            return new GroupInfo[size];
        }
    };
}
