// Stand-in for the ad SDK's (AdFit) connection handle, which no registry serves; its code names it com.kakao.adfit.e.h_2
// (the SDK ships shrunk). It only lets AdFitLifecycleObserver, the SDK's lifecycle bridge in the tree, compile.
package com.kakao.adfit.e

/** A connection that can be ended: [a] ends it. */
interface h_2 {
    fun a()
}
