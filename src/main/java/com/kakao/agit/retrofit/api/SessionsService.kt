/*
 * Declares the session endpoints. Handover trades a code and client fields for a Session,
 * bridge_ticket takes an explicit Authorization value, and DELETE ends sessions.
 */
package com.kakao.agit.retrofit.api

import com.kakao.agit.model.Session
import io.reactivex.Observable
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * The workboard server's session calls, as retrofit makes them (SessionsApi wraps it).
 */
interface SessionsService {
    @FormUrlEncoded
    @Headers("@: NoAuth")
    @POST("/api/sessions/handover")
    fun requestHandover(
        @Field("code") code: String,
        @Field("agent") agent: String,
        @Field("v") v: String,
        @Field("di") di: String,
        @Field("appid") appid: String
    ): Single<Session>

    /**
     * The Authorization header is sent exactly as the caller passes it.
     */
    @GET("/api/sessions/bridge_ticket")
    fun getBridgeTicket(@Header("Authorization") auth: String): Observable<String>

    /**
     * The answer stays a raw ResponseBody, unparsed.
     */
    @DELETE("/api/sessions")
    fun deleteSessions(): Observable<ResponseBody>
}
