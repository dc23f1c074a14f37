/*
 * Holds an option's value and its display text, both nullable.
 */
package com.jalroro.kakaowork.data.source.local.database.model

data class OptionBlockEntity(
    val value: String?,
    val text: String?
)
