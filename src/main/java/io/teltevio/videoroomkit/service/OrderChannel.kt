/*
 * Listens for room orders on two FlashSync paths and passes each known action on to a shared flow
 * and to an optional affairs channel. enter subscribes to the room-wide "events" path and to this
 * user's own path beneath it, and runs both collectors in the given scope. Each path is kept so
 * that left can leave its topic later. Actions that match no case are ignored.
 */
package io.teltevio.videoroomkit.service

import io.teltevio.flashsync.Connection
import io.teltevio.flashsync.FlashSync
import io.teltevio.flashsync.TopicInfo
import io.teltevio.videoroomkit.VideoRoomKit
import io.teltevio.videoroomkit.entity.User
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class OrderChannel(private val flashSync: FlashSync, private val scope: CoroutineScope) : FlashSyncChannel {

    /**
     * Paths opened by enter. left leaves each one and then empties the list.
     */
    private val eventEntries: ArrayList<Connection.Path> = arrayListOf()

    /**
     * There is no replay or buffer, so emit suspends until subscribers take the value, and an
     * order that arrives with no collector is dropped.
     */
    val orderEvent: MutableSharedFlow<OrderType> = MutableSharedFlow()

    override fun enter(
        roomId: String, onError: (Throwable) -> Unit, affairs: Channel<Affair>?
    ) {
        // Orders sent to the whole room
        flashSync.path(roomId, "events").apply {
            eventEntries.add(this)
            subscribeOrder().catch {
                onError(it)
            }.onEach { listenTopic ->
                val user = User.fetch(roomId, listenTopic.from)
                // This is true when the sender is this device's own user, and it only matters for
                // the room-wide HANDS_DOWN case.
                val me = listenTopic.from == VideoRoomKit.myUuid.value
                // A null info or an unmatched action falls to else and does nothing.
                when ((listenTopic.value as TopicInfo).info?.action) {
                    "MIC_OFF" -> {
                        orderEvent.emit(OrderType.MicOff(user))
                        // trySend does not suspend, so an affair is dropped if the channel is full
                        // or closed.
                        affairs?.trySend(Affair.Order(OrderType.MicOffAll(user)))
                    }
                    "HANDS_DOWN" -> {
                        orderEvent.emit(OrderType.HandsDownAll(user))
                        // A room-wide hands-down sent by this user still reaches orderEvent but is
                        // not queued as an affair.
                        if(!me) affairs?.trySend(Affair.Order(OrderType.HandsDownAll(user)))
                    }
                    else -> {}
                }
            }.launchIn(scope)
        }
        // Orders addressed to this user only
        flashSync.path(roomId, "events", VideoRoomKit.myUuid.value).apply {
            eventEntries.add(this)
            subscribeOrder().catch {
                onError(it)
            }.onEach { listenTopic ->
                val user = User.fetch(roomId, listenTopic.from)
                // This path also handles CAM_OFF, which the room-wide path ignores.
                when ((listenTopic.value as TopicInfo).info?.action) {
                    "MIC_OFF" -> {
                        orderEvent.emit(OrderType.MicOff(user))
                        affairs?.trySend(Affair.Order(OrderType.MicOff(user)))
                    }
                    "CAM_OFF" -> {
                        orderEvent.emit(OrderType.CamOff(user))
                        affairs?.trySend(Affair.Order(OrderType.CamOff(user)))
                    }
                    "HANDS_DOWN" -> {
                        orderEvent.emit(OrderType.HandsDown(user))
                        affairs?.trySend(Affair.Order(OrderType.HandsDown(user)))
                    }
                    else -> {}
                }
            }.launchIn(scope)
        }
    }

    override fun left() {
        eventEntries.forEach { it.topicLefted() }
        // Clearing the list means a later enter starts from only its own paths.
        eventEntries.clear()
    }
}
