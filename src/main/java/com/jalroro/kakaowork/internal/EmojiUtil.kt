package com.jalroro.kakaowork.internal

import android.content.Context

import com.github.penfeizhou.animation.apng.APNGDrawable
import com.github.penfeizhou.animation.loader.ResourceStreamLoader
import com.jalroro.kakaowork.R

object EmojiUtil {
    /**
     * Keep emojis in step with the emojiResMap keys. An emoji missing from the map still renders,
     * but as emoji_ok.
     */
    @JvmField
    val emojis: List<String> = listOf("👍", "👌", "👏", "😍", "🤣", "😲", "😢", "😤")

    @JvmField
    val emojiResMap: Map<String, Int> = mapOf(
        "👍" to R.raw.emoji_thums_up,
        "👌" to R.raw.emoji_ok,
        "👏" to R.raw.emoji_clap,
        "😍" to R.raw.emoji_like,
        "🤣" to R.raw.emoji_lol,
        "😲" to R.raw.emoji_surprise,
        "😢" to R.raw.emoji_sad,
        "😤" to R.raw.emoji_angry
    )

    // 알 수 없는 이모지는 emoji_ok 리소스로 대체하고, 첫 프레임에서 멈춘 상태로 반환한다
    @JvmStatic
    fun findApngDrawable(context: Context, emoji: String): APNGDrawable {
        val resId = emojiResMap[emoji] ?: R.raw.emoji_ok
        return APNGDrawable(ResourceStreamLoader(context, resId)).apply {
            setAutoPlay(false)
            // stop() has to follow start(). With autoplay off, the drawable then stays on its
            // first frame.
            start()
            stop()
        }
    }
}
