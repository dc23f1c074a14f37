/*
 * Shifts a state window: the previous current state becomes old, and the new state becomes
 * current.
 */
package com.jalroro.kakaowork.security

internal class PairSwapper {
    fun swap(
        oldState: Pair<Gatekeeper.State, Gatekeeper.State>,
        newState: Gatekeeper.State
    ): Pair<Gatekeeper.State, Gatekeeper.State> = Pair(oldState.second, newState)
}
