package com.kakao.agit.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * A page of boards (a user's boards, or a board search): nextUrl fetches the next page, null on the last.
 * JSON keys with no matching field are skipped.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Groups implements KeepClassFromProguard {

    @JsonProperty("groups")
    public List<Group> groups;

    @JsonProperty("next_url")
    public String nextUrl;
}
