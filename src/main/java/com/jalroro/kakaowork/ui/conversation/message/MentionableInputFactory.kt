/*
 * Builds the message input view tree: a full-width FrameLayout holding the supplied
 * MentionableEditText, styled for chat typing, and a hidden tap-to-type placeholder stacked over
 * it. The edit text reports key presses, text changes and clicks through the injected callbacks.
 * Two coroutines launched in the given scope push draft and mention text from their flows into the
 * field. The views are passed in rather than created here, so other code holding the same
 * references can later change their text and visibility.
 */
package com.jalroro.kakaowork.ui.conversation.message

import android.content.Context
import android.text.InputType
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.ui.conversation.message.viewmodel.SendViewModel
import com.jalroro.kakaowork.widget.MentionableEditText
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

class MentionableInputFactory(
    private val context: Context,
    private val text: MentionableEditText,
    private val view: AppCompatTextView,
    private val isMultiLine: Boolean,
    private val scope: CoroutineScope,
    private val onEnter: () -> Unit,
    private val onTextChanged: (SpannedString) -> Unit,
    private val onKeyboardModeChange: (SendViewModel.KeyboardMode) -> Unit,
    private val draftFlow: Flow<SpannedString?>,
    private val mentionFlow: Flow<SpannableStringBuilder?>,
) : (Context) -> View {
    override fun invoke(it: Context): View {
        return FrameLayout(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )

            text.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // In multi-line mode, lines wrap instead of scrolling sideways, so the field grows
            // downward up to maxLines.
            if (isMultiLine) {
                text.setHorizontallyScrolling(false)
            }
            // Multi-line input gets a send action on the keyboard and single-line input a next
            // action, while both flags keep the keyboard from switching to full-screen extracted
            // editing.
            text.imeOptions =
                (if (isMultiLine) EditorInfo.IME_ACTION_SEND else EditorInfo.IME_ACTION_NEXT) or
                        EditorInfo.IME_FLAG_NO_EXTRACT_UI or
                        EditorInfo.IME_FLAG_NO_FULLSCREEN
            text.inputType =
                InputType.TYPE_CLASS_TEXT or
                        (if (isMultiLine) 0 else InputType.TYPE_TEXT_FLAG_MULTI_LINE)
            // Beyond four lines the field stops growing in height.
            text.maxLines = 4
            text.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    android.R.color.transparent
                )
            )
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15F)
            text.setTextColor(ContextCompat.getColor(context, R.color.text_on_primary))
            text.setHintTextColor(ContextCompat.getColor(context, R.color.alphaL2))
            // Adds 6sp of extra space between lines, converted to pixels for the current display,
            // with the multiplier kept at 1.
            text.setLineSpacing(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_SP,
                    6F,
                    context.resources.displayMetrics
                ), 1F
            )
            // 4dp is rounded to whole pixels; for example, at density 2.75 this gives 11px.
            text.compoundDrawablePadding = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                4F,
                context.resources.displayMetrics
            ).roundToInt()
            // Padding is cleared so the text lines up with the FrameLayout edges.
            text.setPadding(0, 0, 0, 0)
            text.gravity = Gravity.TOP

            // Only multi-line input intercepts a plain Enter press to call onEnter.
            if (isMultiLine) {
                text.setOnKeyListener(EnterKeyListener(onEnter))
            }

            // Each change is converted to a SpannedString before it reaches onTextChanged, so
            // mention spans travel with the text.
            text.setOnTextChanged(
                SpannedTextChangeListener(onTextChanged)
            )
            text.setOnClickListener(NormalModeClickListener(onKeyboardModeChange))

            // Both collectors live as long as the scope rather than the view, and a null emission
            // is ignored instead of clearing the field.
            scope.launch {
                draftFlow.collect { spanned ->
                    spanned?.let {
                        text.setTextSpanned(it)
                    }
                }
            }
            // For a mention, the drawable state is refreshed and the spans are force-refreshed
            // around the text replacement, then focus returns to the field.
            scope.launch {
                mentionFlow.collect { spannable ->
                    spannable?.let {
                        text.refreshDrawableState()
                        text.setTextSpanned(it)
                        text.forceRefreshSpan()
                        text.requestFocus()
                    }
                }
            }
            text.requestFocus()

            view.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            view.gravity = Gravity.CENTER_VERTICAL
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15F)
            view.setTextColor(ContextCompat.getColor(context, R.color.alphaL2))
            view.setText(R.string.touch_input_text_message)
            view.setOnClickListener(ConvoInputClickListener(onKeyboardModeChange))
            // The placeholder starts hidden, so the edit text shows first.
            view.isVisible = false

            // Adding text first means the placeholder draws on top; both views must have no parent
            // yet, or addView throws.
            addView(text)
            addView(view)
        }
    }
}
