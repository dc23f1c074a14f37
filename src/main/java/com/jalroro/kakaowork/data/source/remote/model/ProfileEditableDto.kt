/*
 * Holds six Jackson-mapped boolean flags, one for each profile field, read from the JSON keys
 * named in the annotations.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class ProfileEditableDto(
    @JsonProperty("name")
    val name: Boolean,
    @JsonProperty("nickname")
    val nickname: Boolean,
    @JsonProperty("avatar")
    val avatar: Boolean,
    @JsonProperty("birthday")
    val birthday: Boolean,
    @JsonProperty("tel")
    val tel: Boolean,
    @JsonProperty("ipt")
    val ipt: Boolean
)
