/*
 * Builds the suggestion lists for searching inside one group. For a non-empty query,
 * getSearchSuggestions pairs a local list (a plain query-search entry, preceded by a post search
 * filtered to the selected user when one is set) with the group members matching the query. The
 * members come from the dispatcher's cache, or else from the search API, and are then cached.
 * appendSearchResults merges the two lists. An empty query gives an optional "my posts" entry
 * followed by the shared empty-query suggestions of AgitSuggestionsBuilder. The selected user
 * (userId, agitId) is read each time a list is built, so resetSelectedUser only affects later
 * calls.
 */
package com.kakao.agit.model.suggestion;

import com.kakao.agit.application.Agit;
import com.kakao.agit.model.SharedPlanet;
import com.kakao.agit.model.User;
import com.jalroro.kakaowork.R;

import com.kakao.agit.AppLog;
import com.kakao.agit.SessionManager;
import com.kakao.agit.search.EmptySuggestionItem;
import com.kakao.agit.search.GroupMemberSuggestionDispatcher;
import com.kakao.agit.search.PostSuggestionItem;
import com.kakao.agit.search.SearchRepository;
import com.kakao.agit.search.SuggestionBuilder;
import com.kakao.agit.search.SuggestionItem;
import com.kakao.agit.search.UserSuggestionItem;
import com.google.common.base.Strings;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import java.util.Collections;

public class InGroupSuggestionsBuilder implements SuggestionBuilder {
    /**
     * Threshold for adding per-member post searches: 3 member matches add 3 post entries, while 4
     * or more add none.
     */
    private static final int MIN_COUNT_VISIBLE_USER_POST = 4;

    private String groupTitle;
    private long groupId;
    /**
     * Stays 0 when a constructor without a user is used; together with agitId it decides whether a
     * user filter applies (userId > 0 and agitId non-empty).
     */
    private long userId;
    private String agitId;

    /**
     * Every constructor path creates this, and getSearchSuggestions and requestGroupInfo reach
     * into its cache, repositories, groupId and disposables directly.
     */
    private GroupMemberSuggestionDispatcher dispatchGroupMemberSuggestionItem;

    private boolean isShowMyPostSuggestion = false;

    public InGroupSuggestionsBuilder(long groupId, String groupTitle) {
        this(groupId, groupTitle, false);
    }

    public InGroupSuggestionsBuilder(long groupId, String groupTitle, long userId, String agitId) {
        this(groupId, groupTitle, userId, agitId, false);
    }

    /**
     * Leaves userId at 0 and agitId null, so no user filter applies until resetSelectedUser is
     * called.
     */
    public InGroupSuggestionsBuilder(long groupId, String groupTitle, boolean isShowMyPostSuggestion) {
        this.groupId = groupId;
        this.groupTitle = groupTitle;
        this.isShowMyPostSuggestion = isShowMyPostSuggestion;

        dispatchGroupMemberSuggestionItem = new GroupMemberSuggestionDispatcher(groupId);
    }

    public InGroupSuggestionsBuilder(long groupId, String groupTitle, long userId, String agitId, boolean isShowMyPostSuggestion) {
        this.groupId = groupId;
        this.groupTitle = groupTitle;
        this.userId = userId;
        this.agitId = agitId;
        this.isShowMyPostSuggestion = isShowMyPostSuggestion;

        dispatchGroupMemberSuggestionItem = new GroupMemberSuggestionDispatcher(groupId);
    }

    private SuggestionItem createGroupMemberPostSuggestion(UserSuggestionItem item) {
        // The trailing false marks the entry as a search of another member's posts rather than the
        // current user's own.
        return new PostSuggestionItem(groupId, groupTitle, item.userId, item.agitId, item.getDisplayName(), item.profileImageUrl, item.subtitle, false);
    }

    private SuggestionItem createSearchGroupMemberPostSuggestion(String query) {
        // Uses the currently selected userId and agitId; the three display fields are left empty.
        return new PostSuggestionItem(query, groupId, groupTitle, userId, agitId, "", "", "", false);
    }

    private SuggestionItem createSearchMyPostSuggestion() {
        User user = SessionManager.getInstance().getCurrentUser();
        // With no signed-in user, an EmptySuggestionItem takes this slot instead of a post entry.
        if (user != null) {
            return new PostSuggestionItem(groupId, groupTitle, user.getId(), user.getAgitId(), "", "", "", true);
        }

        return new EmptySuggestionItem();
    }

    private List<SuggestionItem> createSuggestionsInGroup(String query) {
        ArrayList<SuggestionItem> suggestions = new ArrayList<>();

        // Same test as isFilteredUser: the filtered post search is listed before the general query
        // entry.
        if (userId > 0 && !Strings.isNullOrEmpty(agitId)) { // 특정 유저 글
            suggestions.add(createSearchGroupMemberPostSuggestion(query));
            suggestions.add(createSuggestion(query));
        } else { // 이 그룹 글
            suggestions.add(createSuggestion(query));
        }

        return suggestions;
    }

    private List<SuggestionItem> createUsersPostInGroupSuggestion(String query, List<UserSuggestionItem> users) {
        ArrayList<SuggestionItem> suggestions = new ArrayList<>();
        for (UserSuggestionItem item : users) {
            suggestions.add(createGroupMemberPostSuggestion(item));
        }

        return suggestions;
    }

