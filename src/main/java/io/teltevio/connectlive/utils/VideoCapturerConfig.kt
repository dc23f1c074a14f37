/*
 * Holds capture resolution presets and scales a display size so that its longer side is at most
 * 1280 pixels.
 */
package io.teltevio.connectlive.utils

import android.util.DisplayMetrics
import android.util.Size

object VideoCapturerConfig {
    val VGA = Size(640,480)
    val HD = Size(1280,720)
    var default = VGA
    // 스크린쉐어 에 해당하는 resolution
    private const val maxScreenSize = 1280
    internal fun screenCast(metrics: DisplayMetrics): Size {
        // For example, 2400x1080 gives 1280/2400 ≈ 0.533, which yields about 1280x576. Smaller
        // screens keep their size because the factor is capped at 1.
        val multi = (maxScreenSize.toFloat() / maxOf(metrics.widthPixels, metrics.heightPixels))
            .coerceAtMost(1.0f)

        return Size((metrics.widthPixels * multi).toInt(), (metrics.heightPixels * multi).toInt())
    }

}
