/*
 * Base LinearLayout for message bubbles that holds an optional reaction layout. It offers open
 * hooks with defaults: reactions allowed, download progress ignored, zero reaction top margin, and
 * reaction view index -1.
 */
package com.jalroro.kakaowork.ui.conversation.message.widget.bubble

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.widget.LinearLayout
import com.jalroro.kakaowork.ui.conversation.message.widget.reaction.EmojiReactionLayout

abstract class BubbleLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    var reactionLayout: EmojiReactionLayout? = null

    open fun isReactionEnabled(): Boolean = true

    open fun setDownloadProgress(value: Int) {
    }

    companion object {
        /**
         * Pixel sizes use the system display density and are read once when the class loads; at
         * density 2.0 they are 8, 28 and 24.
         */
        val ninePatchMargin = (4 * Resources.getSystem().displayMetrics.density).toInt()

        val horizontalMargin = (14 * Resources.getSystem().displayMetrics.density).toInt()
        val bottomMargin = (12 * Resources.getSystem().displayMetrics.density).toInt()
    }

    open fun reactionTopMargin() = (0 * Resources.getSystem().displayMetrics.density).toInt()
    open fun reactionViewIndex(): Int = -1
}
