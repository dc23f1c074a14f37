/*
 * Sets the start compound drawable of a TextView as a badge: an inflated "me" label drawn through
 * ViewDrawable, a spacer drawable for other visible users, or no drawable when hidden.
 */
package io.teltevio.videoroomkit.widget

import android.view.LayoutInflater
import android.widget.TextView

import androidx.annotation.MainThread
import androidx.core.content.ContextCompat

import com.jalroro.kakaowork.R

import io.teltevio.homi.graphics.drawable.ViewDrawable

@MainThread
fun TextView.showBadge(isMe: Boolean, isHidden: Boolean) {
    setCompoundDrawablesRelativeWithIntrinsicBounds(
        if (isMe) {
            // isMe is checked first, so isHidden is ignored for the current user, and the layout
            // root must be a TextView or the cast throws.
            val rootView = LayoutInflater.from(context).inflate(R.layout.videoroomkit_badge_me, null, false)
                ?: throw NullPointerException("rootView")
            ViewDrawable(rootView as TextView)
        } else if (!isHidden) {
            ContextCompat.getDrawable(context, R.drawable.videoroomkit_ic_badge_space)
        } else {
            null
        },
        null, null, null
    )
}
