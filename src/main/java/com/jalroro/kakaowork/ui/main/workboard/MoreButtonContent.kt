/*
 * Callable that draws MoreButton with the captured modifier and click handler inside the given
 * Composer.
 */
package com.jalroro.kakaowork.ui.main.workboard

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

class MoreButtonContent(private val changed: Int,
                        private val changed2: Int,
                        private val modifier: Modifier,
                        private val onMoreClick: () -> Unit) : (Composer?, Int) -> Unit {
    override fun invoke(composer: Composer?, flags: Int) {
        // Only changed gets `or 1` and updateChangedFlags, and changed2 is passed unchanged in the
        // second position.
        MoreButton(
            updateChangedFlags(changed or 1),
            changed2,
            composer,
            modifier,
            onMoreClick
        )
    }
}
