/*
 * Builds suggestions for one screen from its own type and an optional user, answering
 * synchronously with no network fetch. For the user-post type with a known user, it produces a
 * user item plus a file item. Every other case is delegated to the shared AgitSuggestionsBuilder
 * with this builder's type.
 */
package com.kakao.agit.model.suggestion;

import androidx.annotation.NonNull;

import com.google.common.collect.Lists;
import com.kakao.agit.application.Agit;
import com.kakao.agit.model.User;
import com.jalroro.kakaowork.R;

import com.google.common.base.Strings;
import com.kakao.agit.search.SuggestionBuilder;
import com.kakao.agit.search.SuggestionItem;
import com.kakao.agit.search.UserSuggestionItem;

import io.reactivex.Observable;

import java.util.List;

public class ContentsSuggestionsBuilder implements SuggestionBuilder {
    private int type;
    private long userId;
    private String agitid;
    private String displayName;
    private String nickName;
    private String profileUrl;

    public ContentsSuggestionsBuilder(int type) {
        this.type = type;
    }

    /**
     * Leaves displayName, nickName and profileUrl null, so the user item is built without them.
     */
    public ContentsSuggestionsBuilder(int type, long userId, String agitid) {
        this.type = type;
        this.userId = userId;
        this.agitid = agitid;
    }

    public ContentsSuggestionsBuilder(int type, @NonNull User user) {
        this.type = type;
        this.userId = user.getId();
        this.agitid = user.getAgitId();
        this.displayName = user.getDisplayName();
        this.nickName = user.nickname;
        this.profileUrl = user.profileUrl;
    }

    /**
     * Replaces all user fields together; the next getSearchSuggestions call uses the new user.
     */
    public void setUser(@NonNull User user) {
        this.userId = user.getId();
        this.agitid = user.getAgitId();
        this.displayName = user.getDisplayName();
        this.nickName = user.nickname;
        this.profileUrl = user.profileUrl;
    }

    /**
     * The user branch needs a positive userId and a non-empty agitid. For example, type 6 with
     * userId 42 and agitid "a1" gives [user item, file item]. With userId 0 the call goes to the
     * singleton, which has no case for 6 and returns the basic layout [default item, group item].
     */
    private List<SuggestionItem> createSuggestions(String query) {
        if (type == AgitSuggestionsBuilder.TYPE_ONLY_FOR_USER_POST_SUGGESTION
                && userId > 0 && !Strings.isNullOrEmpty(agitid)) {
            return createUserPostSuggestion(query, userId, agitid, displayName, nickName, profileUrl);
        }

        return AgitSuggestionsBuilder.getInstance().buildSearchSuggestion(type, query);
    }

    private List<SuggestionItem> createUserPostSuggestion(String query, long userId, String userAgitid, String displayName, String nickname, String profileUrl) {
        List<SuggestionItem> suggestions = Lists.<SuggestionItem>newArrayList(new UserSuggestionItem(query, userId, userAgitid, displayName, nickname, profileUrl));
        suggestions.add(createUserPostFileSuggestion(query));
        return suggestions;
    }

    private SuggestionItem createUserPostFileSuggestion(String query) {
        SuggestionItem item = new SuggestionItem(query, Agit.getGlobalApplicationContext().getString(R.string.workboard_txt_query_search_in_file, query));
        // Uses type 2, the same value AgitSuggestionsBuilder gives its file item.
        item.type = 2;
        return item;
    }

    public List<SuggestionItem> buildEmptySearchSuggestion() {
        return AgitSuggestionsBuilder.getInstance().buildEmptySearchSuggestion();
    }

    public List<SuggestionItem> buildSearchSuggestion(String query) {
        return createSuggestions(query);
    }

    @Override
    public void clearSuggestionItems() {

    }

    @Override
    public void deleteSuggestion(SuggestionItem suggestion) {
        AgitSuggestionsBuilder.getInstance().deleteSuggestion(suggestion);
    }

    @Override
    public Observable<List<SuggestionItem>> getSearchSuggestions(String query) {
        if (Strings.isNullOrEmpty(query)) {
            return Observable.just(buildEmptySearchSuggestion());
        }

        // The list is computed when this method is called, and Observable.just only hands that
        // list to subscribers.
        return Observable.just(buildSearchSuggestion(query));
    }
}
