/*
 * Applies a string resource as text and a color resource as background tint to a TextView,
 * resolving both through the view's own context.
 */
package com.jalroro.kakaowork.ui.conversation.message

import android.widget.TextView
import androidx.core.content.ContextCompat

class ConvoTypeTextUpdate
    (val textRes: Int, val tintRes: Int) : Function1<TextView, Unit> {
    override fun invoke(view: TextView) = view.run {
        setText(context.getString(textRes))
        // ContextCompat performs this color lookup in a way that works across Android versions.
        backgroundTintList = ContextCompat.getColorStateList(context, tintRes)
    }
}
