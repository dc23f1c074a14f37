package io.teltevio.videoroomkit.repository

import kotlinx.coroutines.flow.asSharedFlow
import java.util.WeakHashMap
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

class ReadInfoRepository private constructor() {

    /**
     * Replay of 1: a new collector first receives the latest event.
     */
    private val readEvent = MutableSharedFlow<ReadEvent>(1)

    fun observeReadEvent(): SharedFlow<ReadEvent> = readEvent.asSharedFlow()

    suspend fun readMessage() {
        readEvent.emit(ReadEvent.Read)
    }

    suspend fun unReadMessage() {
        readEvent.emit(ReadEvent.UnRead)
    }

    companion object {
        /**
         * Weak keys: once no caller holds the tag string, its entry may vanish and create builds a
         * fresh instance.
         */
        private val referenceCache = WeakHashMap<String, ReadInfoRepository>()

        fun clear() = referenceCache.clear()

        /**
         * Equal tags share one instance while the entry lives.
         */
        fun create(tag: String) : ReadInfoRepository {
            if (referenceCache[tag] == null) {
                referenceCache[tag] = ReadInfoRepository()
            }
            return requireNotNull(referenceCache[tag])
        }
    }
}
