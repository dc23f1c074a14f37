/*
 * GroupCount implementation whose counts, read from the "counts" key, are conversation filter
 * items.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class ConversationGroupCount(
    @JsonProperty("counts") override val counts: List<ConversationForFilterDto>
) : GroupCount
