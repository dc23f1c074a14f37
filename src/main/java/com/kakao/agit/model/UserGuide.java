/*
 * Records, for each planet and user, whether the profile guide should still be shown, in a JSON
 * shape that Jackson reads and writes through the annotated private fields.
 */
package com.kakao.agit.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class UserGuide implements KeepClassFromProguard {
    @JsonProperty("planet_id")
    private long planetId;

    @JsonProperty("user_id")
    private long userId;

    @JsonProperty("show_profile_guide")
    private boolean isShowProfileGuide;

    public UserGuide() {
    }

    /**
     * New guides default to showing the profile guide.
     */
    public UserGuide(long planetId, long userId) {
        this(planetId, userId, true);
    }

    public UserGuide(long planetId, long userId, boolean isShowProfileGuide) {
        this.planetId = planetId;
	    this.userId = userId;
        this.isShowProfileGuide = isShowProfileGuide;
    }

    /**
     * Jackson ignores these getters, so the annotated fields alone define the JSON properties.
     */
    @JsonIgnore
    public long getPlanetId() {
        return planetId;
    }

    @JsonIgnore
    public long getUserId() {
        return userId;
    }

    @JsonIgnore
    public boolean isShowProfileGuide() {
        return isShowProfileGuide;
    }

    public void setShowProfileGuide(boolean showProfileGuide) {
        isShowProfileGuide = showProfileGuide;
    }
}
