/*
 * Maps each reaction name to an Emoji subclass that carries its animation resource and send count.
 * The from function picks the subclass by name, and findEmptyEmojis reports which subclasses are
 * absent from a list.
 */
package io.teltevio.videoroomkit.entity

import androidx.annotation.RawRes
import com.jalroro.kakaowork.R
import io.teltevio.videoroomkit.helper.asInt

/**
 * A reaction emoji: [emojiName] is its key under the meeting's "emoji" path, [emoji] its animation
 * and [count] how many times it was sent.
 */
sealed class Emoji(val emojiName: String, @RawRes val emoji: Int, val count: Int) : Reaction() {
    class Thumbs(count: Int = 0) : Emoji("thumbs", R.raw.emoji_thums_up, count)
    class Clap(count: Int = 0) : Emoji("clap", R.raw.emoji_clap, count)
    class Heart(count: Int = 0) : Emoji("heart", R.raw.emoji_like, count)
    class Astonish(count: Int = 0) : Emoji("astonish", R.raw.emoji_surprise, count)
    class Cry(count: Int = 0) : Emoji("cry", R.raw.emoji_sad, count)
    class Laugh(count: Int = 0) : Emoji("laugh", R.raw.emoji_lol, count)

    companion object {
        /**
         * This fixed order is the order that findEmptyEmojis returns its results in.
         */
        private val types = listOf(
            Thumbs::class.java, Clap::class.java, Heart::class.java,
            Astonish::class.java, Cry::class.java, Laugh::class.java
        )

        /**
         * A missing or unreadable "count" value becomes 0. Any name outside the six listed throws,
         * for example "smile".
         */
        fun from(emojiName: String, map: Map<String, Any>): Emoji {
            val count = map["count"].asInt(0)
            return when (emojiName) {
                "thumbs" -> Thumbs(count)
                "clap" -> Clap(count)
                "heart" -> Heart(count)
                "astonish" -> Astonish(count)
                "cry" -> Cry(count)
                "laugh" -> Laugh(count)
                else -> throw IllegalArgumentException("Not Exist Emoji Name : $emojiName")
            }
        }

        /**
         * The emoji types of which [emojis] holds none.
         */
        fun findEmptyEmojis(emojis: List<Emoji>): List<Class<out Emoji>> =
            types.filter { type -> emojis.none { it.javaClass == type } }
    }
}
