/*
 * Watches the meeting's meta node in FlashSync, parses each value into a VideoRoom.Meta, and
 * republishes it on a shared flow.
 */
package io.teltevio.videoroomkit.service

import io.teltevio.flashsync.FlashSync
import io.teltevio.videoroomkit.VideoRoomKit
import io.teltevio.videoroomkit.entity.VideoRoom
import io.teltevio.videoroomkit.helper.log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

/**
 * [FlashSync]에서 [VideoRoom.Meta] 변경을 감지하여 [metaEvent]에 publish하는 클래스
 *
 * */
internal class MetaChannel(private val flashSync: FlashSync, private val scope: CoroutineScope): FlashSyncChannel {
    /**
     * A replay of 1 hands the latest meta to collectors that subscribe late.
     */
    val metaEvent: MutableSharedFlow<VideoRoom.Meta> = MutableSharedFlow(1)

    override fun enter(roomId: String, onError: (Throwable) -> Unit, affairs: Channel<Affair>?) {
        val path = arrayOf(VideoRoomKit.meetingId, "meta")

        // Values that Meta.from turns into null are dropped, and read errors go to onError.
        // Collection runs in scope until that scope is cancelled.
        flashSync.path(*path)
            .valueEvents { onError(it) }
            .map { VideoRoom.Meta.from(it).also { log(it) } }
            .filterNotNull()
            .onEach { metaEvent.emit(it) }
            .launchIn(scope)
    }

    /**
     * Nothing is stopped here, so the meta collection ends only with its scope.
     */
    override fun left() {
    }

}
