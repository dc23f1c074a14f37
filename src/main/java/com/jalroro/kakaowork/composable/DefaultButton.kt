/*
 * Provides two full-width Material3 button wrappers that share a fixed look: a 4dp rounded shape,
 * no elevation or border, and 16dp padding on every side. The text overload builds a centered Text
 * with zero letter spacing and hands it to the slot overload, which passes everything on to
 * Button. Its default colors come from app color resources, and a caller can replace the whole
 * palette by passing its own ButtonColors.
 */
package com.jalroro.kakaowork.composable

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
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

@Composable
fun DefaultButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    colors: ButtonColors,
    content: @Composable RowScope.() -> Unit
) {
    // fillMaxWidth is chained after the caller's modifier, so the button spans the available width
    // unless an earlier modifier constrains it. Null elevation and border drop the shadow and
    // outline entirely.
    Button(
        onClick = onClick,
        modifier = modifier.fillMaxWidth(),
        enabled = enabled,
        shape = RoundedCornerShape(4.dp),
        colors = colors,
        elevation = null,
        border = null,
        contentPadding = PaddingValues(16.dp),
        interactionSource = interactionSource,
        content = content
    )
}

/**
 * Unlike the slot overload, colors has a default here. Modifier is listed first, so onClick and
 * text must be passed by name.
 */
@Composable
fun DefaultButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    text: String,
    fontSize: TextUnit = 15.sp,
    fontWeight: FontWeight? = null,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    colors: ButtonColors = ButtonDefaults.buttonColors(
        containerColor = colorResource(id = R.color.default_button_enable),
        contentColor = colorResource(id = R.color.white),
        disabledContainerColor = colorResource(id = R.color.default_button_disable),
        disabledContentColor = colorResource(id = R.color.default_button_text_disable),
    )
) {
    DefaultButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        interactionSource = interactionSource,
        colors = colors
    ) {
        // A null fontWeight falls back to the weight of the surrounding text style, while
        // letterSpacing 0.sp overrides the theme's tracking.
        Text(
            text = text,
            fontSize = fontSize,
            fontWeight = fontWeight,
            letterSpacing = 0.sp,
            textAlign = TextAlign.Center,
        )
    }
}
