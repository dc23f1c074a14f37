/*
 * Plain data record giving a category an id, a title and a list of Long ids.
 */
package com.jalroro.kakaowork.domain.model.bot

data class BotCategory(
    val id: Long,
    val title: String,
    val ids: List<Long>
)
