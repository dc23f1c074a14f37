// Stand-in for the ad SDK's (AdFit) event listener, which no registry serves; its code names it com.kakao.adfit.e.m_2
// (the SDK ships shrunk). It only lets AdFitLifecycleObserver, the SDK's lifecycle bridge in the tree, compile.
package com.kakao.adfit.e

/** Hears a source: [a] with the connection when attached, [a] with each event, [a] when the source ends. */
interface m_2<T> {
    fun a(connection: h_2)

    fun a(event: T)

    fun a()
}
