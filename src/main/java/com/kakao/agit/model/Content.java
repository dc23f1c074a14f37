/*
 * Holds one content item of a message, filled from JSON and passed between Android components as a
 * Parcelable. Media items use the thumbnail, large, download and play URLs, and canPlay gates
 * playback on transcoding. Event-style items use title, start and end times, reminder, all-day
 * flag and attendees, which exportEvent hands to AppUtils.addCalendarEvent. The URL getters prefer
 * the nested ContentInfo when it is present and otherwise fall back to fields set by the
 * convenience constructors. writeToParcel and the Parcel constructor must keep the same field
 * order.
 */
package com.kakao.agit.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.kakao.agit.application.Agit;
import com.jalroro.kakaowork.R;

import com.google.common.base.Strings;
import com.kakao.agit.AppUtils;
import com.kakao.agit.FileNameUtils;

import java.util.ArrayList;
import java.util.List;


public class Content implements KeepClassFromProguard, Parcelable {

    @JsonProperty("id")
    private long contentId;

    @JsonProperty("content_data")
    private String thumbnail_url;

    @JsonProperty("content_type")
    private int contentType;

    @JsonProperty("content_info")
    private ContentInfo contentInfo;

    @JsonProperty("color")
    private String color;

    @JsonProperty("starts_at")
    private String date;

    @JsonProperty("remind_time")
    public int remindTime;

    @JsonProperty("starts_time")
    public long startTime;

    @JsonProperty("ends_time")
    public long endTime;

    @JsonProperty("title")
    public String title;

    @JsonProperty("is_allday")
    public boolean isAllday;

    /**
     * Not mapped from JSON; stays -1 unless a constructor that takes a message id sets it.
     */
    public long wallMessageid = -1;

    /**
     * largeUrl and downloadUrl are set only by constructors, and the getters read them only when
     * contentInfo is null.
     */
    public String largeUrl;

    public String downloadUrl;

    @JsonProperty("name")
    private String name;

    @JsonProperty("is_completed_transcoding")
    public boolean is_completed_transcoding;

    /**
     * May be null after JSON parsing, but the Parcel constructor always leaves a non-null list;
     * exportEvent checks for null before counting.
     */
    @JsonProperty("attendees")
    public ArrayList<PickerUser> attendees;

    public boolean canPlay() {
        // content type 11 is only playable once transcoding has finished
        if (contentType == 11) {
            return is_completed_transcoding;
        }
        return true;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the read order in Content(Parcel), so adding or moving a field in
        // one place and not the other shifts every later value. Booleans go out as 1 or 0, and
        // contentInfo goes through its own Parcelable code.
        dest.writeLong(this.contentId);
        dest.writeString(this.thumbnail_url);
        dest.writeInt(this.contentType);
        dest.writeParcelable(this.contentInfo, flags);
        dest.writeString(this.color);
        dest.writeString(this.date);
        dest.writeInt(this.remindTime);
        dest.writeLong(this.startTime);
        dest.writeLong(this.endTime);
        dest.writeString(this.title);
        dest.writeInt(this.isAllday ? 1 : 0);
        dest.writeLong(this.wallMessageid);
        dest.writeString(this.largeUrl);
        dest.writeString(this.downloadUrl);
        dest.writeInt(this.is_completed_transcoding ? 1 : 0);
        dest.writeTypedList(this.attendees);
        dest.writeString(this.name);
    }

    public Content() {
    }

    /**
     * Convenience constructors for items built on the client: contentInfo stays null, so
     * getLargeUrl and getDownloadUrl answer from the largeUrl and downloadUrl set here, and the
     * int contentId widens to the long field.
     */
    public Content(String thumbnail_url, String largeUrl, int contentId, int duration, int contentType, long wallMessageid) {
        this.contentId = contentId;
        this.contentType = contentType;
        this.thumbnail_url = thumbnail_url;
        this.largeUrl = largeUrl;
        this.wallMessageid = wallMessageid;
    }

