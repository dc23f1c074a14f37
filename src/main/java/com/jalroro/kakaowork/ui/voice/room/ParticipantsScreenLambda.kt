/*
 * Calls ParticipantsScreen again with the captured nullable list, modifier, grid state and
 * defaults mask when invoked with a Composer.
 */
package com.jalroro.kakaowork.ui.voice.room

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

internal class ParticipantsScreenLambda(
    private val list: List<VoiceChatViewModel.VoiceChatUserUiModel>?,
     private val modifier: Modifier,
     private val state: LazyGridState,
     private val int: Int,
     private val defaults: Int
) : (Composer, Int) -> Unit {
    override fun invoke(p1: Composer, p2: Int) {
        // int holds the change flags and gets bit 1 before updateChangedFlags; p2 is unused.
        ParticipantsScreen(list, modifier, state, p1, updateChangedFlags(int or 1), defaults)
    }
}
