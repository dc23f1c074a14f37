/*
 * Extensions that build a ProseMirrorDocument through a builder lambda and flatten one into plain
 * text.
 */
package com.jalroro.kakaowork.data.source.remote.model.workboard

/**
 * Each call adds its own paragraph holding a single text node.
 */
fun ProseMirrorDocument.Builder.appendTextStatement(text: String) {
    add(
        ParagraphNode(
            content = listOf(StatementNode.TextNode(text = text))
        )
    )
}

inline fun buildProseMirrorDoc(builder: ProseMirrorDocument.Builder.() -> Unit): ProseMirrorDocument =
    ProseMirrorDocument.Builder().apply(builder).build()


fun ProseMirrorDocument.toPlain() = content.joinToString("\n") { paragraphNode ->
    paragraphNode.content?.joinToString("") { node ->
        when (node) {
            is StatementNode.TextNode -> node.text
            is StatementNode.MentionNode -> "@${node.mentionInfo?.displayName ?: node.attrs.label}"
            is StatementNode.Unknown -> ""
        }
    }.orEmpty()
}
