package com.kakao.agit.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One earlier version of a post (the message's edit history): its text and when it was written.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EditHistory implements KeepClassFromProguard {

    @JsonProperty("user_message")
    public String userMessage;

    @JsonProperty("written_time")
    public long writtenTime;
}
