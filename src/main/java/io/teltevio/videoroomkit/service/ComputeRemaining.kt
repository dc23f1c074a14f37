/*
 * Emits pairs of remaining milliseconds and the time limit for a meeting. A limit of -1 emits -1
 * once. An endTime of 0 emits the full limit once, for example 30 becomes 1_800_000. Otherwise it
 * polls server time every 500 ms until nothing remains. It sends an Expiring affair whenever the
 * whole-minute count drops out of 5, 3 or 1.
 */
package io.teltevio.videoroomkit.service

import io.teltevio.videoroomkit.VideoRoomKit
import retrofit2.await
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Pair<Long, Int>>.computeRemaining(
    timeLimits: Int,
    endTime: Long,
    conferenceService: ConferenceService,
) {
    var prev: Long? = null
    var remaining: Long
    if (timeLimits == -1) {
        remaining = -1L
        emit(remaining to timeLimits)
        return
    } else if (endTime == 0L) {
        remaining = TimeUnit.MINUTES.toMillis(timeLimits.toLong())
        emit(remaining to timeLimits)
        return
    } else {
        val curTime = VideoRoomKit.meetClient.getTime().await().value
        remaining = (endTime - curTime).coerceAtLeast(0)
        emit(remaining to timeLimits)
    }
    while (true) {
        // prev is null on the first pass, so no notice is sent before a second reading exists.
        prev.let { last ->
            if (last != null) {
                val prevMin = TimeUnit.MILLISECONDS.toMinutes(last)
                val currentMin = TimeUnit.MILLISECONDS.toMinutes(remaining)
                // For example, prev 300_500 ms is 5 minutes and remaining 299_800 ms is 4, so an
                // Expiring with 5 is sent.
                if (prevMin != currentMin && (
                        prevMin == 5L ||
                                prevMin == 3L ||
                                prevMin == 1L ||
                                prevMin == 0L
                        )
                ) {
                    // trySend does not suspend and its result is ignored, so the countdown never
                    // waits on the affairs channel.
                    conferenceService.affairs.trySend(
                        Affair.Expiring().apply { remainingInMinutes = prevMin },
                    )
                }
            }
        }
        prev = remaining

        delay(500L)

        // The check comes after the delay, so the loop exits one pass after the 0 reading is
        // emitted.
        if (remaining <= 0) break

        val curTime = VideoRoomKit.meetClient.getTime().await().value
        remaining = (endTime - curTime).coerceAtLeast(0L)
        emit(remaining to timeLimits)
    }
}
