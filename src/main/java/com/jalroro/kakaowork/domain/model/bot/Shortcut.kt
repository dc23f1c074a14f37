/*
 * Plain data record for one shortcut: its four link fields may be null, and only iconUrl can be
 * reassigned.
 */
package com.jalroro.kakaowork.domain.model.bot

import java.io.Serializable

data class Shortcut(
    val id: Long,
    val name: String,
    val installUrl: String?,
    val packageName: String?,
    val scheme: String?,
    val webUrl: String?,
    val types: List<String>,
    var iconUrl: String
) :Serializable
