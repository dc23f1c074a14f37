/*
 * Models the marks on ProseMirror text as a sealed hierarchy; Jackson picks the subclass from the
 * JSON "type" property and falls back to Unknown for any other name.
 */
package com.jalroro.kakaowork.data.source.remote.model.workboard

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * For example, {"type":"link","attrs":{"href":…,"target":…}} becomes Link, while
 * {"type":"underline"} becomes Unknown instead of failing.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "type", defaultImpl = Mark.Unknown::class)
@JsonSubTypes(
    JsonSubTypes.Type(Mark.Bold::class, name = "bold"),
    JsonSubTypes.Type(Mark.Italic::class, name = "italic"),
    JsonSubTypes.Type(Mark.Strike::class, name = "strike"),
    JsonSubTypes.Type(Mark.Link::class, name = "link"),
)
sealed class Mark {
    data class Bold(val type: String = "bold") : Mark()
    data class Italic(val type: String = "italic") : Mark()
    data class Strike(val type: String = "strike") : Mark()
    data class Link(
        val type: String = "link",

        @param:JsonProperty("attrs")
        val attrs: Attr,
    ) : Mark() {
        data class Attr(
            @param:JsonProperty("href")
            val href: String,
            @param:JsonProperty("target")
            val target: String,
        )
    }

    /**
     * Ignoring unknown properties lets an unrecognised mark that carries extra attributes still
     * decode as Unknown.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    data class Unknown(val type: String = "unknown") : Mark()
}
