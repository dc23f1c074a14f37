/*
 * Declares the Retrofit calls that issue and refresh meeting tokens. Each call suspends and
 * returns the parsed response body, or throws on failure.
 */
package io.teltevio.videoroomkit.api

import retrofit2.http.Body
import retrofit2.http.POST

interface AccountApi {
    @POST("/api/v1.2/auth/access_token")
    suspend fun issueMeetingToken(@Body issueMeetingToken: Request.IssueMeetingToken): Response.IssueMeetingToken

    @POST("/api/v1.1/auth/refresh_token")
    suspend fun refreshMeetingToken(@Body refreshMeetingToken: Request.RefreshMeetingToken): Response.RefreshMeetingToken
}
