/*
 * Layout callback that turns the input's window position into a pixel offset and stores it in the
 * keyboard detector's state.
 */
package com.jalroro.kakaowork.ui.conversation.message

import android.content.Context
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import com.jalroro.kakaowork.internal.keyboard.KeyboardDetectorManager

// Reports the distance from the input's top edge to the bottom of the screen.
class KeyboardInputPositionReporter(
    @JvmField val context: Context,
    @JvmField val keyboardDetectorManager: KeyboardDetectorManager?,
) : Function1<LayoutCoordinates, Unit> {

    override fun invoke(coordinates: LayoutCoordinates) {
        val heightPixels = context.resources.displayMetrics.heightPixels
        val y = coordinates.localToWindow(Offset.Zero).y
        // A y of zero or less is skipped, so an input at or above the window's top edge never
        // overwrites the stored value.
        if (y > 0.0f) {
            // Example: heightPixels 2400 with y 1800.6 gives 2400 - 1800 = 600, because the
            // fraction is dropped.
            val position = heightPixels - y.toInt()
            val manager = keyboardDetectorManager
            if (manager != null) {
                // With a null manager the value is computed and then discarded.
                manager._keyboardInputPositionY.value = position
            }
        }
    }
}
