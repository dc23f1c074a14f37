/*
 * Deserializes user filter entries under "counts" as the GroupCount counts list.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class UserGroupCount(
    @JsonProperty("counts")
    override val counts: List<UserForFilterDto>
) : GroupCount
