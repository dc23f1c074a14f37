/*
 * Holds the nested detail block of a content item: media URLs, attached files, a status number and
 * assignees, and poll state such as items, own votes, voter count and end time, plus deprecated
 * profile-style fields. Content delegates its URL lookups to this class and embeds it when
 * parcelling, so each class's writer must stay in step with its own reader. setPoll overwrites the
 * poll fields from a Poll object. equals and hashCode cover the scalar and string fields and the
 * file list, but not assignees, poll items, votes or meta.
 */
package com.kakao.agit.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.kakao.agit.model.wall.Poll;
import com.kakao.agit.model.wall.PollItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ContentInfo implements Parcelable {

    @JsonProperty
    private long id;

    @JsonProperty
    private String title;

    /**
     * Deprecated profile-style fields still travel through the parcel and take part in equals and
     * hashCode, so removing one means updating all three places.
     */
    @JsonProperty("profile_image_url")
    @Deprecated
    private String profileUrl;

    @Deprecated
    private String email;

    @JsonProperty("phone_number")
    @Deprecated
    private String phoneNumber;

    @Deprecated
    private String introduction;

    @Deprecated
    private String occupation;

    @JsonProperty("home_address")
    @Deprecated
    private String homeAddress;

    /**
     * Set only from JSON; writeToParcel does not write it, so a copy rebuilt from a parcel has a
     * null meta.
     */
    @JsonProperty("meta")
    private Meta meta;

    @JsonProperty("download_url")
    private String downloadUrl;

    @JsonProperty("sd_video_url")
    private String sdVideoUrl;

    @JsonProperty("hd_video_url")
    private String hdVideoUrl;

    @JsonProperty("large_url")
    private String largeUrl;

    @JsonProperty("files")
    private List<AttachedFile> files;

    /**
     * Public, so callers read or set it directly; it is written to the parcel as a long and
     * compared in equals.
     */
    @JsonProperty("status")
    public long status;

    @JsonProperty("assignees")
    private List<PickerUser> assignees;

    @JsonProperty("multiple_choice")
    private boolean multipleChoice;

    @JsonProperty("ends_at")
    private String endsAt;

    @JsonProperty("group_id")
    private int groupId;

    @JsonProperty("user_id")
    private long userId;

    @JsonProperty("wallmessage_id")
    private int wallMessageId;

    @JsonProperty("poll_items")
    private List<PollItem> pollItems;

    /**
     * May be null, and the parcel round trip keeps it null.
     */
    @JsonProperty("my_votes")
    private long[] myVotes;

    @JsonProperty("voters_count")
    private int votersCount;

    /**
     * Numeric end time kept beside the endsAt string; setPoll updates both from the same Poll.
     */
    @JsonProperty("ends_time")
    private long endsTime;

    /**
     * multipleChoice starts as true, so an object built without that JSON key, or by the
     * three-argument constructor, allows multiple choices.
     */
    public ContentInfo() {
        multipleChoice = true;
    }

    /**
     * Both video URLs point at the same sdVideoUrl, so getSDUrl and getHDUrl return the same
     * value.
     */
    public ContentInfo(String largeUrl, String downloadUrl, String sdVideoUrl) {
        this();
        this.largeUrl = largeUrl;
        this.downloadUrl = downloadUrl;
        this.sdVideoUrl = sdVideoUrl;
        this.hdVideoUrl = sdVideoUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match ContentInfo(Parcel) exactly. Lists are written with writeTypedList
        // and booleans as 1 or 0, and Content embeds this block through writeParcelable.
        dest.writeString(this.downloadUrl);
        dest.writeString(this.sdVideoUrl);
        dest.writeString(this.hdVideoUrl);
        dest.writeString(this.largeUrl);
        dest.writeLong(this.status);
        dest.writeTypedList(this.assignees);
        dest.writeTypedList(this.files);
        dest.writeTypedList(this.pollItems);
        dest.writeString(this.title);
        dest.writeLong(this.id);
        dest.writeInt(this.multipleChoice ? 1 : 0);
        dest.writeString(this.endsAt);
        dest.writeLong(this.endsTime);
        dest.writeInt(this.groupId);
        dest.writeLong(this.userId);
        dest.writeInt(this.wallMessageId);
        dest.writeLongArray(this.myVotes);
        dest.writeInt(this.votersCount);
        dest.writeString(this.homeAddress);
        dest.writeString(this.introduction);
        dest.writeString(this.occupation);
        dest.writeString(this.profileUrl);
        dest.writeString(this.email);
        dest.writeString(this.phoneNumber);
    }

    public ContentInfo(Parcel in) {
        this.downloadUrl = in.readString();
        this.sdVideoUrl = in.readString();
        this.hdVideoUrl = in.readString();
        this.largeUrl = in.readString();
        this.status = in.readLong();
        // These fields are still null on a new object, so each branch always creates an empty
        // list. A parcel therefore yields empty lists where JSON may have left nulls.
        if (assignees == null) {
            assignees = new ArrayList<>();
        }
        in.readTypedList(assignees, PickerUser.CREATOR);
        if (files == null) {
            files = new ArrayList<>();
        }
        in.readTypedList(files, AttachedFile.CREATOR);
        if (pollItems == null) {
            pollItems = new ArrayList<>();
        }
        in.readTypedList(pollItems, PollItem.CREATOR);
        this.title = in.readString();
        this.id = in.readLong();
        this.multipleChoice = in.readInt() == 1;
        this.endsAt = in.readString();
        this.endsTime = in.readLong();
        this.groupId = in.readInt();
        this.userId = in.readLong();
        this.wallMessageId = in.readInt();
        // myVotes is null here, so createLongArray runs; it returns null when null was written and
        // a new array otherwise.
        if (this.myVotes != null) {
            in.readLongArray(this.myVotes);
        } else {
            this.myVotes = in.createLongArray();
        }
        this.votersCount = in.readInt();

        this.homeAddress = in.readString();
        this.introduction = in.readString();
        this.occupation = in.readString();
        this.profileUrl = in.readString();
        this.email = in.readString();
        this.phoneNumber = in.readString();
    }

    public static final Creator<ContentInfo> CREATOR = new Creator<ContentInfo>() {
        @Override
        public ContentInfo createFromParcel(Parcel source) {
            return new ContentInfo(source);
        }

        @Override
        public ContentInfo[] newArray(int size) {
            return new ContentInfo[size];
        }
    };

    public Meta getMeta() {
        return meta;
    }

    public String getTitle() { return title; }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getSDUrl() {
        return sdVideoUrl;
    }

    public String getHDUrl() {
        return hdVideoUrl;
    }

    public String getLargeUrl() {
        return largeUrl;
    }

    /**
     * May be null for an object built from JSON without files; after a parcel round trip it is
     * always a list.
     */
    public List<AttachedFile> getFiles() {
        return files;
    }

    /**
     * Returns a fresh empty list when none is set. That list is not stored, so anything added to
     * it is lost.
     */
    public List<PickerUser> getAssignees() {
        if (this.assignees == null) {
            return new ArrayList<>();
        }
        return assignees;
    }

    public String getEndsAt() {
        return endsAt;
    }

    public void setEndsAt(String endsAt) {
        this.endsAt = endsAt;
    }

    public List<PollItem> getPollItems() {
        return pollItems;
    }

    public void setPollItems(List<PollItem> pollItems) {
        this.pollItems = pollItems;
    }

    public long[] getMyVotes() {
        return myVotes;
    }

    public void setMyVotes(long[] myVotes) {
        this.myVotes = myVotes;
    }

    public int getVotersCount() {
        return votersCount;
    }

    public void setVotersCount(int votersCount) {
        this.votersCount = votersCount;
    }

    public long getEndsTime() {
        return endsTime;
    }

    public void setEndsTime(long endsTime) {
        this.endsTime = endsTime;
    }

    public long getUserId() {
        return userId;
    }

    public long getId() {
        return id;
    }

    /**
     * Compares the numeric fields, every string field including the deprecated ones, and files.
     * assignees, pollItems, myVotes and meta are ignored, as in hashCode, so objects that differ
     * only in poll state compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ContentInfo that = (ContentInfo) o;

        if (id != that.id) return false;
        if (status != that.status) return false;
        if (multipleChoice != that.multipleChoice) return false;
        if (endsTime != that.endsTime) return false;
        if (groupId != that.groupId) return false;
        if (userId != that.userId) return false;
        if (wallMessageId != that.wallMessageId) return false;
        if (votersCount != that.votersCount) return false;
        if (homeAddress != null ? !homeAddress.equals(that.homeAddress) : that.homeAddress != null)
            return false;
        if (profileUrl != null ? !profileUrl.equals(that.profileUrl) : that.profileUrl != null)
            return false;
        if (phoneNumber != null ? !phoneNumber.equals(that.phoneNumber) : that.phoneNumber != null)
            return false;
        if (introduction != null ? !introduction.equals(that.introduction) : that.introduction != null)
            return false;
        if (occupation != null ? !occupation.equals(that.occupation) : that.occupation != null)
            return false;
        if (email != null ? !email.equals(that.email) : that.email != null) return false;
        if (title != null ? !title.equals(that.title) : that.title != null) return false;
        if (downloadUrl != null ? !downloadUrl.equals(that.downloadUrl) : that.downloadUrl != null)
            return false;
        if (sdVideoUrl != null ? !sdVideoUrl.equals(that.sdVideoUrl) : that.sdVideoUrl != null)
            return false;
        if (hdVideoUrl != null ? !hdVideoUrl.equals(that.hdVideoUrl) : that.hdVideoUrl != null)
            return false;
        if (largeUrl != null ? !largeUrl.equals(that.largeUrl) : that.largeUrl != null)
            return false;
        if (files != null ? !files.equals(that.files) : that.files != null) return false;
        return endsAt != null ? endsAt.equals(that.endsAt) : that.endsAt == null;

    }

    @Override
    public int hashCode() {
        // Starts from homeAddress and folds each further field in with a factor of 31. Each long
        // adds (int)(x ^ x >>> 32); for example, status 7 adds 7 because its high word is zero.
        int result = homeAddress != null ? homeAddress.hashCode() : 0;
        result = 31 * result + (profileUrl != null ? profileUrl.hashCode() : 0);
        result = 31 * result + (phoneNumber != null ? phoneNumber.hashCode() : 0);
        result = 31 * result + (introduction != null ? introduction.hashCode() : 0);
        result = 31 * result + (occupation != null ? occupation.hashCode() : 0);
        result = 31 * result + (email != null ? email.hashCode() : 0);
        result = 31 * result + (int) (id ^ (id >>> 32));
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (downloadUrl != null ? downloadUrl.hashCode() : 0);
        result = 31 * result + (sdVideoUrl != null ? sdVideoUrl.hashCode() : 0);
        result = 31 * result + (hdVideoUrl != null ? hdVideoUrl.hashCode() : 0);
        result = 31 * result + (largeUrl != null ? largeUrl.hashCode() : 0);
        result = 31 * result + (files != null ? files.hashCode() : 0);
        result = 31 * result + (int) (status ^ (status >>> 32));
        result = 31 * result + (multipleChoice ? 1 : 0);
        result = 31 * result + (endsAt != null ? endsAt.hashCode() : 0);
        result = 31 * result + (int) (endsTime ^ (endsTime >>> 32));
        result = 31 * result + groupId;
        result = 31 * result + (int) (userId ^ (userId >>> 32));
        result = 31 * result + wallMessageId;
        result = 31 * result + votersCount;
        return result;
    }

    @Override
    public String toString() {
        // myVotes goes through Arrays.toString so the values appear rather than an array identity.
        // The deprecated profile fields and meta are left out.
        return "ContentInfo{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", sdVideoUrl='" + sdVideoUrl + '\'' +
                ", hdVideoUrl='" + hdVideoUrl + '\'' +
                ", largeUrl='" + largeUrl + '\'' +
                ", files=" + files +
                ", assignees=" + assignees +
                ", status=" + status +
                ", multipleChoice=" + multipleChoice +
                ", endsAt='" + endsAt + '\'' +
                ", groupId=" + groupId +
                ", userId=" + userId +
                ", wallMessageId=" + wallMessageId +
                ", pollItems=" + pollItems +
                ", myVotes=" + Arrays.toString(myVotes) +
                ", votersCount=" + votersCount +
                '}';
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Overwrites end time, end string, voter count, own votes, items and title from the poll; id,
     * status, files and the other fields keep their values. A null poll throws a
     * NullPointerException.
     */
    public void setPoll(Poll poll) {
        endsTime = poll.getEndsTime();
        endsAt = poll.getEndsAt();
        votersCount = poll.getVotersCount();
        myVotes = poll.getMyVotes();
        pollItems = poll.getPollItems();
        title = poll.getTitle();
    }

    /**
     * Deprecated accessors return the stored profile-style values unchanged.
     */
    @Deprecated
    public String getOccupation() {
        return occupation;
    }

    @Deprecated
    public String getIntroduction() {
        return introduction;
    }

    @Deprecated
    public String getProfileUrl() {
        return profileUrl;
    }

    @Deprecated
    public String getHome_address() {
        return homeAddress;
    }

    @Deprecated
    public String getEmail() {
        return email;
    }

    @Deprecated
    public String getPhoneNumber() {
        return phoneNumber;
    }
}
