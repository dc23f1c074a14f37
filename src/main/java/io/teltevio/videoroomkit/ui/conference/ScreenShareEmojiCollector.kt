/*
 * Updates the emoji reactions on the top screen-share panel. Each Emoji subtype maps to an icon
 * view and a count view. A zero count hides the icon. A positive count launches a coroutine that
 * hides it later.
 */
package io.teltevio.videoroomkit.ui.conference

import android.view.View

import androidx.lifecycle.lifecycleScope

import io.teltevio.videoroomkit.entity.Emoji

import kotlinx.coroutines.launch

suspend fun ScreenShareFragment.collectEmojis(emojis: List<Emoji>) {
    binding.videoroomkitScreenShare.screenSharePanelTop.run {
        emojis.forEach { emoji ->
            val pair = when(emoji::class.java) {
                Emoji.Astonish::class.java -> {
                    videoroomkitAstonish to videoroomkitAstonishCount
                }
                Emoji.Clap::class.java -> {
                    videoroomkitClap to videoroomkitClapCount
                }
                Emoji.Cry::class.java -> {
                    videoroomkitCry to videoroomkitCryCount
                }
                Emoji.Laugh::class.java -> {
                    videoroomkitLaugh to videoroomkitLaughCount
                }
                // Heart reactions are shown in the Ok views.
                Emoji.Heart::class.java -> {
                    videoroomkitOk to videoroomkitOkCount
                }
                Emoji.Thumbs::class.java -> {
                    videoroomkitThumbs to videoroomkitThumbsCount
                }
                else -> throw IllegalStateException("Not Exist Emoji Type : ${emoji::class.java}")
            }
            val (emojiView, countView) = pair
            if (emoji.count == 0) emojiView.visibility = View.GONE
            else lifecycleScope.launch {
                hideEmojiAfterDelay(emojiView, countView, emoji)
            }
            // The count text is written in both cases, so a zero count still sets "0" even though
            // the icon is hidden.
            countView.text = emoji.count.toString()
        }
    }
}
