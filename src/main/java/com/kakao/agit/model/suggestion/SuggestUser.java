/*
 * User entry in the suggestion model, produced by SuggestDeserializer when an element's type is
 * "user". It holds id, score, type, agit id, nickname, planet id and profile image URL. Snake_case
 * JSON keys are mapped to these fields, and null fields are left out when it is serialized.
 */
package com.kakao.agit.model.suggestion;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class SuggestUser extends Suggest {

    private long id;
    private int score;

    /**
     * The overridden getType and setType read and write this field, so a deserialized user keeps
     * its type value here.
     */
    private String type;

    @JsonProperty(value = "agit_id")
    private String agitId;

    private String nickname;

    @JsonProperty(value = "planet_id")
    private long planetId;

    @JsonProperty(value = "profile_image_url")
    private String profileImageUrl;

    public String getAgitId() {
        return agitId;
    }

    public long getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public long getPlanetId() {
        return planetId;
    }

    public String getProfileImageUrl() {
        return profileImageUrl;
    }

    public int getScore() {
        return score;
    }

    @Override
    public String getType() {
        return type;
    }

    public void setAgitId(String agitId) {
        this.agitId = agitId;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPlanetId(long planetId) {
        this.planetId = planetId;
    }

    public void setProfileImageUrl(String profileImageUrl) {
        this.profileImageUrl = profileImageUrl;
    }

    public void setScore(int score) {
        this.score = score;
    }

    @Override
    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Prints every field, including type, for logging.
        final StringBuilder sb = new StringBuilder("SuggestUser{");
        sb.append("id=").append(id);
        sb.append(", score=").append(score);
        sb.append(", type='").append(type).append('\'');
        sb.append(", agitId='").append(agitId).append('\'');
        sb.append(", nickname='").append(nickname).append('\'');
        sb.append(", planetId=").append(planetId);
        sb.append(", profileImageUrl='").append(profileImageUrl).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
