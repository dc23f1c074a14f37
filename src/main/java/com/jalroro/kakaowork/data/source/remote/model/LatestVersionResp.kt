/*
 * Holds the latest app version string and the minimum version string.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class LatestVersionResp(
    @JsonProperty("latest_version")
    val latestVersion: String,
    @JsonProperty("minimum_version")
    val minVersion: String
)
