/*
 * Declares Retrofit calls for posting to Agit, validating a URL and updating a conversation's
 * preferences, each returning its decoded response.
 */
package com.jalroro.kakaowork.data.source.remote.service

import com.jalroro.kakaowork.data.source.remote.calladapter.AllowEmpty
import com.jalroro.kakaowork.data.source.remote.model.ConversationResp
import com.jalroro.kakaowork.data.source.remote.model.ConvoPrefReq
import com.jalroro.kakaowork.data.source.remote.model.PostingAgitReq
import com.jalroro.kakaowork.data.source.remote.model.PostingAgitResp
import com.jalroro.kakaowork.data.source.remote.model.ValidateUrlReq
import com.jalroro.kakaowork.data.source.remote.model.ValidateUrlResp

import retrofit2.http.Body
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path

@AllowEmpty
interface AgitService {

    @POST("/api/agit/posting")
    suspend fun posting(
        @Body request: PostingAgitReq
    ): PostingAgitResp

    @POST("/api/agit/validate_url")
    suspend fun validateUrl(@Body request: ValidateUrlReq): ValidateUrlResp

    /**
     * Unlike the other paths here, this one has no leading slash, so Retrofit resolves it relative
     * to the base URL's path rather than from the host root.
     */
    @PATCH("api/conversations/{id}")
    suspend fun update(
        @Path("id") convoId: Long,
        @Body body: ConvoPrefReq
    ): ConversationResp
}
