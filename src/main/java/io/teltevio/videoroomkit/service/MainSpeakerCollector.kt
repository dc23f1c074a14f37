/*
 * Turns a stream of per-speaker power maps into a chosen main speaker id, or null. It scores a
 * sliding window of recent maps, which is kept in a shared Ref so the history outlives any single
 * collector.
 */
package io.teltevio.videoroomkit.service

import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

class MainSpeakerCollector(
    private val downstream: FlowCollector<String?>,
    private val scoreHistory: Ref.ObjectRef<List<Map<String, Int>>>,
    private val service: ConferenceService,
) : FlowCollector<Map<String, Int>> {
    override suspend fun emit(value: Map<String, Int>) {
        // Once the history is full, keep the current main speaker while it still qualifies,
        // otherwise pick the speaker with the highest accumulated score.
        val weightScore = if (scoreHistory.element.size >= 7) {
            scoreHistory.element = scoreHistory.element.drop(1)
            scoreHistory.element += value
            val weightScore = scoreHistory.element
                .fold(emptyMap<String, Int>()) { acc, score ->
                    acc.toMutableMap().apply {
                        // A speaker gains a flat 10 for each map where its power is at least 10,
                        // however loud it was. For example, powers 12, 5, 40, 10 across the window
                        // score 30.
                        score.forEach { (speaker, power) ->
                            if (containsKey(speaker)) {
                                if (power >= 10) {
                                    put(speaker, getValue(speaker) + 10)
                                }
                            } else {
                                if (power >= 10) {
                                    put(speaker, 10)
                                }
                            }
                        }
                    }
                }
                .filter { it.value >= 30 }
            // The current main speaker is kept while it still scores at least 30, which avoids
            // switching. Otherwise the highest scorer is chosen, or null if nobody passed the
            // filter.
            weightScore
                .toList()
                .firstOrNull { service.mainSpeakerFlow.value == it.first }
                ?.first
                ?: weightScore.maxByOrNull { it.value }?.key
        } else {
            scoreHistory.element += value
            null
        }

        // Null goes downstream both while the window is filling and when no speaker reaches 30.
        downstream.emit(weightScore)
    }
}
