package com.kakao.agit.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A schedule of a board (a post with a date): its title, colour and span. startTime and endTime
 * are server times in seconds. JSON keys with no matching field are skipped.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Event implements KeepClassFromProguard {

    @JsonProperty("id")
    public long id;

    @JsonProperty("group_id")
    public long groupId;

    @JsonProperty("color")
    public String color;

    @JsonProperty("title")
    public String title;

    @JsonProperty("start_time")
    public long startTime;

    @JsonProperty("end_time")
    public long endTime;

    @JsonProperty("allday")
    public boolean isAllday;

    @JsonProperty("wall_message_id")
    public long wallMessageId;

    @JsonProperty("display_name")
    private String displayName;

    public Event() {
    }

    /**
     * A copy of an event with another start, as the calendar splits an event over several days.
     */
    public Event(long id, long groupId, String color, String title, long startTime, long endTime,
                 boolean isAllday, long wallMessageId, String displayName) {
        this.id = id;
        this.groupId = groupId;
        this.color = color;
        this.title = title;
        this.startTime = startTime;
        this.endTime = endTime;
        this.isAllday = isAllday;
        this.wallMessageId = wallMessageId;
        this.displayName = displayName;
    }

    /**
     * The name of the one who wrote the schedule's post.
     */
    public String getDisplayName() {
        return displayName;
    }
}
