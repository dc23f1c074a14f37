/*
 * Recompose callback that runs MarketingBanner again with the captured event handler and admin
 * flag. The forced flags come first and the Composer second, and the Int argument is only cast.
 */
package com.jalroro.kakaowork.ui.main.bot

import androidx.compose.runtime.Composer
import androidx.compose.runtime.RecomposeScopeImplKt

class MarketingBannerComposable(
    private val changed: Int,
    private val function: Function1<BotItemEvent, Unit>,
    private val isAdmin: Boolean
) : Function2<Any?, Any?, Unit> {

    override fun invoke(p1: Any?, p2: Any?) {
        val composer = p1 as Composer
        (p2 as Int)

        BotListScreenKt.MarketingBanner(RecomposeScopeImplKt.updateChangedFlags(changed or 1), composer, function, isAdmin)
    }
}
