package com.jalroro.kakaowork.ui.main.bot

import com.jalroro.kakaowork.data.source.remote.model.BotDto
import com.jalroro.kakaowork.data.source.remote.model.ShortcutDto

/** Taps in the apps tab's bot list and shortcut grid. */
sealed class BotItemEvent {
    data class Click(val bot: BotDto) : BotItemEvent()
    data class ShortcutClick(val shortcut: ShortcutDto) : BotItemEvent()
    object DismissBanner : BotItemEvent()
}
