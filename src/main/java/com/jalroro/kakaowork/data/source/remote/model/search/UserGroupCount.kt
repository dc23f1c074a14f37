/*
 * Carries the list under the JSON "counts" key as the counts that GroupCount declares.
 */
package com.jalroro.kakaowork.data.source.remote.model.search

import com.fasterxml.jackson.annotation.JsonProperty

internal data class UserGroupCount(
        @JsonProperty("counts") override val counts: List<UserForFilterDto>
): GroupCount
