/*
 * Polymorphic wrapper for per-group search counts, resolved by Jackson from the JSON "field"
 * value.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.jalroro.kakaowork.domain.model.search.SearchItem

/**
 * A "field" of "user_id" selects UserGroupCount, and "conversation_id" selects
 * ConversationGroupCount.
 */
@JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME,
    property = "field"
)
@JsonSubTypes(
    JsonSubTypes.Type(UserGroupCount::class, name = "user_id"),
    JsonSubTypes.Type(ConversationGroupCount::class, name = "conversation_id")
)
interface GroupCount {
    val counts: List<FilterItemDto<SearchItem>>
}
