/*
 * Keeps a lazily created list of UserGuide entries, serialised under userGuides, and looks entries
 * up by their pair of planet id and user id.
 */
package com.kakao.agit.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class UserGuides implements KeepClassFromProguard {
    @JsonProperty("userGuides")
    private List<UserGuide> userGuides;

    public void addUserGuide(UserGuide userGuide) {
        if (null == userGuides) {
            userGuides = new ArrayList<UserGuide>();
        }
        userGuides.add(userGuide);
    }

    /**
     * Linear scan that returns the first entry matching both ids, or null. It also creates the
     * list when it is missing, so a lookup can turn a null list into an empty one.
     */
    public UserGuide findUserGuide(long planetId, long userId) {
        if (null == userGuides) {
            userGuides = new ArrayList<UserGuide>();
        }

        for (UserGuide userGuide : userGuides) {
            if (userGuide.getPlanetId() == planetId && userGuide.getUserId() == userId) {
                return userGuide;
            }
        }

        return null;
    }

    public List<UserGuide> getUserGuides() {
        return userGuides;
    }

    /**
     * Removes the first match and appends the new guide, so a replaced entry moves to the end.
     * When nothing matches, remove(null) drops nothing unless the list holds a null entry.
     */
    public void replaceUserGuide(UserGuide userGuide) {
        if (null == userGuides) {
            userGuides = new ArrayList<UserGuide>();
        }

        UserGuide find = findUserGuide(userGuide.getPlanetId(), userGuide.getUserId());
        userGuides.remove(find);
        userGuides.add(userGuide);
    }
}
