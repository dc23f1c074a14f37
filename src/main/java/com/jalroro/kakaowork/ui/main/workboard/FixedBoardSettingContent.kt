/*
 * Callable that draws FixedBoardSetting with the painter, text and click handler it captured,
 * reusing them on each call with a Composer.
 */
package com.jalroro.kakaowork.ui.main.workboard

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.graphics.painter.Painter

class FixedBoardSettingContent(private val changed: Int,
                               private val painter: Painter,
                               private val text: String,
                               private val onClick: () -> Unit) : (Composer?, Int) -> Unit {
    override fun invoke(composer: Composer?, flags: Int) {
        // The flags come first, before the composer, and are the captured changed value with its
        // lowest bit set by `or 1` and then passed through updateChangedFlags.
        FixedBoardSetting(
            updateChangedFlags(changed or 1),
            composer,
            painter,
            text,
            onClick
        )
    }
}
