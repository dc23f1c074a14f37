/*
 * Holds one page of search results as Jackson-bound public fields: the total count, the matched
 * words, the wall messages, and has_more with next_url for fetching the next page. isRefresh is
 * marked @JsonIgnore, so it is never read from or written to JSON.
 */
package com.kakao.agit.model.wall;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.kakao.agit.model.KeepClassFromProguard;

import java.util.List;

public class SearchMessage implements KeepClassFromProguard {

    @JsonIgnore
    public boolean isRefresh;

    @JsonProperty("total_count")
    public int totalCount;

    @JsonProperty("matched_words")
    public List<String> matchedWords;

    @JsonProperty("has_more")
    public boolean hasMore;

    @JsonProperty("next_url")
    public String nextUrl;

    @JsonProperty("wall_messages")
    public List<WallMessage> wallMessages;
}
