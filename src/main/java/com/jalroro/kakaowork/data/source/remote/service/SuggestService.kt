/*
 * Declares Retrofit suggestion lookups for conversations, a compound result, members with
 * chatbots, and chatbots. Each takes a nullable query that is omitted when null, plus a required
 * limit that is always sent.
 */
package com.jalroro.kakaowork.data.source.remote.service

import com.jalroro.kakaowork.data.source.remote.model.search.CompoundSuggestionResp
import com.jalroro.kakaowork.data.source.remote.model.search.SuggestionResp
import retrofit2.http.GET
import retrofit2.http.Query

internal interface SuggestService {
    @GET("/api/suggest/conversations")
    suspend fun getConvoSuggestion(
        @Query("q") query: String?,
        @Query("limit") limit: Int
    ): SuggestionResp

    @GET("/api/suggest")
    suspend fun getCompoundSuggest(
        @Query("q") query: String?,
        @Query("limit") limit: Int
    ): CompoundSuggestionResp

    @GET("/api/v2/suggest/members_with_kwchatbots")
    suspend fun getUserSuggestion(
        @Query("q") query: String?,
        @Query("limit") limit: Int,
        @Query("conversation_id") convoId: Long?
    ): SuggestionResp

    /**
     * convoId has no default and follows the defaulted type, so a caller that skips type must pass
     * convoId by name. When null, both are left out of the URL.
     */
    @GET("/api/v2/suggest/kwchatbots")
    suspend fun getBotsSuggestion(
        @Query("q") query: String?,
        @Query("limit") limit: Int,
        @Query("type") type: String? = null,
        @Query("conversation_id") convoId: Long?
    ): SuggestionResp
}
