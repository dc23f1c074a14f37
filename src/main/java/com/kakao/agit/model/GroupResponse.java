package com.kakao.agit.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The server's answer to a change of a board (its fields, its master): the board as it now is.
 * JSON keys with no matching field are skipped.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GroupResponse extends AgitResponseBody {

    @JsonProperty("group")
    public Group group;
}
