/*
 * Wraps the editable-flags DTO that sits under the JSON key profile_editable.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class ProfileEditableResp(
    @JsonProperty("profile_editable")
    val profileEditable: ProfileEditableDto
)
