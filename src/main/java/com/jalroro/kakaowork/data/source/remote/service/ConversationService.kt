/*
 * Declares the Retrofit contract for conversation calls. Each suspend method maps to one HTTP
 * request. Its path id, query values and JSON body come from its parameters. The reply is
 * converted into the declared Resp type, or not converted at all when the return type is Unit. The
 * calls cover settings and read marks, member search, kick, invite and leave, creation, secrets,
 * listing and sync, shared files, links and media, polls, spaces and pinning. Avatar uploads live
 * in the nested UploadFile and UploadFileV2 interfaces, which must each be passed to Retrofit's
 * create on their own because their methods are not part of ConversationService.
 */
package com.jalroro.kakaowork.data.source.remote.service

import com.jalroro.kakaowork.data.source.remote.calladapter.UseV2
import com.jalroro.kakaowork.data.source.remote.model.ConversationAvatarResp
import com.jalroro.kakaowork.data.source.remote.model.ConversationResp
import com.jalroro.kakaowork.data.source.remote.model.ConvoIdListResp
import com.jalroro.kakaowork.data.source.remote.model.ConvoListResp
import com.jalroro.kakaowork.data.source.remote.model.ConvoPrefReq
import com.jalroro.kakaowork.data.source.remote.model.ConvoPushReq
import com.jalroro.kakaowork.data.source.remote.model.ConvoSyncResp
import com.jalroro.kakaowork.data.source.remote.model.Count
import com.jalroro.kakaowork.data.source.remote.model.CreateConvoReq
import com.jalroro.kakaowork.data.source.remote.model.DuplicateConvoResp
import com.jalroro.kakaowork.data.source.remote.model.FileContentsResp
import com.jalroro.kakaowork.data.source.remote.model.InviteConvoReq
import com.jalroro.kakaowork.data.source.remote.model.JoinedSpacesResp
import com.jalroro.kakaowork.data.source.remote.model.LeaveReq
import com.jalroro.kakaowork.data.source.remote.model.LinkContentsResp
import com.jalroro.kakaowork.data.source.remote.model.MediaContentsResp
import com.jalroro.kakaowork.data.source.remote.model.MessageIdReq
import com.jalroro.kakaowork.data.source.remote.model.RecentContentsResp
import com.jalroro.kakaowork.data.source.remote.model.UpdateConvoSecretReq
import com.jalroro.kakaowork.data.source.remote.model.UserIdListResp
import com.jalroro.kakaowork.data.source.remote.model.UserIdsReq

import okhttp3.MultipartBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

interface ConversationService {

    /**
     * Sends the preference body with PATCH and converts the reply into ConversationResp.
     */
    @PATCH("api/conversations/{id}")
    suspend fun update(
        @Path("id") converId: Long,
        @Body convoPreference: ConvoPrefReq
    ): ConversationResp

    /**
     * Sends the message id in the body and converts no response.
     */
    @PATCH("api/conversations/{id}/read")
    suspend fun read(@Path("id") converId: Long, @Body messageId: MessageIdReq)

    // 대화방 선호 설정
    @PATCH("api/conversations/{id}/preferences")
    suspend fun updatePushPref(
        @Path("id") convoId: Long,
        @Body convoPush: ConvoPushReq
    )

    // 사용자 검색
    @GET("/api/conversations/{id}/user_ids")
    suspend fun getUserIds(
        @Path("id") convoId: Long,
        @Query("q") name: String?
    ): UserIdListResp

    /**
     * Same query shape as getUserIds, but against kwchatbot_user_ids; a null name again leaves out
     * q.
     */
    @GET("/api/conversations/{id}/kwchatbot_user_ids")
    suspend fun getChatBotUserIds(
        @Path("id") convoId: Long,
        @Query("q") name: String?
    ): UserIdListResp

    // 사용자 제외
    @POST("/api/conversations/{id}/kick")
    suspend fun kick(
        @Path("id") convoId: Long,
        @Body kickedUserIds: UserIdsReq
    ): ConversationResp

    /**
     * Sends no body; only the path id identifies the conversation.
     */
    @POST("/api/conversations/{id}/kick_all")
    suspend fun kickAll(
        @Path("id") convoId: Long,
    )

    // 대화방 초대
    @POST("/api/conversations/{id}/invite")
    suspend fun inviteUsers(
        @Path("id") conversationId: Long,
        @Body body: InviteConvoReq
    ): ConversationResp


    // 대화 나가기
    @POST("/api/conversations/{id}/leave")
    suspend fun leave(
        @Path("id") convoId: Long,
        @Body leavereq: LeaveReq
    )

    // 대화 생성
    @POST("/api/conversations")
    suspend fun createConversation(@Body body: CreateConvoReq): ConversationResp


    // Conversation Avatar Upload
    interface UploadFile {
        @Multipart
        @POST("/api/conversations/{id}/avatar")
        suspend fun avatar(
            @Path("id") convoId: Long,
            @Part file: MultipartBody.Part
        ): ConversationResp
    }

