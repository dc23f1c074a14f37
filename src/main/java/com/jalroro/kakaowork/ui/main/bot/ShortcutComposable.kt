/*
 * Recompose callback that runs Shortcut__orJrPs again with the captured width, shortcut list and
 * event handler.
 */
package com.jalroro.kakaowork.ui.main.bot

import androidx.compose.runtime.Composer
import androidx.compose.runtime.RecomposeScopeImplKt
import com.jalroro.kakaowork.data.source.remote.model.ShortcutDto

class ShortcutComposable(
    private val width: Float,
    private val changed: Int,
    private val list: List<ShortcutDto>,
    private val function: Function1<BotItemEvent, Unit>
) : Function2<Any?, Any?, Unit> {

    override fun invoke(p1: Any?, p2: Any?) {
        // The forced flags are computed before the call and passed second, ahead of the Composer,
        // to follow the target's parameter order.
        val updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed or 1)
        BotListScreenKt.Shortcut__orJrPs(
            width,
            updateChangedFlags,
            p1 as Composer,
            list,
            function
        )
    }
}
