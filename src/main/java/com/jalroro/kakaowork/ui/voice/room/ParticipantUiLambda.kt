/*
 * Redraws one participant through ParticipantUi with the captured model and change flags; p2 is
 * ignored and bit 1 is forced on.
 */
package com.jalroro.kakaowork.ui.voice.room

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

internal class ParticipantUiLambda(
    private val voiceChatUserUiModel: VoiceChatViewModel.VoiceChatUserUiModel,
    private val changed: Int
) : (Composer, Int) -> Unit {
    override fun invoke(p1: Composer, p2: Int) {
        ParticipantUi(voiceChatUserUiModel, p1, updateChangedFlags(changed or 1))
    }
}
