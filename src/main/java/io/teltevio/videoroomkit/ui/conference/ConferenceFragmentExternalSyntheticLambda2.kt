package io.teltevio.videoroomkit.ui.conference

import androidx.compose.ui.unit.Dp
import io.teltevio.videoroomkit.ui.chat.ChatBottomSheetFragment

/**
 * Shared factory callback; [classId] selects which value is produced.
 */
class ConferenceFragmentExternalSyntheticLambda2(
    val classId: Int
) : () -> Any {

    override fun invoke(): Any {
        // Any classId other than 0 or 1 returns Unit, so a caller's cast must match the id it
        // passed.
        return when (classId) {
            0 -> ChatBottomSheetFragment()
            // Default app bar height
            1 -> Dp(56f)
            else -> Unit
        }
    }
}