    public Content(String thumbnail_url, String largeUrl, String downloadUrl, int contentId, int duration, int contentType, long wallMessageid) {
        this.contentId = contentId;
        this.contentType = contentType;
        this.thumbnail_url = thumbnail_url;
        this.largeUrl = largeUrl;
        this.downloadUrl = downloadUrl;
        this.wallMessageid = wallMessageid;
    }

    /**
     * Same as above, but wallMessageid is fixed at -1 and downloadUrl is not set, so
     * getDownloadUrl falls through to getLargeUrl.
     */
    public Content(String thumbnail_url, String largeUrl, int contentId, int duration, int contentType) {
        this.contentId = contentId;
        this.contentType = contentType;
        this.thumbnail_url = thumbnail_url;
        this.largeUrl = largeUrl;
        this.wallMessageid = -1;
    }

    public Content(Parcel in) {
        this.contentId = in.readLong();
        this.thumbnail_url = in.readString();
        this.contentType = in.readInt();
        this.contentInfo = in.readParcelable(ContentInfo.class.getClassLoader());
        this.color = in.readString();
        this.date = in.readString();
        this.remindTime = in.readInt();
        this.startTime = in.readLong();
        this.endTime = in.readLong();
        this.title = in.readString();
        this.isAllday = in.readInt() == 1;
        this.wallMessageid = in.readLong();
        this.largeUrl = in.readString();
        this.downloadUrl = in.readString();
        this.is_completed_transcoding = in.readInt() == 1;
        // attendees is always null on a fresh object, so a new list is made here for readTypedList
        // to fill.
        if (attendees == null) {
            attendees = new ArrayList<>();
        }
        in.readTypedList(attendees, PickerUser.CREATOR);
        this.name = in.readString();
    }

    public static final Creator<Content> CREATOR = new Creator<Content>() {
        @Override
        public Content createFromParcel(Parcel source) {
            return new Content(source);
        }

        @Override
        public Content[] newArray(int size) {
            return new Content[size];
        }
    };

    @Override
    public String toString() {
        return "thumbnail_url : " + thumbnail_url + "contentType : " + contentType;
    }

    public int getContentType() {
        return contentType;
    }

    public String getColor() {
        return color;
    }

    public String getDate() {
        // A value with no T is returned whole. If the value is only T characters, split drops the
        // empty pieces and returns an empty array, and the method returns the empty string.
        String[] datetimes = date.split("T");
        if (datetimes.length > 0) {
            return datetimes[0];
        }

        return "";
    }

    public ContentInfo getContentInfo() {
        return contentInfo;
    }

    public long getContentId() {
        return contentId;
    }

    /**
     * When contentInfo exists, its download URL is returned as is, even if null. Otherwise a
     * non-empty local downloadUrl wins, and after that whatever getLargeUrl returns.
     */
    public String getDownloadUrl() {
        if (contentInfo != null) {
            return contentInfo.getDownloadUrl();
        }
        if (!Strings.isNullOrEmpty(downloadUrl)) {
            return downloadUrl;
        }
        return getLargeUrl();
    }

    /**
     * Only ContentInfo carries a play URL, and the SD URL is used here, so without contentInfo the
     * result is empty.
     */
    public String getPlayUrl() {
        if (contentInfo != null) {
            return contentInfo.getSDUrl();
        }
        return "";
    }

    /**
     * Returns contentInfo's large URL when contentInfo is present. Otherwise it returns the local
     * largeUrl if AppUtils.isEmpty reports it non-empty, else an empty string.
     */
    public String getLargeUrl() {
        if (contentInfo != null) {
            return contentInfo.getLargeUrl();
        }
        if (!AppUtils.isEmpty(largeUrl)) {
            return largeUrl;
        }
        return "";
    }

    public String getThumbnailUrl() {
        return thumbnail_url;
    }

    public String getName() {
        return name;
    }

