/*
 * Jackson model for one search result. Its item is bound to a concrete SearchItemDto subtype
 * chosen by the doc_type value beside it, and it carries an optional description.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

data class SearchObjDto(
    @JsonProperty("doc_type")
    val docType: String,
    @JsonProperty("item")
    @JsonTypeInfo(
        use = JsonTypeInfo.Id.NAME,
        include = JsonTypeInfo.As.EXTERNAL_PROPERTY,
        property = "doc_type",)
    @JsonSubTypes(value = [
        JsonSubTypes.Type(name = "user", value = SearchItemUserDto::class),
        JsonSubTypes.Type(name = "department", value = DepartmentDto::class),
        JsonSubTypes.Type(name = "message", value = SearchItemMessageDto::class),
        JsonSubTypes.Type(name = "conversation", value = SearchItemConvoDto::class),
        JsonSubTypes.Type(name = "attachment", value = AttachmentDto::class)
    ])
    val item: SearchItemDto,
    @JsonProperty("description")
    val description: String?,
    )
