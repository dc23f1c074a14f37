/*
 * Sets the tray's share panel visibility and content guideline from the participant count, the
 * orientation and the screen share, then yields the tray's current screenContents value.
 */
package io.teltevio.videoroomkit.widget

import android.content.Context
import android.view.View
import io.teltevio.videoroomkit.entity.Participant
import io.teltevio.videoroomkit.entity.ScreenShare
import io.teltevio.videoroomkit.helper.isOrientationLandscape

internal fun Context.applyGridTrayLayout(gridTray: GridTray, list: List<Participant>, screenShare: ScreenShare?) = with(gridTray) {
    val count = list.size

    val isLandscape = isOrientationLandscape()

    // An empty list leaves the panel and guideline as they are.
    if (count != 0) {
        binding.videoroomkitContentsGuideline.apply {
            if (screenShare == null) {
                // Without a share, a single participant shows the panel with the guideline at
                // half. With, for example, 3 participants, the panel is hidden and the guideline
                // moves to 0.
                binding.videoroomkitSharePanel.visibility = if (count == 1) View.VISIBLE else View.GONE
                setGuidelinePercent(if (count == 1) 0.5f else 0.0f)
            } else {
                binding.videoroomkitSharePanel.visibility = View.GONE
                // With a share, the guideline sits at 75% in landscape. In portrait it sits at 70%
                // for exactly two participants and at 50% otherwise.
                setGuidelinePercent(
                    if (isLandscape) {
                        0.75f
                    } else {
                        if (count == 2) {
                            0.7f
                        } else {
                            0.5f
                        }
                    }
                )
            }
        }
    }

    // As the last expression inside with, this value is the function's result.
    screenContents.value
}
