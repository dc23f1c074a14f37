/*
 * Calls the VoiceChatScreen overload that takes a string, a flag, the participant list, snackbar
 * state, event callback and grid state again, using the captured values.
 */
package com.jalroro.kakaowork.ui.voice.room

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.jalroro.kakaowork.ui.voice.ui.StringListSnackbarState

internal class VoiceChatScreenGridLambda(
    private val str: String,
    private val boolean: Boolean,
    private val list: List<VoiceChatViewModel.VoiceChatUserUiModel>,
    private val snackbarState: StringListSnackbarState,
    private val voiceChatEvent: (VoiceChatEvent) -> Unit,
     private val state: LazyGridState,
     private val int: Int,
     private val defaults: Int
) : (Composer, Int) -> Unit {
    override fun invoke(p1: Composer, p2: Int) {
        // Only the Composer comes from the caller; p2 is unused, and int gets bit 1 before
        // updateChangedFlags.
        VoiceChatScreen(str, boolean, list, snackbarState, voiceChatEvent, state, p1, updateChangedFlags(int or 1), defaults)
    }
}