    // Conversation Avatar Upload (v2)
    @UseV2
    interface UploadFileV2 {
        /**
         * Same upload as UploadFile.avatar, but to the v2 file path and converted into
         * ConversationAvatarResp instead of ConversationResp.
         */
        @Multipart
        @POST("/api/v2/file/conversations/{id}/avatar")
        suspend fun avatar(
            @Path("id") convoId: Long,
            @Part file: MultipartBody.Part
        ): ConversationAvatarResp
    }


    // 대화방의 유저 비밀 설정
    @POST("/api/conversations/{conversation_id}/add_secrets")
    suspend fun addUserConvoSecrets(
        @Path("conversation_id") convoId: Long,
        @Body updateUserSecretRequest: UpdateConvoSecretReq
    ): ConversationResp

    // 대화방 비밀 초기화
    @POST("/api/conversations/{conversation_id}/init_secrets")
    suspend fun initConvoSecret(
        @Path("conversation_id") convoId: Long,
        @Body updateUserSecretRequest: UpdateConvoSecretReq
    ): ConversationResp

    // 사용자와 함께 참여 중인 대화방 조회
    @GET("/api/conversations/common")
    suspend fun getConversationsWith(
        @Query("user_id") userId: Long
    ): ConvoIdListResp

    // 중복 대화방 조회
    @UseV2
    @GET("/api/v2/conversations/duplicate")
    suspend fun getDuplicateConversation(
        @Query("user_ids") userIds: String,
        @Query("type") type: String?
    ): DuplicateConvoResp

    // 대화방 정보 가져오기(요청)
    @GET("/api/conversations/{id}")
    suspend fun getConversation(
        @Path("id") convoId: Long
    ): ConversationResp

    // 대화방 정보 가져오기
    @GET("/api/conversations")
    suspend fun getConversations(
        @Query("cursor") cursor: String? = null,
        @Query("ids") convoIds: String? = null,
        @Query("limit") limit: Int? = if (cursor == null) 50 else null,
        @Query("badge") badge: Boolean = true
    ): ConvoListResp

    // 대화방 정보 갱신
    @GET("/api/conversations/sync")
    suspend fun syncConversations(
        @Query("last_sync_time") time: Int,
        @Query("badge") badge: Boolean,
    ): ConvoSyncResp

    /**
     * Null cursor, limit or idLt are omitted; for example limit = 30 with idLt = 500 and no cursor
     * adds limit=30&id_lt=500.
     */
    @GET("/api/conversations/{conversation_id}/files")
    suspend fun getFileContents(
        @Path("conversation_id") convoId: Long,
        @Query("cursor") cursor: String?,
        @Query("limit") limit: Int?,
        @Query("id_lt") idLt: Long?
    ): FileContentsResp

    /**
     * limit is non-null and always sent, while idLt is omitted when null.
     */
    @UseV2
    @GET("/api/v2/conversations/{conversation_id}/collections/links")
    suspend fun getLinks(
        @Path("conversation_id") convoId: Long,
        @Query("limit") limit: Int,
        @Query("id_lt") idLt: Long?,
    ): LinkContentsResp

    /**
     * includeVideo is non-null, so include_video is always sent as true or false.
     */
    @GET("/api/conversations/{conversation_id}/recent_contents")
    suspend fun getRecentContents(
        @Path("conversation_id") convoId: Long,
        @Query("include_video") includeVideo: Boolean,
    ): RecentContentsResp

    /**
     * With only convoId given, the defaults send just type=all; passing type = null drops type as
     * well.
     */
    @GET("/api/conversations/{conversation_id}/media")
    suspend fun getMediaContents(
        @Path("conversation_id") convoId: Long,
        @Query("cursor") cursor: String? = null,
        @Query("limit") limit: Int? = null,
        @Query("id_lt") idLt: Long? = null,
        @Query("id_gt") idGt: Long? = null,
        @Query("type") type: String? = "all",
    ): MediaContentsResp

    /**
     * Every argument is non-null, so message_id, offset and type are always sent.
     */
    @GET("/api/conversations/{conversation_id}/surrounding_media")
    suspend fun getMediaInfo(
        @Path("conversation_id") convoId: Long,
        @Query("message_id") messageId: Long,
        @Query("offset") offset: Int,
        @Query("type") type: String
    ): MediaContentsResp

    @UseV2
    @GET("/api/proxy/polls/conversation/{conversationId}/count ")
    suspend fun getActivePollCount(
        @Path("conversationId") convoId: Long
    ): Count

    @GET("/api/conversations/{conversation_id}/joined_spaces")
    suspend fun getJoinedSpaces(
        @Path("conversation_id") convoId: Long
    ): JoinedSpacesResp

    /**
     * pin and unpin send no body and both convert the reply into ConversationResp.
     */
    @POST("/api/conversations/{id}/pin")
    suspend fun pin(@Path("id") convoId: Long): ConversationResp

    @POST("/api/conversations/{id}/unpin")
    suspend fun unpin(@Path("id") convoId: Long): ConversationResp

}
