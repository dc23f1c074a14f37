/*
 * Pairs one bot category with the list of bots belonging to it.
 */
package com.jalroro.kakaowork.ui.main.bot.viewmodel

import com.jalroro.kakaowork.data.source.remote.model.BotCategoryDto
import com.jalroro.kakaowork.data.source.remote.model.BotDto

data class CategorizedBot(
    val category: BotCategoryDto,
    val bots: List<BotDto>,
)
