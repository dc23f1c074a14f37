/*
 * Holds the fields sent to change a user's work status, using the same JSON names as
 * WorkStatusDto; every field is nullable and defaults to null.
 */
package com.jalroro.kakaowork.data.source.remote.model.profile

import com.fasterxml.jackson.annotation.JsonProperty

data class WorkStatusRequest(
    @JsonProperty(value = "check_in")
    val checkIn: Boolean? = null,

    @JsonProperty(value = "location")
    val location: String? = null,

    @JsonProperty(value = "status")
    val status: String? = null,

    @JsonProperty(value = "check_in_expire_time")
    val checkInExpireTime: Int? = null,

    @JsonProperty(value = "status_expire_time")
    val statusExpireTime: Int? = null
)
