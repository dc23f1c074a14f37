/*
 * Keeps a meeting's emoji reaction counts and raised-hands list in sync with FlashSync paths, and
 * sends hand and emoji actions through the meet client. Calling enter starts every subscription in
 * the given scope. Emoji updates are folded into one running list that feeds emojiEvent. Hand
 * entries are rebuilt into a time-sorted list in handsState. Any subscription error goes to
 * errorEvent, which forwards it to the caller's callback.
 */
package io.teltevio.videoroomkit.service

import android.util.Log
import io.teltevio.flashsync.FlashSync
import io.teltevio.videoroomkit.VideoRoomKit
import io.teltevio.videoroomkit.api.Request
import io.teltevio.videoroomkit.entity.Emoji
import io.teltevio.videoroomkit.entity.Hands
import io.teltevio.videoroomkit.helper.lastComponent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.runningFold
import kotlinx.coroutines.launch

class ReactionChannel(val flashSync: FlashSync, val scope: CoroutineScope): FlashSyncChannel {

    val emojiEvent = MutableSharedFlow<List<Emoji>>()
    val handsState = MutableStateFlow<List<Hands>>(emptyList())
    /**
     * A replay of one keeps the latest error, so the collector registered at the end of enter
     * still gets errors raised before it subscribed.
     */
    val errorEvent = MutableSharedFlow<Throwable>(replay = 1)

    override fun enter(meetingId: String, callback: (Throwable) -> Unit, pipe: Channel<Affair>?) {
        // Watches only this user's own hand entry and calls setEphemeral on that path each time
        // the entry is non-empty. Empty values skip the call.
        flashSync.path(meetingId, "hands", VideoRoomKit.myUuid.value).apply {
            valueEvents {
                errorEvent.tryEmit(it)
            }
            .filter { it.isNotEmpty() }
            .onEach {
                setEphemeral()
            }
            .launchIn(scope)
        }

        flashSync.path(meetingId, "emoji", "*").subscribeUpdateData {
            errorEvent.tryEmit(it)
        }
            .runningFold(mutableListOf<Emoji>()) { out, data ->
                val emojiKey = data.changes.at.lastComponent()
                val emoji = Emoji.from(emojiKey, data.object2)
                if(emoji.count != 0) {
                    val found = out.indexOfFirst { it.emojiName == emoji.emojiName }
                    if(found == -1) {
                        out.add(emoji)
                    }else out[found] = emoji
                }else{
                    out.removeIf { it.emojiName == emojiKey}
                }
                out
            }.catch {
                Log.e(this.javaClass.name, it.message, it)
            }.onEach {
                // Emits a copy, because the accumulator keeps changing after collectors receive
                // it.
                emojiEvent.emit(it.toList())
            }
            .launchIn(scope)

        flashSync.path(meetingId, "hands", "*").valueEvents {
            errorEvent.tryEmit(it)
        }.map {
            // Each entry key ends in the user id. Entries that Hands.from turns into null are
            // dropped, and the rest are sorted by time, earliest first.
            it.mapNotNull {
                val userId = it.key.lastComponent()
                Hands.from(meetingId, userId, it.value as Map<String, Any?>)
            }.sortedBy { it.time }
        }.onEach {
            handsState.value = it
        }.launchIn(scope)

        errorEvent.onEach {
            callback(it)
        }.launchIn(scope)
    }

    override fun left() {
    }

    /**
     * Fire-and-forget: this uses VideoRoomKit.meetingId and token, not the meetingId passed to
     * enter.
     */
    fun sendHandsAction(handsUp: Boolean) {
        scope.launch {
            when(handsUp) {
                false -> VideoRoomKit.meetClient.handsDown("Bearer ${VideoRoomKit.token}", VideoRoomKit.meetingId)
                true -> VideoRoomKit.meetClient.handsUp("Bearer ${VideoRoomKit.token}", VideoRoomKit.meetingId)
            }
        }
    }

    fun sendReaction(emoji: String) {
        scope.launch {
            VideoRoomKit.meetClient.sendEmoji("Bearer ${VideoRoomKit.token}", VideoRoomKit.meetingId, Request.Emoji(emoji))
        }
    }

}
