/*
 * Maps the server's current_time JSON field to a Long.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class CurrentTimeResp(@JsonProperty("current_time") val currentTime: Long)
