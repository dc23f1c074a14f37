/*
 * Declares the voice chat operations: suspend calls that list a conversation's users, join, leave
 * and switch the microphone, and streams of members, joins, leaves, user counts and active chats
 * per space. saveState takes the data layer's VoiceChatRepositoryImpl.State, so this interface
 * depends on that class.
 */
package com.jalroro.kakaowork.domain.repository

import com.jalroro.kakaowork.data.repository.VoiceChatRepositoryImpl
import com.jalroro.kakaowork.data.source.remote.model.VoiceChatUserDto
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import com.jalroro.kakaowork.data.source.remote.model.VoiceChatStatus

interface VoiceChatRepository {
    fun saveState(state: VoiceChatRepositoryImpl.State)
    fun isVoiceChatRunning(): Boolean

    suspend fun getUsers(
        accountId: AccountId?,
        conversationId: Long
    ): List<VoiceChatUserDto>

    /**
     * Unlike leave and changeMicStatus, which return nothing, join yields a list of voice chat
     * users, so the caller gets users back from the join call itself.
     */
    suspend fun join(
        accountId: AccountId?,
        conversationId: Long,
        voiceChatUserId: String,
        isManual: Boolean
    ): List<VoiceChatUserDto>

    suspend fun leave(
        accountId: AccountId?,
        conversationId: Long,
        voiceChatUserId: String
    )

    suspend fun changeMicStatus(
        accountId: AccountId?,
        conversationId: Long,
        voiceChatUserId: String,
        isOpen: Boolean
    )

    fun observeVoiceChatroomMembersInRoom(
        accountId: AccountId?,
        spaceId: Long
    ): Flow<List<VoiceChatUserDto>>

    fun observeVoiceChatroomMembersInLobby(
        accountId: AccountId?,
        spaceId: Long
    ): Flow<List<VoiceChatUserDto>>

    /**
     * observeJoined and observeLeft need a non-null account, while the member streams above accept
     * null; each emits one user per element rather than a list.
     */
    fun observeJoined(
        accountId: AccountId,
        spaceId: Long
    ): Flow<VoiceChatUserDto>

    fun observeLeft(
        accountId: AccountId,
        spaceId: Long
    ): Flow<VoiceChatUserDto>

    fun observeVoiceChatUserCount(
        accountId: AccountId,
        spaceId: Long
    ): Flow<Int>

    /**
     * A StateFlow always holds a current value, so a reader gets the latest map at once;
     * collectActiveVoiceChats below is a suspend call with no result.
     */
    fun observeActiveVoiceChats(): StateFlow<Map<Long, VoiceChatStatus>>

    suspend fun collectActiveVoiceChats()

    fun requestCheckVoiceChats(
        accountId: AccountId?,
        spaceIds: List<Long>
    )
}
