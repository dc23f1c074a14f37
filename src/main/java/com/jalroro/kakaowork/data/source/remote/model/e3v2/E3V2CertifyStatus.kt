package com.jalroro.kakaowork.data.source.remote.model.e3v2

import com.fasterxml.jackson.annotation.JsonProperty

// State of a device's request for the space master secret: waiting, answered by another device,
// suspended or expired.
enum class E3V2CertifyStatus {
    @JsonProperty("created") CREATED,
    @JsonProperty("answered") ANSWERED,
    @JsonProperty("suspended") SUSPENDED,
    @JsonProperty("expired") EXPIRED
}
