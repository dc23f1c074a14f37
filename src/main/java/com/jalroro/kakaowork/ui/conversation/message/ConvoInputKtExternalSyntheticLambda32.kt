/*
 * Rerun callback that calls ReplyEmoticon again for the stored emoticonId with its saved change
 * mask.
 */
package com.jalroro.kakaowork.ui.conversation.message

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class ConvoInputKtExternalSyntheticLambda32(
    @JvmField val emoticonId: String,
    @JvmField val changed: Int,
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, ignored: Int) {
        // The lowest mask bit is forced on so this rerun is not skipped.
        ReplyEmoticon(updateChangedFlags(changed or 1), composer, emoticonId)
    }
}
