package io.teltevio.videoroomkit.ui.conference

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import io.teltevio.videoroomkit.entity.Emoji
import kotlinx.coroutines.delay

/**
 * Shows [wrapper] and hides it again after three seconds unless the count has changed meanwhile.
 */
suspend fun hideEmojiAfterDelay(
	wrapper: ConstraintLayout,
	emojiCount: TextView,
	emoji: Emoji,
) {
	wrapper.visibility = View.VISIBLE
	delay(3000)
	// Matching text means the count did not change during the delay. Otherwise the wrapper stays
	// visible.
	if (emojiCount.text == emoji.count.toString()) {
		wrapper.visibility = View.GONE
	}
}
