/*
 * Builds a centered, bold, white EditText of at most two lines for the profile text, and on every
 * call first refills the shared textSize table from textSizeBase. The two IntRef counters it
 * creates are shared by the text-change listener and the Enter-key listener. What the text
 * listener writes into them decides whether Enter is consumed.
 */
package com.jalroro.kakaowork.ui.conversation.setting

import android.content.Context
import android.graphics.Typeface
import android.text.InputFilter
import android.util.TypedValue
import android.view.View
import android.widget.EditText
import androidx.compose.runtime.MutableState
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.jalroro.kakaowork.R
import kotlin.jvm.internal.Ref

class EditTextFactory(
    private val textSizeBase: Int,
    private val resContext: Context,
    private val valueState: MutableState<String>)
    : (Any?) -> Any? {

    override fun invoke(p1: Any?): EditText {
        // fill the shared text size table from the available width
        val base = (textSizeBase / 5 * 0.27).toInt() * 5
        val d = base.toDouble()
        // Each slot is a fraction of base with the decimals cut off; with base 105, slot 0 is 17,
        // slot 1 is 49 and slot 10 is 16.
        textSize[0] = (0.17 * d).toInt()
        textSize[1] = (0.47 * d).toInt()
        textSize[2] = (0.34 * d).toInt()
        textSize[3] = (0.26 * d).toInt()
        textSize[4] = (0.2 * d).toInt()
        textSize[5] = textSize[0]
        textSize[6] = textSize[3]
        textSize[7] = (0.25 * d).toInt()
        textSize[8] = textSize[4]
        textSize[9] = textSize[0]
        textSize[10] = (d * 0.16).toInt()

        val context = p1 as Context

        val enterKey = Ref.IntRef()
        val lineCount = Ref.IntRef()

        return EditText(context).apply {
            requestFocus()
            textAlignment = View.TEXT_ALIGNMENT_CENTER
            isSingleLine = false
            maxLines = 2
            // A line spacing of minus 8 dp, cut to whole pixels, pulls the two lines closer
            // together.
            setLineSpacing((-8 * resContext.resources.displayMetrics.density).toInt().toFloat(), 1.0f)
            includeFontPadding = false
            // Adds to the filters already set instead of replacing them, so input stops at 10
            // characters.
            filters = filters +arrayOf(InputFilter.LengthFilter(10))
            setTextColor(androidx.core
                .content.ContextCompat
                .getColor(resContext, R.color.white))
            setBackgroundResource(R.color.transparent)
            ResourcesCompat.getFont(resContext, R.font.notosanskr_bold)?.let {
                setTypeface(it, Typeface.BOLD)
            }
            hint = resContext.getString(R.string.text_input)
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize(resContext, "").toFloat())
            setHintTextColor(ContextCompat
                .getColor(resContext, R.color.white_alpha_30)
            )

            addTextChangedListener(TextChangedListener(valueState, enterKey, lineCount, this, resContext))
            addTextChangedListener(AfterTextChangedListener())
            setOnKeyListener(EnterKeyListener(enterKey, lineCount))
        }
    }
}
