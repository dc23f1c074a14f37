/*
 * Maps one shortcut JSON object onto Kotlin properties through Jackson's JsonProperty names.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

import java.io.Serializable

/**
 * Only installUrl, urlScheme, scheme and webUrl may be null; Serializable lets instances go
 * through Java serialization.
 */
data class ShortcutDto(
    @JsonProperty("id")
    val id: Long,
    @JsonProperty("name")
    val name: String,
    @JsonProperty("android_install_url")
    val installUrl: String?,
    @JsonProperty("android_url_scheme")
    val urlScheme: String?,
    @JsonProperty("inapp_scheme")
    val scheme: String?,
    @JsonProperty("web_url")
    val webUrl: String?,
    @JsonProperty("types")
    val types: List<String>,
    @JsonProperty("icon_url")
    val iconUrl: String
) : Serializable
