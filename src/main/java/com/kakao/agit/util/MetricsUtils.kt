package com.kakao.agit.util

import android.content.res.Resources
import kotlin.math.roundToInt

/** Lengths in density-independent pixels as the phone's screen draws them. */
object MetricsUtils {
    @JvmStatic
    fun dipToPixel(dip: Float): Int = (dip * Resources.getSystem().displayMetrics.density).roundToInt()
}
