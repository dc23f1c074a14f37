/*
 * Replays a TypeBadge call exactly as TypeBadgeRestart does, with the same fields and argument
 * order. Bit 0 of the stored changed flags is set to force recomposition.
 */
package com.jalroro.kakaowork.ui.conversation.message

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.jalroro.kakaowork.data.source.remote.model.conversation.ConversationType

class TypeBadgeRestartCopy
    (val isEnabled: Boolean, val isVisible: Boolean, val type: ConversationType, val changed: Int) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, force: Int): Unit =
        TypeBadge(isEnabled, isVisible, type, composer, updateChangedFlags(changed or 1))
}
