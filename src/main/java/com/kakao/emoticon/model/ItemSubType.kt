package com.kakao.emoticon.model

/**
 * The kinds of emoticon, by their number in the message JSON; the loader decodes by ordinal:
 * GIF for the first two, a still image, then WebP.
 */
enum class ItemSubType(val extension: String) {
    EMOTICON("gif"),
    STICKER("gif"),
    STILL("png"),
    WEBP("webp"),
    SOUND_WEBP("webp");

    companion object {
        fun from(number: Int): ItemSubType = entries.getOrElse(number) { EMOTICON }
    }
}
