/*
 * Request body that sends one URL to check, serialized as "agit_url".
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class ValidateUrlReq(@JsonProperty("agit_url") val agitUrl: String)
