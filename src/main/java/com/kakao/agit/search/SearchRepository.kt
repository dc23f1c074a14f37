package com.kakao.agit.search

import com.kakao.agit.auth.ServiceLocator
import com.kakao.agit.model.wall.SearchMessage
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

    /** One page of the results of [type] (a search page's type); a filtered search is narrowed to [hint]. */
    @GET("search")
    fun search(@Query("q") query: String, @Query("type") type: Int, @Query("size") size: Int, @Query("page") page: Int,
               @Query("filtered") filtered: Boolean, @Query("filter") hint: String?): Observable<SearchMessage>
}

class SearchRepository {
    @JvmField
    val searchApi: SearchService = ServiceLocator.retrofit.create(SearchService::class.java)
}
