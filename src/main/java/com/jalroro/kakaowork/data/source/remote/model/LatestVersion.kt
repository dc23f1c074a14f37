/*
 * Holds the latest and minimum version strings; minVersion reads the JSON key minimum_version.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class LatestVersion(
    @JsonProperty("latest_version")
    val latestVersion: String,

    @JsonProperty("minimum_version")
    val minVersion: String,
)