    /**
     * Mutates and returns the given result list; member entries always follow the local ones.
     * Example: local [Q] and members [m1, m2] give [Q, post(m1), post(m2), m1, m2], while five
     * members give [Q, m1..m5].
     */
    public List appendSearchResults(String query, List result, List searchResults) {
        if (searchResults.size() < MIN_COUNT_VISIBLE_USER_POST) {
            // With only a few matching members, also offer a post search for each of them
            result.addAll(createUsersPostInGroupSuggestion(query, searchResults));
        }

        result.addAll(searchResults);
        return result;
    }

    public List<SuggestionItem> buildEmptySearchSuggestion() {
        ArrayList<SuggestionItem> result = new ArrayList<>();

        // The "my posts" entry, when enabled, always comes before the shared suggestions.
        if (isShowMyPostSuggestion) {
            result.add(createSearchMyPostSuggestion());
        }

        result.addAll(AgitSuggestionsBuilder.getInstance().buildEmptySearchSuggestion());

        return result;
    }

    public List<SuggestionItem> buildSearchSuggestion(String query) {
        return createSuggestionsInGroup(query);
    }

    public void clear() {
        if (dispatchGroupMemberSuggestionItem != null) {
            dispatchGroupMemberSuggestionItem.clear();
        }
    }

    @Override
    public void clearSuggestionItems() {
        // Same effect as clear(); this is the interface entry point.
        if (dispatchGroupMemberSuggestionItem != null) {
            dispatchGroupMemberSuggestionItem.clear();
        }
    }

    public SuggestionItem createSuggestion(String query) {
        // The label is built from a string resource formatted with the query, so the global
        // application context must already be available.
        return new SuggestionItem(query, Agit.getGlobalApplicationContext().getString(R.string.workboard_txt_query_search, query));
    }

    @Override
    public void deleteSuggestion(SuggestionItem suggestion) {
        // Deletion is handled entirely by the shared AgitSuggestionsBuilder.
        AgitSuggestionsBuilder.getInstance().deleteSuggestion(suggestion);
    }

    public String getAgitId() {
        return agitId;
    }

    /**
     * A null or empty query yields only the empty-query suggestions and sends no member request.
     * Otherwise the local query entries and member matches are combined by
     * appendSearchResults.
     */
    @Override
    public Observable<List<SuggestionItem>> getSearchSuggestions(String query) {
        if (Strings.isNullOrEmpty(query)) {
            return Observable.just(buildEmptySearchSuggestion());
        }

        // The local list is built right away, on the calling thread, before any subscription.
        Observable<List<SuggestionItem>> xs1 = Observable.just(buildSearchSuggestion(query));
        Observable<List<UserSuggestionItem>> xs2;
        // A cache hit skips the network call. The cache is keyed by query only, so it is shared
        // across selected users.
        if (dispatchGroupMemberSuggestionItem.cache.containsKey(query)) {
            xs2 = Observable.just(dispatchGroupMemberSuggestionItem.cache.get(query));
        } else {
            // Members matching the query are fetched from the server and cached by the dispatcher
            SearchRepository repository = dispatchGroupMemberSuggestionItem.repository;
            Long dispatcherGroupId = dispatchGroupMemberSuggestionItem.groupId;
            List<String> types = Collections.singletonList("users_members");
            // The request runs on the io scheduler. Only successful responses are cached, and a
            // failed request becomes an empty member list, so the local entries still appear.
            xs2 = repository.searchApi.getSuggestions(query, dispatcherGroupId, types).subscribeOn(Schedulers.io())
                    .map(result -> dispatchGroupMemberSuggestionItem.toMemberItems(query, result))
                    .doOnNext(items -> dispatchGroupMemberSuggestionItem.cache.put(query, items))
                    .onErrorReturnItem(new ArrayList<>());
        }
        // zip emits one combined list once both sources have emitted. Subscription starts on the
        // main thread, but the member request still runs on io. No observeOn is applied, so
        // callers pick the thread that receives results.
        return Observable.zip(xs1, xs2, (List<SuggestionItem> local, List<UserSuggestionItem> members) -> (List<SuggestionItem>) appendSearchResults(query, local, members))
                .onErrorReturnItem(new ArrayList<>()).subscribeOn(AndroidSchedulers.mainThread());
    }

    public long getUserId() {
        return userId;
    }

    public boolean isFilteredUser() {
        return this.userId > 0 && !Strings.isNullOrEmpty(agitId);
    }

    /**
     * The subscription is stored in the dispatcher's disposables. Failures are logged through
     * AppLog rather than passed to the caller.
     */
    public void requestGroupInfo() {
        if (dispatchGroupMemberSuggestionItem != null) {
            // The group is fetched on io and handed to the dispatcher's onGroup on the main
            // thread.
            Disposable disposable = dispatchGroupMemberSuggestionItem.groupRepository.getGroup(dispatchGroupMemberSuggestionItem.groupId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(dispatchGroupMemberSuggestionItem::onGroup, AppLog::logError);
            dispatchGroupMemberSuggestionItem.disposables.add(disposable);
        }
    }

    public void resetSelectedUser(long userId, String agitId) {
        // No cached member results are cleared; only later list builds see the new user.
        this.userId = userId;
        this.agitId = agitId;
    }

    public void setSharedPlanets(List<SharedPlanet> sharedPlanets) {
        // Unlike clear(), there is no null check on the dispatcher here.
        this.dispatchGroupMemberSuggestionItem.setSharedPlanets(sharedPlanets);
    }
}
