/*
 * Declares Retrofit calls for listing bots and mobile app shortcuts and for bot action and modal
 * flows; the action and submit calls return the raw response body as a String.
 */
package com.jalroro.kakaowork.data.source.remote.service

import com.jalroro.kakaowork.data.source.remote.model.BotListResp
import com.jalroro.kakaowork.data.source.remote.model.ModalReq
import com.jalroro.kakaowork.data.source.remote.model.ModalResp
import com.jalroro.kakaowork.data.source.remote.model.ShortcutListResp
import java.util.HashMap
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface BotService {
    @GET("/api/bots")
    suspend fun getBotList(): BotListResp

    /**
     * The category=mobile query is fixed in the path, so only mobile shortcuts are requested.
     */
    @GET("/api/app_shortcuts?category=mobile")
    suspend fun getShortcutList(): ShortcutListResp

    @GET("/api/bots/action/request_modal")
    suspend fun requestModal(
        @Query("message_id") messageId: Long,
        @Query("conversation_id") convoId: Long,
        @Query("value") value: String,
    ): ModalResp

    /**
     * Takes a free-form HashMap body, so the caller builds every field name and value itself.
     */
    @POST("/api/bots/action")
    suspend fun action(@Body map: HashMap<String, Any>): String

    @POST("/api/bots/action/submit_action")
    suspend fun submitAction(@Body map: HashMap<String, Any>): String

    @POST("/api/bots/action/submit_modal")
    suspend fun submitModal(@Body request: ModalReq): String
}
