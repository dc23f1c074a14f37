package com.kakao.agit.model;

/**
 * An entry the mention picker filters and shows: its id, the name shown, its planet's name and the text a pick
 * puts into the message.
 */
public interface MentionFilterable {
    long getId();

    String getDisplayName();

    String getPlanetName();

    String getResultString();
}
