/*
 * Maps a StateFlow of audio levels to the key of the loudest entry above 30, using a fresh
 * LoudestSpeakerCollector per collection.
 */
package com.jalroro.kakaowork.ui.voice.room

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

class LoudestSpeakerFlow(private val upstream: StateFlow<Map<String, Int>>) : Flow<String> {

    override suspend fun collect(downstream: FlowCollector<String>) {
        upstream.collect(LoudestSpeakerCollector(downstream))
    }
}
