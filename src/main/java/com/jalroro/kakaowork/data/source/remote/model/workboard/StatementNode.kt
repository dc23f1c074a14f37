/*
 * Models the nodes of a rich-text statement, with Jackson choosing the subclass from the JSON
 * "type" property: "text" gives TextNode, "mention" gives MentionNode, and any other value falls
 * back to Unknown.
 */
package com.jalroro.kakaowork.data.source.remote.model.workboard

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

@JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME,
    include = JsonTypeInfo.As.PROPERTY,
    property = "type",
    defaultImpl = StatementNode.Unknown::class
)
@JsonSubTypes(
    JsonSubTypes.Type(value = StatementNode.TextNode::class, name = "text"),
    JsonSubTypes.Type(value = StatementNode.MentionNode::class, name = "mention")
)
sealed class StatementNode {
    /**
     * Unknown ignores every field it does not declare, so a node with an unrecognised type still
     * parses.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    data class Unknown(
        val type: String = "unknown",
    ) : StatementNode()

    data class TextNode(
        val type: String = "text",

        @JsonProperty("text")
        val text: String,

        @JsonProperty("marks")
        val marks: List<Mark>? = null,
    ) : StatementNode()

    data class MentionNode(
        val type: String = "mention",

        @JsonProperty("attrs")
        val attrs: Attr
    ) : StatementNode() {
        /**
         * mentionInfo is not a constructor parameter, so it stays null after parsing until other
         * code sets a display name.
         */
        var mentionInfo: MentionInfo? = null

        data class Attr(
            @JsonProperty("label")
            val label: String,
            @JsonProperty("id")
            val id: Long,
        )

        data class MentionInfo(
            val displayName: String
        )
    }
}
