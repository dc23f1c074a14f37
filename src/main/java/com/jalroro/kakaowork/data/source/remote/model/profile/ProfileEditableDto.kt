/*
 * Jackson-mapped boolean flags, one per profile field from name through the phone numbers to
 * email, telling whether each can be edited. The JSON keys match the property names one to one.
 */
package com.jalroro.kakaowork.data.source.remote.model.profile

import com.fasterxml.jackson.annotation.JsonProperty

data class ProfileEditableDto(
    @JsonProperty("name") val name: Boolean,
    @JsonProperty("nickname") val nickname: Boolean,
    @JsonProperty("avatar") val avatar: Boolean,
    @JsonProperty("birthday") val birthday: Boolean,
    @JsonProperty("tel") val tel: Boolean,          // 직장전화
    @JsonProperty("mobile") val mobile: Boolean,    // 휴대폰번호
    @JsonProperty("ipt") val ipt: Boolean,          // 카카오워크 전화
    @JsonProperty("email") val email: Boolean,
)
