/*
 * Models a poll attached to a wall message. Jackson binds the snake_case JSON keys to private
 * fields, the options are a list of PollItem, and the current user's choices are kept as an array
 * of ids. Only getters are exposed, so state comes from Jackson, the two constructors or the
 * Parcel constructor. writeToParcel and Poll(Parcel) must keep the same field order.
 */
package com.kakao.agit.model.wall;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Poll implements Parcelable {
    @JsonProperty
    private long id;

    @JsonProperty
    private String title;

    /**
     * Defaults to true, so JSON with no multiple_choice key, and any poll built with the
     * four-argument constructor, counts as multiple choice.
     */
    @JsonProperty("multiple_choice")
    private boolean multipleChoice = true;

    @JsonProperty("ends_at")
    private String endsAt;

    @JsonProperty("ends_time")
    private long endsTime;

    @JsonProperty("group_id")
    private int groupId;

    @JsonProperty("user_id")
    private long userId;

    @JsonProperty("wall_message_id")
    private int wallMessageId;

    @JsonProperty("created_at")
    private String createdAt;

    @JsonProperty("updated_at")
    private String updatedAt;

    @JsonProperty("poll_items")
    private List<PollItem> pollItems;

    /**
     * The getter returns this array itself rather than a copy, so a caller that changes it also
     * changes the poll.
     */
    @JsonProperty("my_votes")
    private long[] myVotes;

    @JsonProperty("voters_count")
    private int votersCount;

    public String getCreatedAt() {
        return createdAt;
    }

    public String getEndsAt() {
        return endsAt;
    }

    public long getEndsTime() {
        return endsTime;
    }

    public int getGroupId() {
        return groupId;
    }

    public long getId() {
        return id;
    }

    public long[] getMyVotes() {
        return myVotes;
    }

    public List<PollItem> getPollItems() {
        return pollItems;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public long getUserId() {
        return userId;
    }

    public int getVotersCount() {
        return votersCount;
    }

    public int getWallMessageId() {
        return wallMessageId;
    }

    public boolean isMultipleChoice() {
        return multipleChoice;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("Poll{");
        sb.append("id=").append(id);
        sb.append(", title='").append(title).append('\'');
        sb.append(", multipleChoice=").append(multipleChoice);
        sb.append(", endsAt='").append(endsAt).append('\'');
        sb.append(", endsTime=").append(endsTime);
        sb.append(", groupId=").append(groupId);
        sb.append(", userId=").append(userId);
        sb.append(", wallMessageId=").append(wallMessageId);
        sb.append(", createdAt='").append(createdAt).append('\'');
        sb.append(", updatedAt='").append(updatedAt).append('\'');
        sb.append(", pollItems=").append(pollItems);
        // Arrays.toString prints the ids, for example [3, 7], instead of the array's identity
        // hash.
        sb.append(", myVotes=").append(Arrays.toString(myVotes));
        sb.append(", votersCount=").append(votersCount);
        sb.append('}');
        return sb.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Booleans are written as int 1 or 0 and the list goes through writeTypedList. Each write here
     * must match, in position and type, a read in Poll(Parcel).
     */
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.title);
        dest.writeInt(this.multipleChoice ? 1 : 0);
        dest.writeString(this.endsAt);
        dest.writeLong(this.endsTime);
        dest.writeInt(this.groupId);
        dest.writeLong(this.userId);
        dest.writeInt(this.wallMessageId);
        dest.writeString(this.createdAt);
        dest.writeString(this.updatedAt);
        dest.writeTypedList(this.pollItems);
        dest.writeLongArray(this.myVotes);
        dest.writeInt(this.votersCount);
    }

    public Poll() {
    }

    /**
     * Any field not passed here keeps its default: multipleChoice is true, the counts and ids are
     * 0 and the strings are null.
     */
    public Poll(long id, String title, List<PollItem> pollItems, long[] myVotes) {
        this.id = id;
        this.title = title;
        this.pollItems = pollItems;
        this.myVotes = myVotes;
    }

    /**
     * Reads the fields back in the order writeToParcel wrote them. multipleChoice is true only for
     * the int 1.
     */
    public Poll(Parcel in) {
        this.id = in.readLong();
        this.title = in.readString();
        this.multipleChoice = in.readInt() == 1;
        this.endsAt = in.readString();
        this.endsTime = in.readLong();
        this.groupId = in.readInt();
        this.userId = in.readLong();
        this.wallMessageId = in.readInt();
        this.createdAt = in.readString();
        this.updatedAt = in.readString();
        // readTypedList fills a list that already exists, so a list is created first, and
        // pollItems is non-null after this constructor.
        if (this.pollItems == null) {
            this.pollItems = new ArrayList<PollItem>();
        }
        in.readTypedList(this.pollItems, PollItem.CREATOR);
        // readLongArray fills an array that already exists, while createLongArray makes a new one
        // from the length stored in the parcel.
        if (this.myVotes != null) {
            in.readLongArray(this.myVotes);
        } else {
            this.myVotes = in.createLongArray();
        }
        this.votersCount = in.readInt();
    }

    public static final Parcelable.Creator<Poll> CREATOR = new Parcelable.Creator<Poll>() {
        @Override
        public Poll createFromParcel(Parcel source) {
            return new Poll(source);
        }

        @Override
        public Poll[] newArray(int size) {
            return new Poll[size];
        }
    };
}
