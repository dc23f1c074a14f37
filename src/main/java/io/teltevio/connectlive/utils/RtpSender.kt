/*
 * Builds a Compose density from an Android context, using the display density and the
 * configuration's font scale.
 */
package io.teltevio.connectlive.utils

import android.content.Context
import androidx.compose.ui.unit.DensityWithConverter
import androidx.compose.ui.unit.DisableNonLinearFontScalingInCompose
import androidx.compose.ui.unit.LinearFontScaleConverter
import androidx.compose.ui.unit.fontscaling.FontScaleConverterFactory

fun Density(context: Context): DensityWithConverter {
    val fontScale = context.resources.configuration.fontScale
    return DensityWithConverter(
        context.resources.displayMetrics.density,
        fontScale,
        if (DisableNonLinearFontScalingInCompose) {
            LinearFontScaleConverter(fontScale)
        } else {
            FontScaleConverterFactory.forScale(fontScale)
                ?: LinearFontScaleConverter(fontScale)
        }
    )
}
