/*
 * Draws the grid cell at an index by looking up that participant and rendering it with
 * ParticipantUi, unless Compose reports nothing changed.
 */
package com.jalroro.kakaowork.ui.voice.room

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composer

internal class ParticipantsItemContentLambda(
    private val participants: List<VoiceChatViewModel.VoiceChatUserUiModel>
) : (LazyGridItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(p1: LazyGridItemScope, int: Int, p3: Composer, p4: Int) {
        // Compose change flags: mark whether the scope and the index changed
        var flags = if (p4 and 0xe == 0) {
            (if (p3.changed(p1)) 4 else 2) or p4
        } else {
            p4
        }
        if (p4 and 0x70 == 0) {
            flags = flags or if (p3.changed(int)) 32 else 16
        }
        // Example: scope unchanged (2), index unchanged (16) and bit 128 from p4 give 146, so a
        // skipping composer jumps past the item.
        if (flags and 0x2db == 146 && p3.skipping) {
            p3.skipToGroupEnd()
        } else {
            // Throws if the index is outside participants.
            val participant = participants[int]
            p3.startReplaceableGroup(1016456498)
            ParticipantUi(participant, p3, (flags and 0xe) shr 3 and 0xe)
            p3.endReplaceableGroup()
        }
    }
}
