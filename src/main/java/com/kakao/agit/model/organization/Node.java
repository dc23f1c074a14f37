/*
 * Holds one organization node with its id, name and leader ids as mapped from JSON by Jackson;
 * null fields are left out when it is serialized.
 */
package com.kakao.agit.model.organization;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.kakao.agit.model.KeepClassFromProguard;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class Node implements KeepClassFromProguard {

    @JsonProperty
    private long id;

    @JsonProperty
    private String name;

    @JsonProperty("leader_ids")
    private long[] leaderIds;

    public long getId() {
        return id;
    }

    public long[] getLeaderIds() {
        return leaderIds;
    }

    public String getName() {
        return name;
    }
}
