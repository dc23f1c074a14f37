/*
 * Holds a message template read from JSON: its text, name, group, task and schedule flags, colour,
 * and assignee and attendee lists, and carries it through a Parcel. The lists are written as typed
 * lists of PickerUser after the scalar fields, and the Parcel constructor reads them back in the
 * same order.
 */
package com.kakao.agit.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.kakao.agit.model.wall.WallMessage;

import java.util.ArrayList;
import java.util.List;

public class Template implements Parcelable, KeepClassFromProguard {

    @JsonProperty("id")
    public long id;

    @JsonProperty("template")
    public String text;

    @JsonProperty("group_id")
    public long groupId;

    @JsonProperty("name")
    public String name;

    @JsonProperty("use_task")
    private boolean isTask;

    @JsonProperty("use_schedule")
    private boolean isEvent;

    @JsonProperty("assignees")
    private List<PickerUser> assigneeList;

    @JsonProperty("attendees")
    private List<PickerUser> attendeeList;

    @JsonProperty("color")
    private String color;

    public Template() {
    }

    /**
     * Only the template id, name and group id are taken from the message; the flags stay false and
     * the text, colour and lists stay null.
     */
    public Template(WallMessage message) {
        this.id = message.getMessageTemplateId();
        this.name = message.getTemplateName();
        this.groupId = message.groupId;
    }

    /**
     * 템플릿 데이터를 묶습니다.
     *
     * @param out - 데이터를 쓸 Parcel
     * @param flags - Parcelable 쓰기 플래그
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The order here, including name before text, must match the Parcel constructor exactly.
        out.writeLong(id);
        out.writeLong(groupId);
        out.writeInt(isTask ? 1 : 0);
        out.writeInt(isEvent ? 1 : 0);
        out.writeString(name);
        out.writeString(text);
        out.writeString(color);
        out.writeTypedList(assigneeList);
        out.writeTypedList(attendeeList);
    }

    /**
     * 묶여진 템플릿 데이터를 읽습니다.
     * @param in - 데이터를 읽을 Parcel
     */
    public Template(Parcel in) {
        id = in.readLong();
        groupId = in.readLong();
        isTask = in.readInt() == 1;
        isEvent = in.readInt() == 1;
        name = in.readString();
        text = in.readString();
        color = in.readString();
        // readTypedList fills an existing list, so one is created first; in a constructor the
        // field is still null, so this always allocates.
        if (assigneeList == null) {
            assigneeList = new ArrayList<PickerUser>();
        }
        in.readTypedList(assigneeList, PickerUser.CREATOR);
        if (attendeeList == null) {
            attendeeList = new ArrayList<PickerUser>();
        }
        in.readTypedList(attendeeList, PickerUser.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isTask() {
        return isTask;
    }

    public boolean isEvent() {
        return isEvent;
    }

    public List<PickerUser> getAssignees() {
        // An empty list is reported as null, so callers only need a null check to know there are
        // no assignees.
        return (assigneeList != null && assigneeList.size() > 0) ? assigneeList : null;
    }

    public List<PickerUser> getAttendees() {
        // Follows the same rule as getAssignees: an empty list means null.
        return (attendeeList != null && attendeeList.size() > 0) ? attendeeList : null;
    }

    public String getColor() {
        return color;
    }

    public static final Parcelable.Creator<Template> CREATOR = new Parcelable.Creator<Template>() {
        @Override
        public Template createFromParcel(Parcel parcel) {
            return new Template(parcel);
        }

        @Override
        public Template[] newArray(int size) {
            return new Template[size];
        }
    };

}
