/*
 * Recompose callback that runs ShortcutItem_uFdPcIQ again for one ShortcutDto with the captured
 * context, width and event handler. The Composer comes from the first argument, the captured flags
 * have the force bit set, and the second argument is ignored.
 */
package com.jalroro.kakaowork.ui.main.bot

import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.runtime.RecomposeScopeImplKt
import com.jalroro.kakaowork.data.source.remote.model.ShortcutDto

class ShortcutItemComposable(
    private val context: Context,
    private val width: Float,
    private val dto: ShortcutDto,
    private val function: Function1<BotItemEvent, Unit>,
    private val changed: Int
) : Function2<Any?, Any?, Unit> {

    override fun invoke(p1: Any?, p2: Any?) {
        BotListScreenKt.ShortcutItem_uFdPcIQ(context, width, dto, function, p1 as Composer, RecomposeScopeImplKt.updateChangedFlags(changed or 1))
    }
}
