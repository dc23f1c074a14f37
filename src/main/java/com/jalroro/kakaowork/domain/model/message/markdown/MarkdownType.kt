/*
 * Span kinds; MarkdownParser emits every kind except UNKNOWN and HIGHLIGHT.
 */
package com.jalroro.kakaowork.domain.model.message.markdown

enum class MarkdownType {
    UNKNOWN,

    BOLD,
    ITALIC,
    STRIKETHROUGH,
    MARKDOWN_LINK,
    MARKDOWN_MENTION,
    PHONE_NUMBER,
    URL,
    HIGHLIGHT
}
