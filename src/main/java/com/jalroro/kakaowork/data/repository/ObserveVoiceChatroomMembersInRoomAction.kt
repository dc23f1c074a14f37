/*
 * Keeps a live member list for one voice chat conversation. Three realtime event streams from the
 * account's user channel are filtered to this conversation id and merged. The merged events are
 * then folded by scan into successive MemberSsrc lists, starting from the caller's list.
 */
package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.data.source.remote.model.VoiceChatJoinedRecv
import com.jalroro.kakaowork.data.source.remote.model.VoiceChatLeftRecv
import com.jalroro.kakaowork.data.source.remote.model.VoiceChatMikeStatusChangedRecv
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.scan

internal class ObserveVoiceChatroomMembersInRoomAction(
    private val repository: VoiceChatRepositoryImpl,
    private val accountId: AccountId,
    private val conversationId: Long,
) {
    // Folds the realtime join/leave/mike events of this conversation into the given member list.
    suspend operator fun invoke(
        joinedSsrcList: List<MemberSsrc>,
    ): Flow<List<MemberSsrc>> {
        // The user channel is looked up once per invoke call, for the account this action was
        // built with.
        val service = repository.rtConnector.userChannel(accountId)
        // merge<Any> is used because the three event types share no common type here. scan emits
        // the starting list first, then one list per event, matching ssrc after toInt. For
        // example, starting from [1 on], a join of 2 off gives [1 on, 2 off], and then a leave of
        // 1 gives [2 off]. A repeated join appends a second entry, and distinctUntilChanged drops
        // unchanged lists, such as a mike change for an unknown ssrc.
        return merge<Any>(
            service.observeVoiceChatJoined().filter { it.conversationId == conversationId },
            service.observeVoiceChatLefted().filter { it.conversationId == conversationId },
            service.observeVoiceChatUserMikeStatusChanged().filter {
                it.conversationId == conversationId
            },
        ).scan(joinedSsrcList) { joined, event ->
            when (event) {
                is VoiceChatJoinedRecv -> joined + MemberSsrc(event.ssrc.toInt(), event.isMikeOn)
                is VoiceChatLeftRecv -> joined.filterNot { it.ssrc == event.ssrc.toInt() }
                is VoiceChatMikeStatusChangedRecv ->
                    joined.map { member ->
                        if (member.ssrc == event.ssrc.toInt()) member.copy(isMikeOn = event.isMikeOn) else member
                    }
                else -> joined
            }
        }.distinctUntilChanged()
    }
}
