/*
 * This callback puts a fixed string on the AppCompatTextView it receives and picks its color from
 * a flag. Any other argument type throws ClassCastException.
 */
package com.jalroro.kakaowork.composable

import androidx.appcompat.widget.AppCompatTextView
import com.jalroro.kakaowork.R

class TextAndColorSetter(private val text: String, private val secondary: Boolean) :
    Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        with(p1 as AppCompatTextView) {
            // Inside with, a plain text would mean the view's own property, so the qualified this
            // is needed for the stored string.
            setText(this@TextAndColorSetter.text)
            setTextColor(
                context.getColor(
                    if (secondary)
                        R.color.secondary
                    else
                        R.color.black_sub
                )
            )
        }
    }

}
