/*
 * Wraps one search suggestion: Jackson reads doc_type and uses it to choose the concrete class
 * that is built for item.
 */
package com.jalroro.kakaowork.data.source.remote.model.search

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

data class SuggestObjDto(
    @JsonProperty("doc_type") val docType: String,
    @JsonProperty("item") @JsonTypeInfo(
        use = JsonTypeInfo.Id.NAME,
        include = JsonTypeInfo.As.EXTERNAL_PROPERTY,
        property = "doc_type"
    )
    @JsonSubTypes(
        JsonSubTypes.Type(value = SuggestUserDto::class, name = "user"),
        JsonSubTypes.Type(value = SuggestDepartmentDto::class, name = "department"),
        JsonSubTypes.Type(value = SuggestConvoDto::class, name = "conversation")
    )
    val item: SuggestItemDto
)
