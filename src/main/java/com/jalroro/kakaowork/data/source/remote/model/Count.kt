/*
 * Wraps a single integer read from the JSON field count.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class Count(@JsonProperty("count") val count: Int)
