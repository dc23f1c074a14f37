/*
 * An immutable value holding the display and sign-in settings for one web view.
 */
package com.jalroro.kakaowork.domain.model.web

data class WebMeta(
    val ssoAvailable: Boolean,
    val handoverUrl: String,
    val viewType: String,
    val displayTitle: Boolean,
    val displayUrl: Boolean
)
