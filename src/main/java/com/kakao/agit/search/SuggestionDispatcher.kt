package com.kakao.agit.search

import com.kakao.agit.auth.ServiceLocator
import com.kakao.agit.model.GroupResponse
import com.kakao.agit.model.SharedPlanet
import com.kakao.agit.model.User
import com.kakao.agit.model.suggestion.SuggestGroup
import com.kakao.agit.model.suggestion.SuggestUser
import com.kakao.agit.retrofit.api.ApiService
import com.kakao.agit.retrofit.api.GroupsApi
import com.kakao.agit.retrofit.api.SuggestionResult
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.ConcurrentHashMap

/** The server's workspace-wide suggestions, kept per query (AgitSuggestionsBuilder). */
class SuggestionDispatcher {
    @JvmField
    val cache: MutableMap<String, List<SuggestionItem>> = ConcurrentHashMap()

    @JvmField
    val repository = SearchRepository()

    fun clear() = cache.clear()

    companion object {
        /** The "groups_users" answer as rows: a user picks that member, a group searches in it. */
        @JvmStatic
        fun toItems(query: String, result: SuggestionResult): List<SuggestionItem> =
            result.suggestList.orEmpty().mapNotNull { suggest ->
                when (suggest) {
                    is SuggestUser -> UserSuggestionItem(query, suggest.id, suggest.agitId, suggest.nickname,
                        suggest.nickname, suggest.profileImageUrl).also { it.score = suggest.score }
                    is SuggestGroup -> GroupSuggestionItem(query, suggest.id, suggest.title.orEmpty())
                        .also { it.score = suggest.score }
                    else -> null
                }
            }

        /** Higher score first. */
        @JvmField
        val BY_SCORE: Comparator<SuggestionItem> = compareByDescending { it.score }
    }
}

/** One group's members that match a query, kept per query, and the group's shared planets (InGroupSuggestionsBuilder). */
class GroupMemberSuggestionDispatcher(@JvmField val groupId: Long) {
    @JvmField
    val cache: MutableMap<String, List<UserSuggestionItem>> = ConcurrentHashMap()

    @JvmField
    val repository = SearchRepository()

    @JvmField
    val groupRepository = GroupsApi(ServiceLocator.retrofit.create(ApiService::class.java))

    @JvmField
    val disposables = CompositeDisposable()

    private var sharedPlanets: List<SharedPlanet> = emptyList()

    fun setSharedPlanets(planets: List<SharedPlanet>?) {
        sharedPlanets = planets.orEmpty()
    }

    fun onGroup(response: GroupResponse) = setSharedPlanets(response.group?.sharedPlanets)

    /** The members as rows; on a group shared between planets each says its planet, else its agit id. */
    fun toMemberItems(query: String, result: SuggestionResult): List<UserSuggestionItem> =
        result.userMembers.orEmpty().map { user: User ->
            UserSuggestionItem(query, user.id, user.agitId, user.displayName, user.nickname, user.profileUrl).also { item ->
                val planetId = user.planet?.id
                sharedPlanets.firstOrNull { it.planet_id == planetId }?.planet_name?.let { item.subtitle = it }
            }
        }

    fun clear() {
        cache.clear()
        disposables.clear()
    }
}
