/*
 * Is the base for the clickable link spans. When drawn, it applies the normal text color and the
 * fixed background color, and turns off underlining.
 */
package com.jalroro.kakaowork.widget.span

import android.text.TextPaint
import android.text.style.ClickableSpan

abstract class TouchableSpan(
    val mNormalTextColor: Int,
    pressedTextColor: Int,
    pressedBackgroundColor: Int
) : ClickableSpan() {
    val mBackgroundColor: Int = 0x00FF0000

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.color = mNormalTextColor
        ds.bgColor = mBackgroundColor
        ds.isUnderlineText = false
    }

}
