package com.jalroro.kakaowork.ui.voice.room

import kotlinx.coroutines.flow.FlowCollector

class LoudestSpeakerCollector(private val downstream: FlowCollector<String>) : FlowCollector<Map<String, Int>> {

    override suspend fun emit(value: Map<String, Int>) {
        // An empty map gives null; ties go to the first maximal entry in map iteration order.
        val maxEntry = value.maxByOrNull { it.value }
        // Only the loudest entry above level 30 is passed on; nothing is emitted otherwise.
        val key = maxEntry
            ?.takeIf { it.value > 30 }
            ?.key
        if (key != null) {
            downstream.emit(key)
        }
    }
}
