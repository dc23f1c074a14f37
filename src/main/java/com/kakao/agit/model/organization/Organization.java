/*
 * Holds an organization's id, name, member count and ancestry path as mapped from JSON by Jackson,
 * leaving null fields out on serialization. After mapping, only the id and name can be changed,
 * through their setters.
 */
package com.kakao.agit.model.organization;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.kakao.agit.model.KeepClassFromProguard;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class Organization implements KeepClassFromProguard {

    @JsonProperty("id")
    private long id;

    @JsonProperty("ancestry_path")
    private String[] ancestryPath;

    /**
     * Primitive, so it stays 0 when the JSON has no "members_count".
     */
    @JsonProperty("members_count")
    private int membersCount;

    @JsonProperty("name")
    private String name;

    public String[] getAncestryPath() {
        return ancestryPath;
    }

    public long getId() {
        return id;
    }

    public int getMembersCount() {
        return membersCount;
    }

    public String getName() {
        return name;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
