/*
 * Suspending operator returning true only when both given flags hold.
 */
package com.jalroro.kakaowork.data.source.remote.realtime

class RTSocketBothConnected {
    suspend operator fun invoke(a:Boolean, b:Boolean) = a && b
}
