/*
 * A bubble with no behavior of its own that uses every BubbleLayout default.
 */
package com.jalroro.kakaowork.ui.conversation.message.widget.bubble

import android.content.Context
import android.util.AttributeSet

class DeletedBubbleLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : BubbleLayout(context, attrs, defStyleAttr)
