/*
 * Subscribes to the chat topic at the room's path, turns each incoming topic into a Message.Chat
 * carrying the sender's profile and a local timestamp, and emits it on chatEvent for collectors.
 * enter starts the collection in the given scope and stores the path in chatEntry, which left
 * later reads to leave the topic and then clears.
 */
package io.teltevio.videoroomkit.service

import android.os.Build
import kotlinx.coroutines.flow.launchIn
import io.teltevio.flashsync.Connection
import io.teltevio.flashsync.FlashSync
import io.teltevio.videoroomkit.VideoRoomKit
import io.teltevio.videoroomkit.entity.Message
import io.teltevio.videoroomkit.entity.User
import io.teltevio.videoroomkit.helper.TimeUtil
import java.time.LocalDateTime
import java.text.SimpleDateFormat
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onEach

internal class ChatChannel(
    private val flashSync: FlashSync,
    private val scope: CoroutineScope
) : FlashSyncChannel {
    /**
     * With no replay or buffer, emit suspends until every current collector takes the message, and
     * messages emitted while nobody collects are lost.
     */
    val chatEvent: MutableSharedFlow<Message.Chat> = MutableSharedFlow()
    /**
     * Stays null until enter has run and again after left.
     */
    var chatEntry: Connection.Path? = null
    val myChatIndex: AtomicInteger = AtomicInteger(0)

    override fun enter(
        roomId: String,
        onError: (Throwable) -> Unit,
        affairs: Channel<Affair>?
    ) {
        val path = flashSync.path("$roomId")

        // catch sits before onEach, so it only routes failures from the subscription to onError.
        path.subscribeChat()
            .catch { onError(it) }
            .onEach { flashSyncTopic ->
                val user = User.fetch(roomId, flashSyncTopic.from)
                // LocalDateTime is only used above API 26; older devices fall back to SimpleDateFormat
                val time: String = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
                    LocalDateTime.now().format(TimeUtil.timeFormatter)
                } else {
                    // The pattern puts the AM/PM marker before 12-hour time, as in "PM 03:07".
                    SimpleDateFormat("a hh:mm").format(TimeUtil.today.time)
                }
                // The sixth argument is true only for messages whose sender is this device's own
                // uuid.
                chatEvent.emit(
                    Message.Chat(
                        flashSyncTopic.from,
                        user.avatarUrl,
                        user.getModifiedDisplayName(),
                        flashSyncTopic.value.text,
                        time,
                        flashSyncTopic.from == VideoRoomKit.myUuid.value,
                        flashSyncTopic.value.index,
                    ),
                )
            }
            .launchIn(scope)

        chatEntry = path
    }

    override fun left() {
        // The safe call makes left a no-op before enter or when called twice.
        chatEntry?.topicLefted()
        chatEntry = null
    }
}
