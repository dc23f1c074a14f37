/*
 * Paragraph node in a content tree, typed "paragraph" by default and holding StatementNode
 * children, empty unless given.
 */
package com.jalroro.kakaowork.data.source.remote.model.workboard

import com.fasterxml.jackson.annotation.JsonProperty

data class ParagraphNode(
    @JsonProperty("type")
    val type: String = "paragraph",
    @JsonProperty("content")
    val content: List<StatementNode> = emptyList(),
)
