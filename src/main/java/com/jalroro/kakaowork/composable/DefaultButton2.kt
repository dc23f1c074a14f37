/*
 * Two overloads wrap a Material3 Button: the slot version fixes 4dp rounded corners, no elevation
 * and 16dp padding, and the text version delegates to it with a centered Text and resource-based
 * default colors. Callers pass only what varies per screen, and both keep the same shape and
 * padding.
 */
package com.jalroro.kakaowork.composable

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jalroro.kakaowork.R

/**
 * The default interaction source is remembered at each call site, so it survives recomposition
 * unless the caller supplies one.
 */
@Composable
fun DefaultButton2(
    onClick: () -> Unit,
    modifier: Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    colors: ButtonColors,
    content: @Composable RowScope.() -> Unit,
) {
    // With elevation set to null the button draws no shadow in any state.
    Button(
        onClick,
        modifier,
        enabled,
        shape = RoundedCornerShape(4.dp),
        colors = colors,
        elevation = null,
        contentPadding = PaddingValues(16.dp),
        interactionSource = interactionSource,
        content = content
    )
}

/**
 * Unlike the slot overload, this one takes modifier first. Its default colors map positionally to
 * container, content, disabled container and disabled content, so enabled and disabled buttons
 * share one container color and only the text color changes.
 */
@Composable
fun DefaultButton2(
    modifier: Modifier,
    onClick: () -> Unit,
    text: String,
    fontSize: TextUnit = 15.sp,
    fontWeight: FontWeight? = null,
    enabled: Boolean =  true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    colors: ButtonColors = ButtonDefaults.buttonColors(
        colorResource(id = R.color.default2_button_disable),
        colorResource(id = R.color.text_on_primary),
        colorResource(id = R.color.default2_button_disable),
        colorResource(id = R.color.default2_button_text_disable)

    )
)= DefaultButton2(
    onClick = onClick,
    modifier = modifier,
    enabled = enabled,
    interactionSource = interactionSource,
    colors = colors
) {
    // Letter spacing is forced to 0.sp, overriding any spacing the theme's text style would add.
    Text(
        text = text,
        fontSize = fontSize,
        fontWeight = fontWeight,
        letterSpacing = 0.sp,
        textAlign = TextAlign.Center
    )
}
