/*
 * Maps raw block type strings to enum constants, with UNKNOWN as the fallback.
 */
package com.jalroro.kakaowork.domain.model.message.block

enum class BlockType(val raw: String) {
    UNKNOWN("unknown"),

    FILE("file"),
    IMAGE("image"),
    FEED("feed"),
    EMOTICON("emoticon"),
    TEXT("text"),
    IMAGE_LINK("image_link"),
    BUTTON("button"),
    DIVIDER("divider"),
    HEADER("header"),
    DESCRIPTION("description"),
    SECTION("section"),
    CONTEXT("context"),
    ACTION("action"),
    SELECT("select"),
    OPTION("option"),
    LABEL("label"),
    INPUT("input");

    companion object {
        /**
         * Matches `raw` ignoring case, so "Image_Link" gives IMAGE_LINK; null or any unlisted
         * string like "video" finds no match and returns UNKNOWN.
         */
        fun convert(type: String?): BlockType {
            return values().firstOrNull {
                it.raw.equals(type, true)
            } ?: UNKNOWN
        }
    }
}
