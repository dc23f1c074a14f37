/*
 * Draws the decoration around a keyword text field as a row. The inner field takes the spare
 * width, followed by an optional clear icon and an optional code-point counter, with a hint shown
 * as the placeholder. Options are fixed when the object is built, and the caller renders it by
 * invoking it with the inner field. Clearing calls onQueryText with an empty string and then
 * onDeleteAction. Focus comes from the caller's MutableState, so only the counter reacts to focus
 * changes without a new instance.
 */
package com.jalroro.kakaowork.ui.setting.alarm

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jalroro.kakaowork.R

@OptIn(ExperimentalMaterial3Api::class)
class KeywordTextFieldDecoration(
    private val text: String,
    private val optionDelete: Boolean,
    private val deleteEnabled: Boolean,
    private val onQueryText: (String) -> Unit,
    private val onDeleteAction: () -> Unit,
    private val optionCounter: Boolean,
    private val optionReadOnly: Boolean,
    private val hasFocus: MutableState<Boolean>,
    private val hint: String,
    private val overflowKeywordSize: Boolean
) {
    /**
     * The invoke operator lets an instance be called like a composable lambda that takes the inner
     * text field.
     */
    @Composable
    operator fun invoke(
        innerTextField: @Composable (() -> Unit)
    ) {
        // The container is transparent when focused, unfocused or disabled, and so are the focused
        // and unfocused indicator lines, so no fill or underline shows.
        val color = Color.Transparent
        val textFieldColor = TextFieldDefaults.colors(
            focusedContainerColor = color,
            unfocusedContainerColor = color,
            disabledContainerColor = color,
            focusedIndicatorColor = color,
            unfocusedIndicatorColor = color,
        )

        TextFieldDefaults.DecorationBox(
            value = text,
            colors = textFieldColor,
            visualTransformation = VisualTransformation.None,
            innerTextField = {
                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // weight(1f) gives the input all the width left after the icon and counter,
                    // which keeps those two at the row's end.
                    Box(
                        modifier = Modifier
                            .weight(1f)
                        ,
                        contentAlignment = Alignment.TopStart
                    )
                    {
                        innerTextField()
                    }
                    // The icon shows only when deletion is offered and the text is non-empty. When
                    // deleteEnabled is false it still shows at half alpha but ignores taps. The
                    // click lambda is remembered per pair of callbacks.
                    if (optionDelete && text.isNotEmpty()) {
                        Image(
                            modifier = Modifier
                                .padding(start = 16.dp, end = 8.dp)
                                .clickable(enabled = deleteEnabled,
                                    onClick = remember(onQueryText, onDeleteAction) {
                                        {
                                            // The caller's text is cleared first, and only then
                                            // does the extra delete action run.
                                            onQueryText("")
                                            onDeleteAction()
                                        }
                                    }),
                            painter = painterResource(id = R.drawable.ic_keyword_cancel_circle),
                            contentDescription = stringResource(R.string.cancel),
                            alpha = 0.5f,
                        )
                    }
                    // The counter needs the option on, an editable field and focus. Reading
                    // hasFocus.value here recomposes when focus changes. It counts code points, so
                    // a letter plus one emoji (UTF-16 length 3) shows 2/20.
                    if (optionCounter && !optionReadOnly && hasFocus.value) {
                        Text(
                            modifier = Modifier.defaultMinSize(minWidth = 40.dp),
                            text = "${text.codePointCount(0, text.length)}/20",
                            style = TextStyle(
                                color = colorResource(R.color.grey_90),
                                fontSize = 14.sp
                            ),
                            textAlign = TextAlign.End
                        )
                    }
                }
            },
            placeholder = {
                    val placeholderColor = if (overflowKeywordSize) {
                        // Overflow dims the hint to the disabled-hint colour at 0.2 alpha;
                        // otherwise the on-primary colour at 0.3 alpha is used.
                        colorResource(R.color.text_disable_hint).copy(alpha = 0.2f)
                    } else {
                        colorResource(R.color.text_on_primary).copy(alpha = 0.3f)
                    }


                Text(text = hint,
                    style = TextStyle(
                        color = placeholderColor,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                )
            },
            contentPadding = PaddingValues(
                start = 0.dp,
                end = 0.dp,
                top = 0.dp,
                bottom = 0.dp
            ),
            enabled = true,
            singleLine = true,
            interactionSource = remember { MutableInteractionSource() },
            isError = false
        )
    }
}
