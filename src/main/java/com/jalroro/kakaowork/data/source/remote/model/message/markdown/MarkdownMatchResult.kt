/*
 * Holds one markdown match: its type, the start and end offsets and matched text, taken from a
 * Matcher or given directly, plus optional link text and URL. Equality and hashCode use only type,
 * while compareTo uses the span. Two results can therefore compare as 0 without being equal, and a
 * HashSet holds at most one result per type.
 */
package com.jalroro.kakaowork.data.source.remote.model.message.markdown

import com.jalroro.kakaowork.domain.model.message.markdown.MarkdownType
import java.util.regex.Matcher

data class MarkdownMatchResult(val type: MarkdownType) : Comparable<MarkdownMatchResult> {
    var start: Int = 0
        private set
    var end: Int = 0
        private set
    /**
     * Only the secondary constructors set group, so reading it, or calling toString or compareTo,
     * throws on a result built with the primary constructor alone.
     */
    lateinit var group: String
        private set

    var linkText: String? = null
        private set
    var linkUrl: String? = null
        private set

    constructor(type: MarkdownType, matcher: Matcher) : this(type, matcher.start(), matcher.end(), matcher.group())

    constructor(type: MarkdownType, start: Int, end: Int, group: String)
            : this(type) {
        this.start = start
        this.end = end
        this.group = group
    }

    constructor(type: MarkdownType, start: Int, end: Int, group: String, text: String, link: String)
            : this(type) {
        this.start = start
        this.end = end
        this.group = group

        this.linkText = text
        this.linkUrl = link
    }

    constructor(type: MarkdownType, matcher: Matcher, text: String, link: String) : this(type) {
        this.start = matcher.start()
        this.end = matcher.end()
        this.group = matcher.group()

        this.linkText = text
        this.linkUrl = link
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is MarkdownMatchResult) return false

        return type == other.type
    }

    override fun hashCode() = type.hashCode()

    override fun toString(): String {
        return "{type=$type, group=$group($start,$end), linkText=$linkText, linkUrl=$linkUrl}\n"
    }

    /**
     * Sorts by ascending start. At the same start the longer group comes first: for lengths 5
     * (this) and 3 (other) the result is 3 - 5 = -2.
     */
    override fun compareTo(other: MarkdownMatchResult): Int {
        return when {
            this.start > other.start -> 1
            this.start == other.start -> other.group.length.minus(this.group.length)
            else -> -1
        }
    }
}
