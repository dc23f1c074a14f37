/*
 * Plain data holder for a button block's action, display text, style and parent type.
 */
package com.jalroro.kakaowork.data.source.local.database.model

data class ButtonBlockEntity(
    val actionName: String?,

    val actionType: String?,

    val actionValue: String?,

    val type: String,
    val text: String,
    val style: String?,

    val parentType: String?,
)
