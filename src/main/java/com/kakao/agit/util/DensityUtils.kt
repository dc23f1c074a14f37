package com.kakao.agit.util

/** Lengths in dp as the phone's screen draws them (MetricsUtils). */
object DensityUtils {
    @JvmStatic
    fun dpToPx(dp: Float): Int = MetricsUtils.dipToPixel(dp)
}
