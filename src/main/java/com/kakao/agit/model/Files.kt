package com.kakao.agit.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/** A file found by the search: its name, address and size in bytes. */
@JsonIgnoreProperties(ignoreUnknown = true)
class Files(
    @JsonProperty("filename") val filename: String? = null,
    @JsonProperty("url") val url: String? = null,
    @JsonProperty("size") val size: Long = 0L,
) : KeepClassFromProguard
