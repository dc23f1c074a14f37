package com.jalroro.kakaowork.data.source.remote.service

import com.jalroro.kakaowork.data.source.remote.model.CollectionDto
import com.jalroro.kakaowork.data.source.remote.model.CompoundSearchResp
import com.jalroro.kakaowork.data.source.remote.model.DeleteKeywordReq
import com.jalroro.kakaowork.data.source.remote.model.RecentKeywordResp
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Path
import retrofit2.http.Query

internal interface SearchService {
    /**
     * groupCount is only asked for when filter candidates are counted, so callers pass it by name.
     * The id filters are single strings that Retrofit sends as one value each, so joining several
     * ids is the caller's job.
     */
    @GET("/api/search/{scope}")
    suspend fun search(
        @Path("scope") scope: String,
        @Query("q") query: String?,
        @Query("cursor") cursor: String? = null,
        @Query("user_ids") userIds: String? = null,
        @Query("conversation_ids") convoIds: String? = null,
        @Query("from_dttm") from: String? = null,
        @Query("to_dttm") to: String? = null,
        @Query("group_counts") groupCount: String? = null,
        @Query("filter_space_ids") spaceIds: String? = null,
    ) : CollectionDto

    @GET("/api/search/recent_keywords")
    suspend fun getRecentKeywords() : RecentKeywordResp
    @HTTP(method = "DELETE", path = "/api/search/recent_keywords", hasBody = true)
    suspend fun deleteRecentKeyword(
        @Body keywordReq : DeleteKeywordReq
    )

    @GET("/api/search")
    suspend fun searchForAll(
        @Query("q") query: String?
    ) : CompoundSearchResp
}
