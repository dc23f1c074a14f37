/*
 * Jackson model for a group count whose entries are conversation filter items.
 */
package com.jalroro.kakaowork.data.source.remote.model.search

import com.fasterxml.jackson.annotation.JsonProperty

data class ConversationGroupCount(
    @JsonProperty("counts")
    override val counts: List<ConversationForFilterDto>
) : GroupCount
