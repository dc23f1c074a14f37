/*
 * Brings the emoji tray in line with an incoming emoji list and animates each change. It first
 * clears slots whose bound emoji matches, by class, an entry of Emoji.findEmptyEmojis. Each
 * incoming emoji is then matched to its slot by emojiName, or placed in a random free slot. Only
 * new emojis or changed counts get a floating emoji view, which is placed on the slot's
 * placeholder and animated. boundEmojis and emojiCount are indexed in step with emojiTray.
 */
package io.teltevio.videoroomkit.ui.conference

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.jalroro.kakaowork.R
import io.teltevio.videoroomkit.databinding.VideoroomkitEmojiBinding
import io.teltevio.videoroomkit.entity.Emoji

internal fun ConferenceFragment.bindEmojis(emojis: List<Emoji>) {
    val boundEmojis = emojiAnimationTray.boundEmojis
    val emojiTray = emojiAnimationTray.emojiTray
    val context = emojiAnimationTray.context
    val root = emojiAnimationTray.binding.rootView

    // remove not existing emoji name in new emojis
    Emoji.findEmptyEmojis(emojis).forEach { emptyEmoji ->
        val emptyEmojiBinding = emojiTray.firstOrNull { it.boundEmoji?.javaClass == emptyEmoji }
        // indexOf gives -1 when no slot matched, so the guard skips the array write and the safe
        // call below does nothing.
        val emptyEmojiBindingIndex = emojiTray.indexOf(emptyEmojiBinding)
        if (emptyEmojiBindingIndex >= 0) boundEmojis[emptyEmojiBindingIndex] = null
        emptyEmojiBinding?.boundEmoji = null
    }

    // analyze and process incoming emojis
    emojis.forEach { emoji ->

        var targetBinding = emojiTray.firstOrNull { it.boundEmoji?.emojiName == emoji.emojiName }

        if (targetBinding == null) {
            // emoji not bound in tray, determine where to insert emoji
            // if not exist randomly place in vacant position
            targetBinding = emojiTray.filter { it.boundEmoji == null }.random()
            val index = emojiTray.indexOf(targetBinding)
            if (index >= 0) boundEmojis[index] = emoji
            targetBinding.boundEmoji = emoji
        } else if (targetBinding.value == emoji.count) {
            // emoji exist with same count, do nothing
            targetBinding = null
        }

        // Runs only for a newly placed emoji or a changed count; value keeps the last count shown,
        // so a repeat with the same count is skipped.
        targetBinding?.run {
            val bindingInner = VideoroomkitEmojiBinding.inflate(LayoutInflater.from(context), root, false)
            lateinit var containerAnimation: Animation
            lateinit var emojiAnimation: Animation
            lateinit var countAnimation: Animation

            containerAnimation = AnimationUtils.loadAnimation(
                context,
                R.anim.videoroomkit_emoji_container_expression
            )
            emojiAnimation = AnimationUtils.loadAnimation(
                context,
                R.anim.videoroomkit_emoji_expression
            )
            // Chosen from the count view's state before it is updated below: a count going from 1
            // (hidden) to 3 uses the appear animation, while 3 to 4 uses the existed one.
            countAnimation = if (count.isShown) {
                AnimationUtils.loadAnimation(
                    context,
                    R.anim.videoroomkit_emoji_count_existed_expression
                )
            } else {
                AnimationUtils.loadAnimation(
                    context,
                    R.anim.videoroomkit_emoji_count_appear_expression
                )
            }

            // prepare emoji animation listener
            emojiAnimation.setAnimationListener(EmojiAnimationTrayAnimationListener(bindingInner, emojiAnimationTray, this))

            // set emoji animation
            bindingInner.videoroomkitAnimateEmoji.setAnimation(emoji.emoji)
            value = emoji.count
            // changes entry inside emoji count array
            val index = emojiTray.indexOf(this)
            if (index >= 0) emojiAnimationTray.emojiCount[index] = emoji.count

            // setup emoji count
            count.text = "+${emoji.count}"
            count.visibility = if (emoji.count > 1) View.VISIBLE else View.GONE
            // Checked again after the visibility change, so a count of 1 stays hidden and gets no
            // animation.
            if (count.isShown) count.startAnimation(countAnimation)

            // place in location near tray icon
            placeHolder.run {
                // The coordinates are copied from placeHolder, and the view is added to
                // placeHolder's parent, so both share one coordinate space.
                bindingInner.rootView.x = x
                bindingInner.rootView.y = y
            }

            // attach next to the tray icon and start animations
            (placeHolder.parent as ViewGroup).addView(bindingInner.rootView)
            bindingInner.rootView.startAnimation(containerAnimation)
            bindingInner.videoroomkitAnimateEmoji.startAnimation(emojiAnimation)
        }
    }
}
