/*
 * Records one markdown hit in a message: its kind, the [start, end) span, the matched text, and
 * for links and mentions the shown text and target. Fields are set only by the secondary
 * constructors; with the primary one alone, group stays unset and reading it throws. As a data
 * class, equals and hashCode use only type.
 */
package com.jalroro.kakaowork.domain.model.message.markdown

import java.util.regex.Matcher

data class MarkdownMatchResult(val type: MarkdownType) : Comparable<MarkdownMatchResult> {
    var start: Int = 0
        private set
    var end: Int = 0
        private set
    lateinit var group: String
        private set
    var linkText: String? = null
        private set
    var linkUrl: String? = null
        private set

    constructor(type: MarkdownType, matcher: Matcher) : this(type) {
        start = matcher.start()
        end = matcher.end()
        group = matcher.group()
    }

    constructor(
        type: MarkdownType,
        start: Int,
        end: Int,
        group: String,
        text: String,
        link: String
    ) : this(type) {
        this.start = start
        this.end = end
        this.group = group
        linkText = text
        linkUrl = link
    }

    constructor(type: MarkdownType, matcher: Matcher, text: String, link: String) : this(type) {
        start = matcher.start()
        end = matcher.end()
        group = matcher.group()
        linkText = text
        linkUrl = link
    }

    override fun toString(): String {
        return "{type=$type, group=$group($start,$end), linkText=$linkText, " +
                "linkUrl=$linkUrl}\n"
    }

    /**
     * Sorts by start ascending; on equal starts the longer match comes first, e.g. lengths 5 and 2
     * give 2 - 5 = -3, placing this one first.
     */
    override fun compareTo(other: MarkdownMatchResult): Int {
        return if (this.start > other.start) 1
        else if (this.start == other.start) other.group.length - group.length
        else -1
    }

}
