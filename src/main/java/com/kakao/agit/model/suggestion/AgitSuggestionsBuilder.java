/*
 * Builds search-suggestion lists for a query through one process-wide instance.
 * getSearchSuggestions either answers at once or takes items fetched through the
 * SuggestionDispatcher's repository, caches them per query, and lays them out behind default items
 * chosen by the current type. The type set through setType is shared by every caller of the
 * singleton and is read again when fetched results arrive. dispose empties the shared collections
 * and pending subscriptions, and the same instance stays usable afterwards.
 */
package com.kakao.agit.model.suggestion;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.HashMultimap;
import com.google.common.collect.Lists;
import com.google.common.collect.Multimap;
import com.google.common.collect.Multimaps;
import com.kakao.agit.application.Agit;
import com.jalroro.kakaowork.R;

import com.google.common.base.Strings;
import com.kakao.agit.search.SearchRepository;
import com.kakao.agit.search.SearchTextConverter;
import com.kakao.agit.search.SuggestionBuilder;
import com.kakao.agit.search.SuggestionDispatcher;
import com.kakao.agit.search.SuggestionItem;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;


public class AgitSuggestionsBuilder implements SuggestionBuilder {

    /**
     * Layout selectors for createSuggestions. Values without a case there, such as
     * TYPE_ONLY_FOR_USER_POST_SUGGESTION and TYPE_FILTER_TASK_SUGGESTION, fall to the basic
     * layout.
     */
    public static final int TYPE_BASIC = 0;
    public static final int TYPE_CHAT_ROOM_TOP_PRIORITY = 2;
    public static final int TYPE_ONLY_POST_SUGGESTION = 3;
    public static final int TYPE_ONLY_POST_AND_FILE_SUGGESTION = 4;
    public static final int TYPE_ONLY_FOR_USER_POST_SUGGESTION = 6;
    public static final int TYPE_FILTER_TASK_SUGGESTION = 7;
    public static final int TYPE_CHAT_MESSAGE = 8;
    private static final String PATTERN_NUMBER = "(^[0-9]*$)";

    /**
     * Declared volatile so the double-checked locking in getInstance cannot publish a partly
     * constructed instance.
     */
    private volatile static AgitSuggestionsBuilder instance;

    private Multimap<String, SuggestionItem> memberSuggestionHistoryLists;
    private List<SuggestionItem> memberSuggestions;
    private int type = TYPE_BASIC;
    private Multimap<String, SuggestionItem> groupSuggestionHistoryLists;
    private Multimap<Long, Long> idChatIndexMap;
    /**
     * Holds the per-query cache of fetched suggestions and the repository used to fetch them.
     */
    private SuggestionDispatcher dispatchSuggestionItem;
    private CompositeDisposable compositeDisposable;

    @Override
    public void clearSuggestionItems() {
        if (dispatchSuggestionItem != null) {
            dispatchSuggestionItem.clear();
        }
    }

    private AgitSuggestionsBuilder() {
        memberSuggestionHistoryLists = Multimaps.synchronizedListMultimap(ArrayListMultimap.create());
        memberSuggestions = new ArrayList<>();
        groupSuggestionHistoryLists = Multimaps.synchronizedListMultimap(ArrayListMultimap.create());
        idChatIndexMap = Multimaps.synchronizedMultimap(HashMultimap.create());
        compositeDisposable = new CompositeDisposable();
        dispatchSuggestionItem = new SuggestionDispatcher();
    }

    /**
     * The unlocked check skips the lock once the instance exists. The second check inside the lock
     * stops two threads that both saw null from each creating an instance.
     */
    public static AgitSuggestionsBuilder getInstance() {
        if (instance == null) {
            synchronized (AgitSuggestionsBuilder.class) {
                if (instance == null) {
                    instance = new AgitSuggestionsBuilder();
                }
            }
        }

        return instance;
    }

