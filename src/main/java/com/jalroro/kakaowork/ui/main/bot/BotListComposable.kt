/*
 * Recompose callback that runs BotList again with the captured bot list and event handler. It
 * passes the received Composer and the captured changed flags with the force bit set.
 */
package com.jalroro.kakaowork.ui.main.bot

import androidx.compose.runtime.Composer
import androidx.compose.runtime.RecomposeScopeImplKt
import com.jalroro.kakaowork.data.source.remote.model.BotDto

class BotListComposable(
    private val list: List<BotDto>,
    private val changed: Int,
    private val function: Function1<BotItemEvent, Unit>
) : Function2<Any?, Any?, Unit> {

    override fun invoke(p1: Any?, p2: Any?) {
        BotListScreenKt.BotList(list, function, p1 as Composer, RecomposeScopeImplKt.updateChangedFlags(changed or 1))
    }
}
