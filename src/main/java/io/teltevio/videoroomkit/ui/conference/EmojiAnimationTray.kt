package io.teltevio.videoroomkit.ui.conference

import android.content.Context
import androidx.lifecycle.LifecycleCoroutineScope
import io.teltevio.videoroomkit.databinding.VideoroomkitEmojiTrayBinding
import io.teltevio.videoroomkit.entity.Emoji

class EmojiAnimationTray(val binding: VideoroomkitEmojiTrayBinding, val lifecycleScope: LifecycleCoroutineScope) {

    /**
     * Seven slots, one per placeholder and count view pair in the tray.
     */
    internal val boundEmojis = arrayOfNulls<Emoji?>(7)
    internal val emojiCount = IntArray(7) { 0 }
    val context: Context = binding.rootView.context

    /**
     * Each TrayInfo receives the element values at construction (0 and null), not the arrays, so
     * later writes to emojiCount or boundEmojis do not reach it.
     */
    val emojiTray = arrayOf(
        TrayInfo(
            binding.videoroomkitEomjiPlaceholder1,
            binding.videoroomkitEomjiCount1,
            emojiCount[0],
            boundEmojis[0]
        ),
        TrayInfo(
            binding.videoroomkitEomjiPlaceholder2,
            binding.videoroomkitEomjiCount2,
            emojiCount[1],
            boundEmojis[1],
        ),
        TrayInfo(
            binding.videoroomkitEomjiPlaceholder3,
            binding.videoroomkitEomjiCount3,
            emojiCount[2],
            boundEmojis[2],
        ),
        TrayInfo(
            binding.videoroomkitEomjiPlaceholder4,
            binding.videoroomkitEomjiCount4,
            emojiCount[3],
            boundEmojis[3],
        ),
        TrayInfo(
            binding.videoroomkitEomjiPlaceholder5,
            binding.videoroomkitEomjiCount5,
            emojiCount[4],
            boundEmojis[4],
        ),
        TrayInfo(
            binding.videoroomkitEomjiPlaceholder6,
            binding.videoroomkitEomjiCount6,
            emojiCount[5],
            boundEmojis[5],
        ),
        TrayInfo(
            binding.videoroomkitEomjiPlaceholder7,
            binding.videoroomkitEomjiCount7,
            emojiCount[6],
            boundEmojis[6],
        )
    )


    fun translateEmojiTray(shifted: Boolean, isOrientationLandscape: Boolean) {
        // Landscape shifts right by a quarter of the width, portrait down by a tenth of the
        // height; a 1080x2400 portrait screen moves 240px down.
        val emojiTrayTranslateX = if (isOrientationLandscape) context.resources.displayMetrics.widthPixels * 0.25f else 0f
        val emojiTrayTranslateY = if (isOrientationLandscape) 0f else context.resources.displayMetrics.heightPixels * 0.10f

        if (shifted) {
            // Absolute offsets, so repeated shifted calls keep the tray in the same place;
            // the reset below sets absolute zero.
            binding.videoroomkitClEmojiTray.animate()
                .translationY(emojiTrayTranslateY)
                .translationX(emojiTrayTranslateX)
                .start()
        } else {
            binding.videoroomkitClEmojiTray.animate()
                .translationY(0f)
                .translationX(0f)
                .start()
        }
    }


}
