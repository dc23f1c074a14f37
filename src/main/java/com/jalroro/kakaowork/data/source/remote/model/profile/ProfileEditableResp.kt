/*
 * Response wrapper nesting the editable-field flags under the "profile_editable" key.
 */
package com.jalroro.kakaowork.data.source.remote.model.profile

import com.fasterxml.jackson.annotation.JsonProperty

data class ProfileEditableResp(
    @JsonProperty("profile_editable") val profileEditable: ProfileEditableDto
)
