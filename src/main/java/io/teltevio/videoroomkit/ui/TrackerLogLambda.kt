/*
 * Wraps a fixed boolean as a callback that hands it to a tracker log's enabled call.
 */
package io.teltevio.videoroomkit.ui

import videoroomkit.shared.core.tracking.TrackerLog

internal class TrackerLogLambda(
    private val flag: Boolean
) : (TrackerLog) -> Unit {
    override fun invoke(log: TrackerLog) {
        log.enabled(flag)
    }
}
