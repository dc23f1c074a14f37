/*
 * Represents one poll option: its id, display name, sequence position and vote count. Jackson
 * binds it, and Parcelable passes it between Android components. Its natural ordering and the
 * public comparator share one rule, by seq first and then by name ignoring case, so sorting a list
 * of options gives the same order with either.
 */
package com.kakao.agit.model.wall;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Comparator;

public class PollItem implements Parcelable, Comparable<PollItem> {
    /**
     * These are the fixed +1 and -1 results returned when seq alone decides the order.
     */
    private static final int UPPER_RANK = 1;
    private static final int LOWER_RANK = -1;

    @JsonProperty("id")
    private long id;

    @JsonProperty("name")
    private String name;

    @JsonProperty("seq")
    private int seq;

    @JsonProperty("vote_count")
    private int voteCount;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getSeq() {
        return seq;
    }

    public int getVoteCount() {
        return voteCount;
    }

    public void setId(final long id) {
        this.id = id;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setSeq(final int seq) {
        this.seq = seq;
    }

    public void setVoteCount(final int voteCount) {
        this.voteCount = voteCount;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("PollItem{");
        sb.append("id=").append(id);
        sb.append(", seq=").append(seq);
        sb.append(", voteCount=").append(voteCount);
        sb.append(", name='").append(name).append('\'');
        sb.append('}');
        return sb.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes id, seq, voteCount, then name, which differs from the field order. PollItem(Parcel)
     * reads in this same order.
     */
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeLong(id);
        dest.writeInt(seq);
        dest.writeInt(voteCount);
        dest.writeString(name);
    }

    public PollItem() {
    }

    public PollItem(String name) {
        this.name = name;
    }

    public PollItem(long id, int seq, int voteCount, String name) {
        this.id = id;
        this.seq = seq;
        this.voteCount = voteCount;
        this.name = name;
    }

    public PollItem(final Parcel in) {
        id = in.readLong();
        seq = in.readInt();
        voteCount = in.readInt();
        name = in.readString();
    }

    public static final Parcelable.Creator<PollItem> CREATOR = new Parcelable.Creator<PollItem>() {
        @Override
        public PollItem createFromParcel(Parcel source) {
            return new PollItem(source);
        }

        @Override
        public PollItem[] newArray(int size) {
            return new PollItem[size];
        }
    };

    /**
     * Delegates to PollItemComparator so that the natural ordering and the explicit comparator
     * always agree.
     */
    @Override
    public int compareTo(@NonNull final PollItem another) {
        return PollItemComparator.compare(this, another);
    }

    public static Comparator<PollItem> PollItemComparator
            = new Comparator<PollItem>() {

        // Comparing seq with greater-than and less-than, rather than by subtraction, cannot
        // overflow. For example, seq 1 against seq 2 returns -1, so seq 1 sorts first. When both
        // seqs are 3, the names "b" and "A" compare case-insensitively to a positive value, so "A"
        // sorts first. A null name on the left side throws NullPointerException, but only when the
        // seqs tie.
        public int compare(final PollItem pollItem1,
                           final PollItem pollItem2) {

            if (pollItem1.getSeq() > pollItem2.getSeq()) {
                return UPPER_RANK;
            } else if (pollItem1.getSeq() < pollItem2.getSeq()) {
                return LOWER_RANK;
            }
            return pollItem1.getName().compareToIgnoreCase(pollItem2.getName());
        }

    };
}
