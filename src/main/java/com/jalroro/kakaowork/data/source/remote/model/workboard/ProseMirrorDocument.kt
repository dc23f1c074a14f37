/*
 * Models a rich-text document as an ordered list of paragraph nodes and converts it to and from a
 * JSON string with one shared Jackson mapper. The Builder collects paragraphs in order, and build
 * sets the type to "doc". isBlank parses the string before it checks the text, so malformed JSON
 * makes read throw rather than return false.
 */
package com.jalroro.kakaowork.data.source.remote.model.workboard

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper

data class ProseMirrorDocument(
    @JsonProperty("type")
    val type: String,
    @JsonProperty("content")
    val content: List<ParagraphNode>,
) {

    class Builder {
        private val content = mutableListOf<ParagraphNode>()

        fun add(node: ParagraphNode): Builder {
            content.add(node)
            return this
        }

        fun build(): ProseMirrorDocument = ProseMirrorDocument(
            type = "doc",
            content = content
        )
    }

    companion object {
        private val objectMapper = jacksonObjectMapper()

        /**
         * A document whose paragraphs render only whitespace or nothing counts as blank. EMPTY,
         * which has one empty paragraph, is an example.
         */
        fun isBlank(docStr: String): Boolean {
            return read(docStr).toPlain().isBlank()
        }

        fun read(docStr: String): ProseMirrorDocument {
            return objectMapper.readValue(docStr, object : TypeReference<ProseMirrorDocument>() {})
        }

        fun write(doc: ProseMirrorDocument): String {
            return objectMapper.writeValueAsString(doc)
        }

        val EMPTY: ProseMirrorDocument = ProseMirrorDocument(
            type = "doc",
            content = listOf(ParagraphNode()),
        )

        /**
         * This is serialized once when the companion initializes. It relies on objectMapper and
         * EMPTY being declared above it, since Kotlin runs these initializers top to bottom.
         */
        val EMPTY_DOC_STR: String = write(EMPTY)
    }
}
