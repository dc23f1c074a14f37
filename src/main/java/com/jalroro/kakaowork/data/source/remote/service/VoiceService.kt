/*
 * Declares Retrofit calls for voice chat in a conversation: listing participants, joining,
 * leaving, changing the mike status, and listing chats for several conversations. Joining returns
 * the updated participant list.
 */
package com.jalroro.kakaowork.data.source.remote.service

import com.jalroro.kakaowork.data.source.remote.model.JoinUserDto
import com.jalroro.kakaowork.data.source.remote.model.LeaveUserDto
import com.jalroro.kakaowork.data.source.remote.model.MikeStatusDto
import com.jalroro.kakaowork.data.source.remote.model.VoiceChatListResp
import com.jalroro.kakaowork.data.source.remote.model.VoiceChatUsersDto
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

internal interface VoiceService {
    @GET("/api/voicechat/{conversation_id}/users")
    suspend fun getUsers(@Path("conversation_id") convoId: Long) : VoiceChatUsersDto

    @POST("/api/voicechat/join_user")
    suspend fun join(@Body req: JoinUserDto) : VoiceChatUsersDto

    /**
     * leave and changeMikeStatus return Unit, so their response bodies are not decoded and only a
     * failed status surfaces.
     */
    @POST("/api/voicechat/leave_user")
    suspend fun leave(@Body req: LeaveUserDto)

    @POST("/api/voicechat/change_mike_status")
    suspend fun changeMikeStatus(@Body req: MikeStatusDto)

    @GET("/api/voicechat/list/conversations")
    suspend fun getVoiceChatList(@Query("ids") ids: String): VoiceChatListResp
}
