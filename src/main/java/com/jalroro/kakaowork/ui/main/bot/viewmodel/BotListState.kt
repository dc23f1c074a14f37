/*
 * Immutable state holding shortcuts and categorized bots, both defaulting to empty lists.
 */
package com.jalroro.kakaowork.ui.main.bot.viewmodel

import com.jalroro.kakaowork.data.source.remote.model.ShortcutDto

data class BotListState(
    val shortCutList: List<ShortcutDto> = listOf(),
    val botList: List<CategorizedBot> = listOf(),
)