    public void dispose() {
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            // clear() cancels pending subscriptions but, unlike dispose(), leaves the composite
            // usable, which fits a singleton that lives on after this call.
            compositeDisposable.clear();
        }

        if (memberSuggestions != null) {
            memberSuggestions.clear();
        }
        if (memberSuggestionHistoryLists != null) {
            memberSuggestionHistoryLists.clear();
        }

        if (groupSuggestionHistoryLists != null) {
            groupSuggestionHistoryLists.clear();
        }

        if (idChatIndexMap != null) {
            idChatIndexMap.clear();
        }

        if (dispatchSuggestionItem != null) {
            dispatchSuggestionItem.clear();
        }
    }

    public List<SuggestionItem> buildEmptySearchSuggestion() {
        return new ArrayList<>();
    }

    /**
     * Uses the singleton's current type and no fetched items, so the result holds only default
     * items.
     */
    public List<SuggestionItem> buildSearchSuggestion(String query) {
        return buildSearchSuggestion(this.type, query);
    }

    public List<SuggestionItem> buildSearchSuggestion(int type, String query) {
        List<SuggestionItem> suggestions = new ArrayList<>();
        return createSuggestions(type, query, suggestions);
    }

    public List<SuggestionItem> buildSearchSuggestion(int type, String query, List<SuggestionItem> dispatchItems) {
        return createSuggestions(type, query, dispatchItems);
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * For query "abc" with fetched items [A, B], the basic and conversation layouts give [default
     * item, group item, A, B]. The post and post-and-file layouts give [default item, A, B]. The
     * chat-message layout gives only [default item] and drops the fetched items.
     */
    public List<SuggestionItem> createSuggestions(int type, String query, List<SuggestionItem> dispatchItems) {
        switch (type) {
            // default sits before TYPE_BASIC so that unknown types share its branch.
            default:
            case TYPE_BASIC:
                return createBasicSuggestion(query, dispatchItems);
            case TYPE_CHAT_ROOM_TOP_PRIORITY:
                return createSuggestionForConversation(query, dispatchItems);
            case TYPE_ONLY_POST_SUGGESTION:
                return createOnlyPostSuggestion(query, dispatchItems);
            case TYPE_ONLY_POST_AND_FILE_SUGGESTION:
                return createOnlyPostAndFileSuggestion(query, dispatchItems);
            case TYPE_CHAT_MESSAGE:
                return createConvoMessageSuggestion(query, dispatchItems);
        }
    }

    private List<SuggestionItem> createBasicSuggestion(String query, List<SuggestionItem> dispatchItems) {
        List<SuggestionItem> suggestions = Lists.newArrayList(getDefaultItem(query));
        suggestions.add(getDefaultGroupItem(query));
        suggestions.addAll(dispatchItems);
        return suggestions;
    }

    private List<SuggestionItem> createSuggestionForConversation(String query, List<SuggestionItem> dispatchItems) {
        List<SuggestionItem> suggestions = new ArrayList<>();
        suggestions.add(getDefaultItem(query));
        suggestions.add(getDefaultGroupItem(query));
        suggestions.addAll(dispatchItems);
        return suggestions;
    }

    private List<SuggestionItem> createOnlyPostSuggestion(String query, List<SuggestionItem> dispatchItems) {
        List<SuggestionItem> suggestions = Lists.newArrayList(getDefaultItem(query));
        suggestions.addAll(dispatchItems);
        return suggestions;
    }

    private List<SuggestionItem> createOnlyPostAndFileSuggestion(String query, List<SuggestionItem> dispatchItems) {
        List<SuggestionItem> suggestions = Lists.newArrayList(getDefaultItem(query));
        suggestions.addAll(dispatchItems);
        return suggestions;
    }

    private List<SuggestionItem> createConvoMessageSuggestion(String query, List<SuggestionItem> dispatchItems) {
        List<SuggestionItem> suggestions = Lists.newArrayList(getDefaultItem(query));
        return suggestions;
    }

    private List<SuggestionItem> createMemberSuggestions(String query) {
        Collection<SuggestionItem> history = memberSuggestionHistoryLists.get(query);
        if (history != null && !history.isEmpty()) {
            return Lists.newArrayList(history);
        }

        List<SuggestionItem> suggestions = new ArrayList<>();
        Locale locale = Locale.US;
        for (SuggestionItem item : memberSuggestions) {
            if (item.title.toUpperCase(locale).contains(query.toUpperCase(locale))
                    || item.getSubtitle().toUpperCase(locale).contains(query.toUpperCase(locale))
                    || SearchTextConverter.convert(item.title.toUpperCase(locale)).contains(query.toUpperCase(locale))) {
                suggestions.add(item);
            }
        }
        memberSuggestionHistoryLists.putAll(query, suggestions);
        return suggestions;
    }

    public SuggestionItem getDefaultItem(String query) {
        return new SuggestionItem(query, Agit.getGlobalApplicationContext().getString(R.string.workboard_txt_query_search, query));
    }

    private SuggestionItem getDefaultGroupItem(String query) {
        SuggestionItem item = new SuggestionItem(query, Agit.getGlobalApplicationContext().getString(R.string.workboard_txt_query_search_in_group, query));
        // Carries the same query as the default item but with type 3, which sets it apart from
        // that item.
        item.type = 3;
        return item;
    }

    private SuggestionItem getDefaultFileItem(String query) {
        SuggestionItem item = new SuggestionItem(query, Agit.getGlobalApplicationContext().getString(R.string.workboard_txt_query_search_in_file, query));
        item.type = 2;
        return item;
    }

    @Override
    public Observable<List<SuggestionItem>> getSearchSuggestions(String query) {
        // A null or empty query gives an empty list, and the chat-message type gives only the
        // default item; neither path makes a request.
        if (Strings.isNullOrEmpty(query)) {
            return Observable.just(buildEmptySearchSuggestion());
        } else if (type == TYPE_CHAT_MESSAGE) {
            return Observable.just(buildSearchSuggestion(query));
        }

        SuggestionDispatcher dispatchSuggestionItem = this.dispatchSuggestionItem;
        Observable<List<SuggestionItem>> listOfSuggestion;
        // The cache key is the exact query string, so "abc" and "ABC" are fetched and stored
        // separately.
        if (dispatchSuggestionItem.cache.containsKey(query)) {
            // Reuse the suggestions already fetched for this query
            listOfSuggestion = Observable.just(dispatchSuggestionItem.cache.get(query));
        } else {
            SearchRepository repository = dispatchSuggestionItem.repository;
            // Throws NullPointerException at once when the dispatcher has no repository, instead
            // of failing inside the stream.
            Objects.requireNonNull(repository);
            List<String> searchTypes = Collections.singletonList("groups_users");
            // The mapped items are sorted by score, cached under the query and handed on.
            listOfSuggestion = repository.searchApi.getSuggestions(query, searchTypes)
                    .subscribeOn(Schedulers.io())
                    .flatMapIterable(result -> SuggestionDispatcher.toItems(query, result))
                    .toSortedList(SuggestionDispatcher.BY_SCORE)
                    .doOnSuccess(items -> dispatchSuggestionItem.cache.put(query, items)).toObservable();
        }
        // Any failure becomes an empty fetched list, so the caller still receives the default
        // items. The layout uses this.type as it is when results arrive, not as it was when the
        // request was made.
        return listOfSuggestion.onErrorReturnItem(new ArrayList<SuggestionItem>()).flatMap(searchResults -> Observable.just(AgitSuggestionsBuilder.this.buildSearchSuggestion(AgitSuggestionsBuilder.this.type, query, searchResults)));
    }

    @Override
    public void deleteSuggestion(SuggestionItem item) {

    }
}
