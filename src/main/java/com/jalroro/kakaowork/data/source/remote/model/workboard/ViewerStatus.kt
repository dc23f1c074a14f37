package com.jalroro.kakaowork.data.source.remote.model.workboard

import com.fasterxml.jackson.annotation.JsonProperty

// State of an attachment's document viewer pages on the server.
enum class ViewerStatus {
    @JsonProperty("none") NONE,
    @JsonProperty("progress") PROGRESS,
    @JsonProperty("complete") COMPLETE,
    @JsonProperty("fail") FAIL,
    @JsonProperty("overlimit") OVERLIMIT
}
