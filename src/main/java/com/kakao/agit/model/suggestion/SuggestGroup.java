/*
 * Group entry in the suggestion model, with id, title, score and a public flag bound by Jackson.
 * SuggestDeserializer produces it when an element's type is "group". Null fields are left out when
 * it is serialized.
 */
package com.kakao.agit.model.suggestion;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class SuggestGroup extends Suggest {

    private long id;
    private String title;
    private int score;
    /**
     * Bound to the snake_case JSON key is_public.
     */
    @JsonProperty(value = "is_public")
    private boolean isPublic;

    public long getId() {
        return id;
    }

    public int getScore() {
        return score;
    }

    public String getTitle() {
        return title;
    }

    public boolean isPublic() {
        return isPublic;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPublic(boolean aPublic) {
        isPublic = aPublic;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        // Prints every field, for logging.
        final StringBuilder sb = new StringBuilder("SuggestGroup{");
        sb.append("id=").append(id);
        sb.append(", title='").append(title).append('\'');
        sb.append(", score=").append(score);
        sb.append(", isPublic=").append(isPublic);
        sb.append('}');
        return sb.toString();
    }
}
