package com.kakao.agit.search

import com.kakao.agit.auth.ServiceLocator
import com.kakao.agit.retrofit.api.SuggestionResult
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/** The workboard's search suggestions: "groups_users" across the workspace, "users_members" among one group's members. */
interface SearchService {
    @GET("search/suggestions")
    fun getSuggestions(@Query("q") query: String, @Query("types[]") types: List<String>): Observable<SuggestionResult>

    @GET("groups/{group_id}/search/suggestions")
    fun getSuggestions(@Query("q") query: String, @Path("group_id") groupId: Long,
                       @Query("types[]") types: List<String>): Observable<SuggestionResult>
}

class SearchRepository {
    @JvmField
    val searchApi: SearchService = ServiceLocator.retrofit.create(SearchService::class.java)
}
