/*
 * Single-flag response that maps the JSON "verified" boolean onto a Kotlin Boolean.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class Verified(@JsonProperty("verified") val verified: Boolean)
