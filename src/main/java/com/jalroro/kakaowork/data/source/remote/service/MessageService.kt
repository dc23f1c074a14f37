/*
 * Declares the Retrofit endpoints for messages in a conversation: fetching one message, a
 * surrounding snapshot or a page, syncing, reactions, notices and deletion. It also covers app
 * signature verification and a nested link-scrap service. Every method is a suspend call. Path
 * placeholders are filled from @Path arguments, nullable @Query arguments are left out of the URL
 * when null, and the configured converter decodes each response into the declared model.
 */
package com.jalroro.kakaowork.data.source.remote.service

import com.jalroro.kakaowork.data.source.remote.calladapter.UseV2
import com.jalroro.kakaowork.data.source.remote.model.DeleteMessagesReq
import com.jalroro.kakaowork.data.source.remote.model.DeletedMessagesResp
import com.jalroro.kakaowork.data.source.remote.model.LinkScrapDto
import com.jalroro.kakaowork.data.source.remote.model.LinkScrapReq
import com.jalroro.kakaowork.data.source.remote.model.MessageListResp
import com.jalroro.kakaowork.data.source.remote.model.MessageReactionReq
import com.jalroro.kakaowork.data.source.remote.model.MessageResp
import com.jalroro.kakaowork.data.source.remote.model.MessageSyncResp
import com.jalroro.kakaowork.data.source.remote.model.NoticeCreateResp
import com.jalroro.kakaowork.data.source.remote.model.NoticeListResp
import com.jalroro.kakaowork.data.source.remote.model.ReactionResp
import com.jalroro.kakaowork.data.source.remote.model.SignatureVerifyReq
import com.jalroro.kakaowork.data.source.remote.model.Verified
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

internal interface MessageService {
    @GET("/api/conversations/{conversationId}/messages/{messageId}")
    suspend fun getMessage(
        @Path("conversationId")conversationId: Long,
        @Path("messageId") messageId: Long): MessageResp

    /**
     * The path {id} is the conversation and the query parameter id is the anchor message, so
     * getSnapshot(7, 42, null) requests /api/conversations/7/messages/surround?id=42 with no
     * limit.
     */
    @GET("/api/conversations/{id}/messages/surround")
    suspend fun getSnapshot(
        @Path("id") convoId: Long,
        @Query("id") messageId: Long,
        @Query("limit") size: Int?
    ): MessageListResp

    /**
     * The cursor has no default and must be passed, even as null. The id bounds and size default
     * to null and are then dropped, so getMessageList(5, null, prevId = 100) requests
     * /api/conversations/5/messages?id_lt=100.
     */
    @GET("/api/conversations/{id}/messages")
    suspend fun getMessageList(
        @Path("id") convoId: Long,
        @Query("cursor") cursor: String?,
        @Query("id_lt")  prevId: Long? = null,
        @Query("id_gt") nextId: Long? = null,
        @Query("limit") size: Int? = null
    ) : MessageListResp

    /**
     * syncTime and limit are non-null and always sent, while syncHash is sent only when non-null.
     */
    @GET("/api/conversations/{conversation_id}/messages/sync")
    suspend fun sync(
        @Path("conversation_id") convoId: Long,
        @Query("sync_time") syncTime: Int,
        @Query("sync_hash") syncHash: String?,
        @Query("limit") limit: Int
    ): MessageSyncResp

    @POST("/api/conversations/{conversation_id}/messages/{message_id}/add_reaction")
    suspend fun addReaction(
        @Path("conversation_id") convoId: Long,
        @Path("message_id") messageId: Long,
        @Body body: MessageReactionReq
    ): ReactionResp

    @POST("/api/conversations/{conversation_id}/messages/{message_id}/remove_reaction")
    suspend fun removeReaction(
        @Path("conversation_id") convoId: Long,
        @Path("message_id") messageId: Long,
        @Body body: MessageReactionReq
    ): ReactionResp

    /**
     * This is the only method in this interface marked UseV2, and it returns the decoded map
     * itself rather than a wrapper model.
     */
    @UseV2
    @GET("/api/v2/conversations/{conversation_id}/messages/{message_id}/reactions")
    suspend fun reactions(
        @Path("conversation_id") conversationId: Long,
        @Path("message_id") messageId: Long
    ): Map<String, List<Long>>

    @POST("/api/conversations/{convo_id}/messages/{message_id}/notice")
    suspend fun createNotice(
        @Path("convo_id") convoId: Long,
        @Path("message_id") messageId: Long
    ): NoticeCreateResp

    /**
     * The notice id goes in the messages path segment, and the call returns Unit, so the response
     * body is not decoded.
     */
    @POST("/api/conversations/{convo_id}/messages/{notice_id}/cancel_notice")
    suspend fun deleteNotice(
        @Path("convo_id") convoId: Long,
        @Path("notice_id") noticeId: Long
    )

    @GET("/api/conversations/{convo_id}/messages/notices")
    suspend fun getNoticeList(
        @Path("convo_id") convoId: Long,
        @Query("cursor") cursor: String?,
        @Query("limit") limit: Int?
    ): NoticeListResp

    /**
     * Deletes a single message with HTTP DELETE and returns its MessageResp. Several messages are
     * removed through deleteMessages, which POSTs a DeleteMessagesReq body instead.
     */
    @DELETE("/api/conversations/{conversation_id}/messages/{message_id}")
    suspend fun deleteMessage(
        @Path("conversation_id") convoId: Long,
        @Path("message_id") messageId: Long
    ): MessageResp

    @POST("/api/conversations/{conversation_id}/messages/delete")
    suspend fun deleteMessages(
        @Path("conversation_id") convoId: Long,
        @Body body: DeleteMessagesReq
    ): DeletedMessagesResp

    @POST("/api/apps/signature-verify")
    suspend fun signatureVerify(@Body body: SignatureVerifyReq): Verified

    /**
     * This separate interface is nested only for grouping. MessageService does not extend it, so
     * it must be created with its own Retrofit create call.
     */
    interface LinkScrapService {
        @POST("/api/v1/scrap")
        suspend fun scrap(@Body request: LinkScrapReq): LinkScrapDto
    }
}