    /**
     * Builds the event description from four parts: the optional caller text and a blank line, a
     * singular or plural attendee label from resources plus the count, a blank line, and the
     * attendees' agitId values joined by commas. Example: description "Notes" with two attendees a
     * and b gives "Notes", a blank line, the plural label followed by 2, a blank line, then "a,
     * b". Start and end times pass through FileNameUtils.formatTimestamp, and the location
     * argument is empty.
     */
    public static void exportEvent(Context context, Content content, String description) {
        List<PickerUser> members = content.attendees;
        StringBuilder attendees = new StringBuilder();
        if (!Strings.isNullOrEmpty(description)) {
            attendees.append(description).append("\n\n");
        }
        if (members != null && !members.isEmpty()) {
            if (members.size() == 1) {
                attendees.append(Agit.getGlobalApplicationContext().getString(R.string.workboard_label_attendant)).append(" ").append(members.size());
            } else {
                attendees.append(Agit.getGlobalApplicationContext().getString(R.string.workboard_label_attendants)).append(" ").append(members.size());
            }
            attendees.append("\n\n");
            for (int i = 0; i < members.size(); i++) {
                PickerUser user = members.get(i);
                // Null entries still count toward the number after the label but add no id.
                if (user != null) {
                    attendees.append(user.agitId);
                    if (i < members.size() - 1) {
                        attendees.append(", ");
                    }
                }
            }
        }
        AppUtils.addCalendarEvent(context, content.title, FileNameUtils.formatTimestamp(content.startTime),
                FileNameUtils.formatTimestamp(content.endTime),
                attendees.toString(), "", content.remindTime,
                content.isAllday);
    }

    /**
     * name, downloadUrl and remindTime take no part in equality, and hashCode leaves out the same
     * fields, so equal objects hash alike.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Content content = (Content) o;

        if (contentId != content.contentId) return false;
        if (contentType != content.contentType) return false;
        if (startTime != content.startTime) return false;
        if (endTime != content.endTime) return false;
        if (isAllday != content.isAllday) return false;
        if (is_completed_transcoding != content.is_completed_transcoding) return false;
        if (wallMessageid != content.wallMessageid) return false;
        if (thumbnail_url != null ? !thumbnail_url.equals(content.thumbnail_url) : content.thumbnail_url != null)
            return false;
        if (contentInfo != null ? !contentInfo.equals(content.contentInfo) : content.contentInfo != null)
            return false;
        if (color != null ? !color.equals(content.color) : content.color != null) return false;
        if (date != null ? !date.equals(content.date) : content.date != null) return false;
        if (title != null ? !title.equals(content.title) : content.title != null) return false;
        if (attendees != null ? !attendees.equals(content.attendees) : content.attendees != null)
            return false;
        return largeUrl != null ? largeUrl.equals(content.largeUrl) : content.largeUrl == null;

    }

    @Override
    public int hashCode() {
        // Each long is folded into an int by XOR-ing its high half into its low half. Example: a
        // contentId with high word 1 and low word 5 gives 5 ^ 1 = 4 as the starting value. Each
        // later field is added after multiplying the running result by 31.
        int result = (int) (contentId ^ (contentId >>> 32));
        result = 31 * result + (thumbnail_url != null ? thumbnail_url.hashCode() : 0);
        result = 31 * result + contentType;
        result = 31 * result + (contentInfo != null ? contentInfo.hashCode() : 0);
        result = 31 * result + (color != null ? color.hashCode() : 0);
        result = 31 * result + (date != null ? date.hashCode() : 0);
        result = 31 * result + (int) (startTime ^ (startTime >>> 32));
        result = 31 * result + (int) (endTime ^ (endTime >>> 32));
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (isAllday ? 1 : 0);
        result = 31 * result + (attendees != null ? attendees.hashCode() : 0);
        result = 31 * result + (is_completed_transcoding ? 1 : 0);
        result = 31 * result + (int) (wallMessageid ^ (wallMessageid >>> 32));
        result = 31 * result + (largeUrl != null ? largeUrl.hashCode() : 0);
        return result;
    }
}
