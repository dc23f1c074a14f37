/*
 * Converts a map of WebRTC stats reports into audio levels keyed by track owner, on a 0 to 100
 * scale. Reports missing a string "trackIdentifier" or a double "audioLevel" are dropped. Each
 * remaining level becomes a percentage on a decibel scale, and tracks with no entry in
 * room.audioTrackOwners are skipped.
 */
package io.teltevio.connectlive

import androidx.arch.core.util.Function
import kotlin.math.log10
import kotlin.math.roundToInt
import org.webrtc.RTCStats

internal class AudioLevelsMapper(private val room: Room) : Function<Map<String, RTCStats>, Map<String, Int>> {
    override fun apply(input: Map<String, RTCStats>): Map<String, Int> {
        return input.map {
            val trackIdentifier = it.value.members["trackIdentifier"] as? String
            val audioLevel = it.value.members["audioLevel"] as? Double
            // Either side may be null here; such pairs are removed by the next step.
            trackIdentifier to audioLevel
        }
            .mapNotNull { pair ->
                val first = pair.first
                val second = pair.second
                if (first != null && second != null) {
                    first to second
                } else {
                    null
                }
            }
            .toMap()
            .entries
            .fold(mutableMapOf<String, Int>()) { acc, entry ->
                val (trackIdentifier, audioLevel) = entry

                // Maps about 60 dB below 1.98 to 0 and about 10 dB above it to 100, e.g. 1.0 gives
                // 20·log10(0.505) ≈ -5.93, so (54.07 / 70) · 100 ≈ 77.
                val percentage = (100 * (((20 * log10(audioLevel / 1.98)) + 60) / 70)).roundToInt()

                // Keep the loudest track per owner
                room.audioTrackOwners[trackIdentifier]?.let {
                    // The lower bound is the owner's current value, or 0 if none, so negative
                    // results such as -8 for 0.001 become 0.
                    acc.compute(it) { _, curValue ->
                        percentage.coerceIn(curValue ?: 0, 100)
                    }
                }

                acc
            }
    }
}
