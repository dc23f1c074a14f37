/*
 * Holds a token and its lifetime in seconds, mapped by Gson from "token" and "ttl".
 */
package io.teltevio.connectlive.entity

import com.google.gson.annotations.SerializedName

data class TimedToken(
    @SerializedName("token")
    val token: String,

    @SerializedName("ttl")
    val ttlInSeconds: Long,
)
