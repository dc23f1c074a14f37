/*
 * Reports touches per second, recomputed once at least 1000 ms have passed. It returns NaN until
 * the first window closes; 30 touches over 1000 ms give 30.0.
 */
package io.teltevio.connectlive.utils

class FpsCounter {
    var lastFps = Float.NaN
    var time = 0L
    var count = 0

    fun touch(): Float {
        val now = System.currentTimeMillis()
        if (now - time >= 1000) {
            if (time != 0L) {
                lastFps = count.toFloat() / (now - time) * 1000.0f
            }
            time = now
            count = 0
        }
        count += 1
        return lastFps
    }
}
