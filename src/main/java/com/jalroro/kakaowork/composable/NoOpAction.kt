/*
 * Zero-argument action that does nothing, for places that require a callback but need no response.
 */
package com.jalroro.kakaowork.composable

internal class NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
