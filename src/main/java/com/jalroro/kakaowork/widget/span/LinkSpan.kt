/*
 * Makes a tappable link span that draws in the link color with no underline and, on tap, passes
 * its link string to the click callback, doing nothing when either is null.
 */
package com.jalroro.kakaowork.widget.span

import android.content.Context
import android.text.TextPaint
import android.view.View

import androidx.core.content.ContextCompat

import com.jalroro.kakaowork.R

class LinkSpan(
    context: Context,
    val link: String?,
    val click: ((String) -> Unit)?
) : TouchableSpan(
    ContextCompat.getColor(context, R.color.link_color),
    ContextCompat.getColor(context, R.color.link_color),
    ContextCompat.getColor(context, R.color.link_press_bg)
) {

    override fun onClick(widget: View) {
        link?.let { click?.invoke(it) }
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)

        ds.isUnderlineText = false
    }
}
