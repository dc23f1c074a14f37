package com.jalroro.kakaowork.data.source.remote.model.workboard

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue
import com.fasterxml.jackson.annotation.JsonProperty

// Kind of a post attachment; every kind other than image and video reads as FILE.
enum class AttachmentFileType {
    @JsonProperty("img") IMG,
    @JsonProperty("video") VIDEO,
    @JsonEnumDefaultValue @JsonProperty("file") FILE
}
