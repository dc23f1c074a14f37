/*
 * Declares the realtime traffic for a conversation as methods with no bodies. Each @Event method
 * returns a non-suspending Flow of a typed payload. The one @Send method, readConversation,
 * suspends and returns nothing.
 */
package com.jalroro.kakaowork.data.source.remote.realtime.service

import androidx.annotation.Keep

import com.jalroro.kakaowork.data.source.remote.model.ConvoStatusRecv
import com.jalroro.kakaowork.data.source.remote.model.JoinedForConvoChRecv
import com.jalroro.kakaowork.data.source.remote.model.LastSeenChangedRecv
import com.jalroro.kakaowork.data.source.remote.model.LeftForConvoChRecv
import com.jalroro.kakaowork.data.source.remote.model.MessageReactionCountsUpdatedRecv
import com.jalroro.kakaowork.data.source.remote.model.MessageUpdateRecv
import com.jalroro.kakaowork.data.source.remote.model.ReadMessageReq
import com.jalroro.kakaowork.data.source.remote.model.RecentNoticeRecv
import com.jalroro.kakaowork.data.source.remote.model.VoiceChatUserCountRecv
import com.jalroro.kakaowork.data.source.remote.realtime.Event
import com.jalroro.kakaowork.data.source.remote.realtime.Send

import kotlinx.coroutines.flow.Flow

@Keep
interface RTConversationService {
    /**
     * RTUserService maps the same "joined" name to JoinedForUserChRecv, so the event string alone
     * does not fix the payload type; the interface it sits on does.
     */
    @Event("joined")
    fun observeJoined(): Flow<JoinedForConvoChRecv>

    @Event("left")
    fun observeLeft(): Flow<LeftForConvoChRecv>

    @Event("status_changed")
    fun observeStatusChanged(): Flow<ConvoStatusRecv>

    /**
     * readConversation is the only outgoing call here, and the caller gets no reply value back.
     */
    @Send("read")
    suspend fun readConversation(req: ReadMessageReq)

    @Event("last_seen_changed")
    fun observeLastSeenChanged(): Flow<LastSeenChangedRecv>

    @Event("message_reaction_counts_updated")
    fun observeMessageReactionCountsUpdated(): Flow<MessageReactionCountsUpdatedRecv>

    /**
     * RTUserService decodes the same "message_deleted" name as MessageRecv instead of
     * MessageUpdateRecv.
     */
    @Event("message_deleted")
    fun observeMessageDeleted(): Flow<MessageUpdateRecv>

    @Event("voice_chat_user_count_changed")
    fun observeVoiceChatUserCountChanged(): Flow<VoiceChatUserCountRecv>

    @Event("recent_notice")
    fun observeRecentNotice(): Flow<RecentNoticeRecv>
}
