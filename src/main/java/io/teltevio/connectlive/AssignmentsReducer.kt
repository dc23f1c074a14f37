/*
 * Keeps the latest stream-change params per receiver id, replacing any earlier entry for that
 * receiver.
 */
package io.teltevio.connectlive

import io.teltevio.connectlive.entity.OnStreamChangedParams

internal class AssignmentsReducer {
    fun reduce(
        current: Map<String, OnStreamChangedParams>,
        params: OnStreamChangedParams,
    ): Map<String, OnStreamChangedParams> =
        current + (params.receiverId to params)
}
