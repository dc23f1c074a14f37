/*
 * Calls TopBar again with the captured nullable string, event callback, grid state and int when
 * invoked with a Composer.
 */
package com.jalroro.kakaowork.ui.voice.room

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

internal class TopBarLambda(
    private val str: String?,
   private val voiceChatEvent: (VoiceChatEvent) -> Unit,
    private val gridState: LazyGridState,
    private val int: Int,
    private val changed: Int
) : (Composer, Int) -> Unit {
    override fun invoke(p1: Composer, p2: Int) {
        // changed, not int, is the flags value that gets bit 1; p2 is ignored.
        TopBar(str, voiceChatEvent, gridState, int, p1, updateChangedFlags(changed or 1))
    }
}
