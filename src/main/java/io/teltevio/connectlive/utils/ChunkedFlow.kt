/*
 * Groups upstream items into lists. A child coroutine pipes the items through a rendezvous
 * channel. The collector waits with no time limit for each chunk's first item, then fills the
 * chunk toward count until timeSpanInMillis elapses.
 */
package io.teltevio.connectlive.utils

import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ClosedReceiveChannelException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

fun <T> Flow<T>.chunked(
    timeSpanInMillis: Long,
    count: Int
): Flow<List<T>> = flow {
    coroutineScope {

        val pipe = Channel<T>()

        launch {
            this@chunked.collect { pipe.send(it) }
            // Closing the channel makes the next receive throw ClosedReceiveChannelException,
            // which ends the outer loop.
            pipe.close()
        }

        try {
            while (true) {
                val buffer = mutableListOf<T>()

                // Wait for the first item without a time limit, then fill up the chunk within the time span
                buffer.add(pipe.receive())

                try {
                    // A timeout or a closed channel ends the chunk early, and the partial chunk is
                    // still emitted. With count 3, a 100 ms span and items at 0, 50 and 300 ms,
                    // [a, b] is emitted.
                    withTimeout(timeSpanInMillis) {
                        while (buffer.size < count) {
                            buffer.add(pipe.receive())
                        }
                    }
                } catch (e: TimeoutCancellationException) {
                    Logger.loge("chunked", "TimeoutCancellationException :  ${this@chunked}", null)
                } catch (e: ClosedReceiveChannelException) {
                    Logger.loge("chunked", "ClosedReceiveChannelException :  ${this@chunked}", null)
                }

                emit(buffer.toList())
            }
        } catch (e: ClosedReceiveChannelException) {
            Logger.loge("chunked", "ClosedReceiveChannelException :  ${this@chunked}", null)
        }

    }
}
