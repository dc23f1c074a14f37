/*
 * Subclasses FlexboxLayout without adding behavior and passes its constructor arguments through
 * unchanged.
 */
package com.jalroro.kakaowork.ui.conversation.message.widget.reaction

import android.content.Context
import android.util.AttributeSet
import com.google.android.flexbox.FlexboxLayout

/**
 * Only the three-argument constructor is declared, so every caller must pass defStyle explicitly.
 */
class EmojiReactionLayout(
    context: Context?,
    attrs: AttributeSet?,
    defStyle: Int
) : FlexboxLayout(context, attrs, defStyle)
