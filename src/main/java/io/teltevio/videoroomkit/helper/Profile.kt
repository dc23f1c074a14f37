/*
 * Shared monospace paint at text size 100, used to measure text widths.
 */
package io.teltevio.videoroomkit.helper

import android.graphics.Paint
import android.graphics.Typeface

object Profile {
    val paint = Paint().apply {
        typeface = Typeface.MONOSPACE
        textSize = 100f
    }
}
