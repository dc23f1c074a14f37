/*
 * Writes a status-change event into the repository's voiceChatCache, keyed by conversation id; the
 * pair's first element is ignored.
 */
package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.data.source.remote.model.VoiceChatStatusChangedRecv
import okhttp3.internal.toImmutableMap

class VoiceChatCacheUpdater(private val impl: VoiceChatRepositoryImpl) {
    suspend operator fun invoke(pair: Pair<*, VoiceChatStatusChangedRecv>) {
        pair.second.let {
            // The lock serializes this copy-then-replace, so two calls here cannot both copy the
            // same old map and lose an update.
            synchronized(impl.voiceChatCache) {
                impl.voiceChatCache.value = impl.voiceChatCache.value
                    .toMutableMap().apply {
                        // A convoId already in the map has its status overwritten.
                        put(it.convoId, it.status)
                    }
                    .toImmutableMap()
            }
        }
    }
}
