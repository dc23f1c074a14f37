package com.jalroro.kakaowork.data.source.remote.model.workboard

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue
import com.fasterxml.jackson.annotation.JsonProperty

// Answer to a board invitation (accepted, rejected or expired); any other value means it still waits.
enum class InvitationStatus {
    @JsonProperty("accept") ACCEPT,
    @JsonProperty("reject") REJECT,
    @JsonProperty("expire") EXPIRE,
    @JsonEnumDefaultValue PENDING
}
