/*
 * Polymorphic Jackson base for grouped counts: the JSON "field" property picks the subtype,
 * "user_id" giving UserGroupCount and "conversation_id" ConversationGroupCount.
 */
package com.jalroro.kakaowork.data.source.remote.model.search

import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "field")
@JsonSubTypes(
    JsonSubTypes.Type(value = UserGroupCount::class, name = "user_id"),
    JsonSubTypes.Type(value = ConversationGroupCount::class, name = "conversation_id"),
)
interface GroupCount {
    val counts: List<FilterItemDto>
}
